package atg.web.messaging;

import atg.core.exception.StackTraceUtils;

/**
 * Detail for a message: a description, the throwable that produced it, and that throwable's cause.
 */
public class MessageDetail {
    
    /**
     * Class CLASS_VERSION
     */
    public static String CLASS_VERSION = 
            "$Id: //product/DSS/version/11.2/Java/atg/web/messaging/MessageDetail.java#3 $$Change: 1174377 $";

    
    private String mDescription = null;

    /**
     * @return Returns the description.
     */
    public String getDescription() {
        return mDescription;
    }

    /**
     * @param pDescription The description to set.
     */
    public void setDescription(String pDescription) {
        mDescription = pDescription;
    }

    
    /**
     * Source and cause are set separately. Setting one never fills in the other.
     */
    private Throwable mSource = null;

    /**
     * @return Returns the source.
     */
    public Throwable getSource() {
        return mSource;
    }

    /**
     * @param pSource The source to set.
     */
    public void setSource(Throwable pSource) {
        mSource = pSource;
    }

    
    
    private Throwable mCause = null;

    /**
     * @return Returns the cause.
     */
    public Throwable getCause() {
        return mCause;
    }

    /**
     * @param pCause The cause to set.
     */
    public void setCause(Throwable pCause) {
        mCause = pCause;
    }

    /**
     * Both trace getters return an empty string, never null, when their throwable is unset, and
     * both use the same 8, 8 limits.
     */
    public String getCauseStacktrace(){
      return (mCause!=null?StackTraceUtils.getStackTrace(mCause,8,8):"");
    }

    public String getStacktrace(){
      return (mSource!=null?StackTraceUtils.getStackTrace(mSource,8,8):"");
    }
}
