package atg.process;

import atg.multisite.Site;
import atg.nucleus.naming.ComponentName;
import atg.nucleus.naming.ComponentNameResolver;
import atg.process.filter.Filter;
import atg.repository.RepositoryItem;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.ServletUtil;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The context needed to execute the actions specified by a process state.
 */

public class ProcessExecutionContextImpl
    implements ProcessExecutionContext, ProcessConstants, Serializable
{
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
  "$Id: //product/DSS/version/11.2/Java/atg/process/ProcessExecutionContextImpl.java#3 $$Change: 1174377 $";

  /**
   * Every constructor sets this value, so the default of true only holds for objects built by
   * deserialization.
   */
  boolean mIndividual = true;
  RepositoryItem mProcessInstance;
  RepositoryItem mSubject;
  String mMessageType;
  /**
   * The batch id is the only string field that is not transient, so it survives serialization
   * together with the individual flag, process instance, subject and message type.
   */
  String mBatchExecutionId;
  /**
   * The transient fields below come back null after deserialization, except the site, which
   * readObject restores when it was serializable. With both the request and the resolver null,
   * resolveName throws a NullPointerException until setNameResolver is called again.
   */
  transient Site mSite;
  transient Object mMessage;
  transient DynamoHttpServletRequest mRequest;
  transient DynamoHttpServletResponse mResponse;
  transient ComponentNameResolver mNameResolver;
  transient Map mFilterCache;
  transient String mSessionId;
  transient String mParentSessionId;


  //-------------------------------------
  // constructors
  //-------------------------------------

  /**
   * An execution context for an event.
   * @param pIndividual true for an individual event,
   * false for a collective event.
   * @param pProcessInstance a process instance.
   * @param pSubject a subject profile.
   * @param pMessageType a string indicating the type of the message
   * (timer type or event type).
   * @param pMessage an object to be delivered to a process.
   * @param pRequest the current servlet request.
   * @param pResponse the current servlet response.
   * @param pNameResolver the name resolver to use in the absence of a request.
   * @param pSite the site.
   */
  public ProcessExecutionContextImpl(boolean pIndividual,
                                     RepositoryItem pProcessInstance,
                                     RepositoryItem pSubject,
                                     String pMessageType,
                                     Object pMessage,
                                     DynamoHttpServletRequest pRequest,
                                     DynamoHttpServletResponse pResponse,
                                     ComponentNameResolver pNameResolver,
                                     Site pSite
                                    )
  {
    // The individual flag and the name resolver are set first. The setters that follow do not
    // depend on each other's order.
    this(pIndividual, pNameResolver);
    // This setter also clears the filter cache, but during construction the cache is still null,
    // so the clear does nothing.
    setProcessInstance(pProcessInstance);
    setSubject(pSubject);
    setMessageType(pMessageType);
    setMessage(pMessage);
    setRequest(pRequest);
    setResponse(pResponse);
    setSite(pSite);
  }

  /**
   * An execution context for an event within a batch execution.
   * @param pIndividual true for an individual event,
   * false for a collective event.
   * @param pProcessInstance a process instance.
   * @param pSubject a subject profile.
   * @param pMessageType a string indicating the type of the message
   * (timer type or event type).
   * @param pBatchExecutionId the batch execution id.
   * @param pMessage an object to be delivered to a process.
   * @param pRequest the current servlet request.
   * @param pResponse the current servlet response.
   * @param pNameResolver the name resolver to use in the absence of a request.
   * @param pSite the site.
   */
  public ProcessExecutionContextImpl(boolean pIndividual,
                                     RepositoryItem pProcessInstance,
                                     RepositoryItem pSubject,
                                     String pMessageType,
                                     String pBatchExecutionId,
                                     Object pMessage,
                                     DynamoHttpServletRequest pRequest,
                                     DynamoHttpServletResponse pResponse,
                                     ComponentNameResolver pNameResolver,
                                     Site pSite
                                    )
  {
    // This matches the other event constructor, except that it also records the batch execution
    // id.
    this(pIndividual, pNameResolver);
    setProcessInstance(pProcessInstance);
    setSubject(pSubject);
    setBatchExecutionId(pBatchExecutionId);
    setMessageType(pMessageType);
    setMessage(pMessage);
    setRequest(pRequest);
    setResponse(pResponse);
    setSite(pSite);
  }

  /**
   * Every field except the individual flag and the resolver is left null; set them afterwards as
   * needed.
   */
  public ProcessExecutionContextImpl(boolean pIndividual,
                                     ComponentNameResolver pNameResolver
                                    )
  {
    setIndividual(pIndividual) ;
    setNameResolver(pNameResolver);
 }

  //-------------------------------------
  // property: site
  //-------------------------------------
  /**
   * Sets the site.
   * @param pSite the site.
   */
  public void setSite (Site pSite) {
    mSite = pSite;
  }

  /**
   * The batch execution ID; null if this is not a batch execution.
   */
  public void setBatchExecutionId(String pBatchExecutionId) {
    mBatchExecutionId = pBatchExecutionId;    
  }

  public String getBatchExecutionId() {
    return mBatchExecutionId;
  }
  
  //-------------------------------------
  // property: individual
  //-------------------------------------

  /**
   * Whether or not this context is for an individual.
   * @param pIndividual true for an individual event.
   */
  public void setIndividual(boolean pIndividual)
  {
    mIndividual = pIndividual;
  }


  //-------------------------------------
  // property: processInstance
  //-------------------------------------

  /**
   * The process instance. Invocation of this setter also clears
   * the filter cache.
   * @param pProcessInstance a process instance repository item.
   */

  public void setProcessInstance(RepositoryItem pProcessInstance)
  {
    mProcessInstance = pProcessInstance;
    // Clearing the cache here keeps filter results cached for the previous process instance from
    // being returned for the new one.
    clearFilterCache();
  }

  //-------------------------------------
  // property: subject
  //-------------------------------------

  /**
   * The subject.
   * @param pSubject a subject profile.
   */

  public void setSubject(RepositoryItem pSubject)
  {
    mSubject = pSubject;
  }

  //-------------------------------------
  // property: messageType
  //-------------------------------------

  /**
   * The message type.
   * @param pMessageType a string indicating the type of the message (timer type
   * or event type).
   */
  public void setMessageType(String pMessageType)
  {
    mMessageType = pMessageType;
  }

  //-------------------------------------
  // property: message
  //-------------------------------------

  /**
   * The message.
   * @param pMessage an object to be delivered to a process.
   */
  public void setMessage(Object pMessage)
  {
    mMessage = pMessage;
  }

  //-------------------------------------
  // property: request
  //-------------------------------------

  /**
   * Request associated with the event. Also records the session id
   * and parent session id of a non-null request.
   * @param pRequest the current servlet request.
   */
  public void setRequest (DynamoHttpServletRequest pRequest)
  {
    // A null request leaves any session ids recorded earlier in place; they are overwritten but
    // never cleared.
    if (pRequest != null) {
        mSessionId = pRequest.getSession().getId();
        mParentSessionId = ServletUtil.getParentSessionId(pRequest);
    }

    mRequest = pRequest;
  }

  //-------------------------------------
  // property: response
  //-------------------------------------

  /**
   * Response associated with the event.
   * @param pResponse the current servlet response.
   */
  public void setResponse (DynamoHttpServletResponse pResponse)
  {
    mResponse = pResponse;
  }

  //-------------------------------------
  // property: nameResolver
  //-------------------------------------

  public ComponentNameResolver getNameResolver()
  {
    return mNameResolver;
  }

  public void setNameResolver(ComponentNameResolver pNameResolver)
  {
    mNameResolver = pNameResolver;
  }

  //-------------------------------------
  // accessors
  //-------------------------------------

  /**
   * Whether or not this context is for an individual.
   */

  public boolean isIndividual()
  {
    return mIndividual;
  }

  //-------------------------------------

  /**
   * The process instance.
   */

  public RepositoryItem getProcessInstance()
  {
    return mProcessInstance;
  }

  //-------------------------------------

  /**
   * The message type.
   */
  public String getMessageType()
  {
    return mMessageType;
  }

  //-------------------------------------

  /**
   * The message.
   */
  public Object getMessage()
  {
    return mMessage;
  }

  //-------------------------------------

  /**
   * The subject.
   */

  public RepositoryItem getSubject()
  {
      return mSubject;
  }

    //-------------------------------------

    /**
     * The current servlet request.
     */

    public DynamoHttpServletRequest getRequest()
    {
        return mRequest;
    }

    //-------------------------------------

    /**
     * The current servlet response.
     */

    public DynamoHttpServletResponse getResponse()
    {
        return mResponse;
    }

    /**
     * Returns the session id associated with this request.
     *
     */
    public String getSessionId() {
        return mSessionId;
    }

    /**
     * Returns the parent session id associated with this request.
     *
     */
    public String getParentSessionId() {
        return mParentSessionId;
    }

    /**
     * Returns the site.
     */
    public atg.multisite.Site getSite() {
      return mSite;
    }

    //-------------------------------------
    // filter support
    //-------------------------------------

    public Filter lookupFilter(Filter pFilter)
    {
      // The map is created lazily, so a lookup before any cacheFilter call returns null, the same
      // as a miss.
      if (mFilterCache == null)
          return null;
      else
          return (Filter)mFilterCache.get(pFilter);
    }

    //-------------------------------------

    public void cacheFilter(Filter pFilter, Filter pResult)
    {
      // Hits depend on the equals and hashCode of the Filter used as the key. A cached null result
      // cannot be told apart from a miss.
      if (mFilterCache == null)
          mFilterCache = new HashMap();

      mFilterCache.put(pFilter, pResult);
    }

    //-------------------------------------

    public void clearFilterCache()
    {
      // The map is emptied but kept, so later caching reuses it.
      if (mFilterCache != null)
          mFilterCache.clear();
    }

    //-------------------------------------
    // ComponentNameResolver interface
    //-------------------------------------

    public Object resolveName(String pName)
    {
      // The request takes precedence over the stored resolver. If both are null, a
      // NullPointerException is thrown. The ComponentName overload below follows the same rule.
      if (mRequest != null)
        return mRequest.resolveName(pName);
      else
        return mNameResolver.resolveName(pName);
    }

    public Object resolveName(ComponentName pComponentName)
    {
      if (mRequest != null)
        return mRequest.resolveName(pComponentName);
      else
        return mNameResolver.resolveName(pComponentName);
    }

  //-------------------------------------
  // serialization
  //-------------------------------------
  // The site field is transient; it is written after the default
  // fields only when the site itself is serializable, preceded by
  // a flag telling whether it is present.
  //-------------------------------------

  private void writeObject(java.io.ObjectOutputStream pOut) throws IOException {

        // The default fields must be written first. Then comes a flag, and the site follows only
        // when the flag is true. A null site is not an instance of Serializable, so it writes
        // false.
        pOut.defaultWriteObject() ;

        if (getSite() instanceof Serializable){
            pOut.writeBoolean(true) ;
            pOut.writeObject(getSite()) ;
        }
        else {
            pOut.writeBoolean(false) ;
        }

      }

      private void readObject(
          java.io.ObjectInputStream pIn) throws IOException,
                                                ClassNotFoundException {

        // Reads must follow the order writeObject used: default fields, then the flag, then the
        // site.
        pIn.defaultReadObject() ;

        boolean hasSite = pIn.readBoolean() ;

        // When there is no site, mSite stays null. The filter cache also stays null until
        // cacheFilter recreates it.
        if (hasSite){
            setSite((Site)pIn.readObject()) ;
        }

      }

  //-------------------------------------
  // toString
  //-------------------------------------

  /**
   * Return a string representation of this object.
   * @return a string representation of this object
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("ProcessExecutionContextImpl[");
    buf.append(isIndividual() ? "individual" : "collective");

    if (getProcessInstance() != null) {
      buf.append(",processInstance=");
      buf.append(getProcessInstance());
    }

    if (getSubject() != null) {
      buf.append(",subject=");
      buf.append(getSubject());
      if (getSubject().isTransient())
        buf.append("(transient)");
    }

    if (getMessageType() != null) {
      buf.append(",messageType=");
      buf.append(getMessageType());
    }

    if (getMessage() != null) {
      buf.append(",message=");
      buf.append(getMessage());
    }

    if (getBatchExecutionId() != null) {
      buf.append(",batchExecutionId=");
      buf.append(getBatchExecutionId());
    }
    
    if (getSessionId() != null) {
        buf.append(",sessionId=");
        buf.append(getSessionId());
    }

    if (getParentSessionId() != null) {
        buf.append(",parentSessionId=");
        buf.append(getParentSessionId());
    }

    if (getSite() != null) {
        buf.append(",siteId=");
        // Despite the "siteId" label, this appends the site's toString, not a separate id.
        buf.append(getSite());
      }

    if (getRequest() != null) {
        buf.append(",request=");
        // The request is shown only by its class name and hash code, not by its own toString.
        buf.append(getRequest().getClass().getName());
        buf.append("@");
        buf.append(getRequest().hashCode());
    }

    if (getResponse() != null) {
        buf.append(",response=");
        buf.append(getResponse());
    }

    buf.append("]");
    return buf.toString();
  }
}
