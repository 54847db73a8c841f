package atg.web.messaging;

import atg.core.i18n.LayeredResourceBundle;
import atg.core.util.ResourceUtils;
import atg.core.util.StringUtils;
import atg.nucleus.naming.ParameterName;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.DynamoServlet;

import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletException;

/**
 *
 * This class serves as an entry point for adding messages from JSP code.
 *
 */
public class AddMessage extends DynamoServlet
{
    //-------------------------------------
    /** Class version string **/
    public static String CLASS_VERSION = 
          "$Id: //product/DSS/version/11.2/Java/atg/web/messaging/AddMessage.java#3 $$Change: 1174377 $";

    //-------------------------------------
    // constants
    //-------------------------------------
    
    public static final ParameterName MESSAGE_PARAM        = ParameterName.getParameterName("message");
    public static final ParameterName RESOURCE_BUNDLE_PARAM= ParameterName.getParameterName("bundleName");
    public static final ParameterName RESOURCE_KEY_PARAM   = ParameterName.getParameterName("key");
    /**
     * msgArgs must be an Object[] and locale a Locale object. They are cast directly, so string
     * values would throw ClassCastException.
     */
    public static final ParameterName MESSAGE_ARGS_PARAM   = ParameterName.getParameterName("msgArgs");
    public static final ParameterName LOCALE_PARAM         = ParameterName.getParameterName("locale");
    public static final ParameterName MESSAGE_TYPE_PARAM   = ParameterName.getParameterName("messageType");
    
    //-------------------------------------
    // properties
    //-------------------------------------
 
    //-----------------------------
    // property: MessageTools
    protected MessageTools mMessageTools;

    /**
     * Returns the MessageTools associated with this servlet,
     * if any.
     *
     */
    public MessageTools getMessageTools() 
    {
        return mMessageTools;
    }
    /**
     * Sets the MessageTools associated with this servlet,
     * if any.
     *
     */
    public void setMessageTools(MessageTools pMessageTools) 
    {
        mMessageTools = pMessageTools;
    }

    //-----------------------------
    // property: BundleName
    protected String mBundleName;

    /**
     * Returns the resource bundle base name associated
     * with this servlet, if any.
     *
     */
    public String getBundleName() 
    {
        return mBundleName;
    }
    /**
     * Sets the resource bundle base name associated
     * with this servlet, if any.
     *
     */
    public void setBundleName(String pBundleName) 
    {
        mBundleName = pBundleName;
    }

    //-----------------------------
    // property: ResourceKey
    protected String mResourceKey;

    /**
     * Returns the resource key associated
     * with this servlet, if any.
     *
     */
    public String getResourceKey() 
    {
        return mResourceKey;
    }
    /**
     * Sets the resource key associated
     * with this servlet, if any.
     *
     */
    public void setResourceKey(String pResourceKey) 
    {
        mResourceKey = pResourceKey;
    }


    //-----------------------------
    // property: MessageType
    protected String mMessageType = MessageConstants.TYPE_INFORMATION;

    /**
     * Returns the default message type associated
     * with this servlet, if any.
     *
     */
    public String getMessageType() 
    {
        return mMessageType;
    }
    /**
     * Sets the default message type associated
     * with this servlet, if any.
     *
     */
    public void setMessageType(String pMessageType) 
    {
        mMessageType = pMessageType;
    }
    
    /**
     *  Returns Locale currently associated with this request.
     *
     **/
    public Locale getUserLocale(DynamoHttpServletRequest pRequest) 
    {
        // Never returns null: it falls back to the JVM default when the request has no locale.
        Locale loc = null;

        if ((pRequest != null) && 
            (pRequest.getRequestLocale() != null))
            loc  = pRequest.getRequestLocale().getLocale();
                    
        if (loc == null)
            loc = Locale.getDefault();

        return loc;
    }

    //-------------------------------------
    // methods - override from super
    //-------------------------------------
    
    /**
     * The primary method for a DynamoServlet.
     *
     **/
    @Override
    public void service(DynamoHttpServletRequest pRequest,
                        DynamoHttpServletResponse pResponse)

        throws ServletException, IOException
    {
        // A null message means required inputs were missing. Nothing is added, and nothing is
        // written to the response.
        RequestMessage msg = getMessage(pRequest, pResponse);
        
        // getMessageTools() must be set whenever a message can be built.
        if (msg != null)
            getMessageTools().addMessage(msg);
          
    }

    //-------------------------------------
    /**
     * Construct a request message from the parameters in the request.
     * The request parameters are obtained from these request
     * parameter names:
     * <ul>
     * <li>message</li>
     * <li>bundleName</li>
     * <li>key</li>
     * <li>msgArgs</li>
     * <li>locale</li>
     * <li>messageType</li>
     * </ul>
     * If "message" is not present, then bundleName, key are required,
     * as well as some source of the locale (request or locale parameter).
     **/   
    protected RequestMessage getMessage(DynamoHttpServletRequest pRequest, 
                                        DynamoHttpServletResponse pResponse) 
    {
        // A non-blank literal message is used as is. The bundle, key, locale and msgArgs are then
        // ignored, and only messageType still applies.
        String message = (String) pRequest.getObjectParameter(MESSAGE_PARAM);
        
        if (StringUtils.isBlank(message)) {
            String bundleName = (String) pRequest.getObjectParameter(RESOURCE_BUNDLE_PARAM);
            
            // A request parameter overrides the configured bundleName. A blank value falls back to
            // it.
            if (StringUtils.isBlank(bundleName))
                bundleName = getBundleName();
            
            // If neither source gives a bundle name, no message is added, and the only trace is a
            // debug log.
            if (StringUtils.isBlank(bundleName)) {
                if (isLoggingDebug())
                    logDebug("missing bundle name");
                return null;
            }
               
                    
            // which locale to use?
            Locale locale = (Locale) pRequest.getObjectParameter(LOCALE_PARAM);
            // Precedence: the locale parameter, then the request locale, then the JVM default.
            if (locale == null) {
                locale = getUserLocale(pRequest);
                if (locale == null) {
                    if (isLoggingDebug())
                        logDebug("missing locale parameter");
                    return null;
                }
            }
               
            
            // Arguments are optional. A null array is passed through to the resource lookup.
            Object[] msgArgs = (Object[]) pRequest.getObjectParameter(MESSAGE_ARGS_PARAM);
            
            String key = (String) pRequest.getObjectParameter(RESOURCE_KEY_PARAM);

            // Same rule as the bundle name: the request key first, then the configured
            // resourceKey, otherwise give up.
            if (StringUtils.isBlank(key))
                key = getResourceKey();
                            
            if (StringUtils.isBlank(key)) {
                if (isLoggingDebug())
                    logDebug("missing key parameter");
                return null;
            }
            
            ResourceBundle bundle =
                LayeredResourceBundle.getBundle(bundleName, locale);

            message = ResourceUtils.getUserMsgResource(key,
                                                       null,
                                                       bundle,
                                                       msgArgs);
        }
        
        String messageType = (String)pRequest.getObjectParameter(MESSAGE_TYPE_PARAM);
        
        // Falls back to the configured type, TYPE_INFORMATION unless changed.
        if (StringUtils.isBlank(messageType))
            messageType = getMessageType();
        
        // Only the summary and type are set. No priority or detail is attached.
        RequestMessage msg = new RequestMessage();
        msg.setSummary(message);
        msg.setType(messageType);

        return msg;
        
    }



}
