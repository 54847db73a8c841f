package atg.process.configuration;

import atg.beans.DynamicBeanInfo;
import atg.core.util.ResourceUtils;
import atg.process.dms.MessageConstants;
import atg.service.dynamo.LangLicense;

import java.util.ResourceBundle;

//--------------------------------------------------------------------------------
//  class EventDescriptor
//--------------------------------------------------------------------------------
/**
 * This class is a metadata object. It is used to describe the configuration of a 
 * single event. The primary attribute is the class name of the event Java bean
 * that describes the message.
 *
 **/

public class EventDescriptor
  extends ProcessFeatureDescriptor
  implements MessageConstants
{

  //------------------------------------
  // class members
  //------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/process/configuration/EventDescriptor.java#3 $$Change: 1174377 $";

  /**
   * Resource bundle used for error messages.
   */
  static final String MY_RESOURCE_NAME = "atg.process.ProcessResources";
  /**
   * Loaded once when the class initializes, using the licensed default locale. It only supplies
   * the texts of the IllegalArgumentExceptions thrown by the conversion helpers below, not the
   * descriptor's own resources.
   */
  private static ResourceBundle sResourceBundle = 
    ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());



  //------------------------------------------------------------
  // member variables
  //------------------------------------------------------------

  /**
   * The JMS type of the event this event descriptor describes.
   *
   * @beanproperty
   */
  String mJMSType;

  /**
   * The name of the event bean this event descriptor describes.
   *
   * @beanproperty
   */
  String mMessageBeanClassName;

  /**
   * A bean info for the message bean.
   */
  DynamicBeanInfo mMessageBeanInfo;

  /**
   * The message typer for the message bean.
   */
  MessageTyperDescriptor mMessageTyper;

  /**
   * The context where this message lives in: 0 (no context),
   * 1 (request) or 2 (session), kept both as a String and as an int.
   *
   * @beanproperty
   */
  String mMessageContextString = null;
  /**
   * Starts consistent with mMessageContextString: a null String maps to 0, so a descriptor with no
   * context set reports no context in both forms.
   */
  int mMessageContext = CONTEXT_NONE;

  /**
   * The scope of this message: 0 (individual) or 1 (global),
   * kept both as a String and as an int.
   *
   * @beanproperty
   */
  String mMessageScopeString = "individual";
  /**
   * Starts consistent with mMessageScopeString, because "individual" maps to 0.
   */
  int mMessageScope = SCOPE_INDIVIDUAL;

  /**
   * If true, then this object is visible in the tech mode in the BCC.
   *
   * @beanproperty
   */
  boolean mBccExpert = false;

  /**
   * A reference to the descriptors of the event parameters.
   * <P>
   * This property is optional.
   *
   * @beanproperty
   */
  ProcessFeatureDescriptor[] mEventParameters;


  //------------------------------------------------------------
  // member functions
  //------------------------------------------------------------


  /**
   * Accesses the JMSType associated with this event.
   *
   * @beanproperty
   */
  public String getJMSType()
  {
    return mJMSType;
  }
  
  /**
   * Accesses the JMSType associated with this event.
   *
   * @beanproperty
   */
  public void setJMSType(String pJMSType)
  {
    mJMSType = pJMSType ;
  }

  /**
   * Accesses the class name of the event bean that this event descriptor
   * describes.
   *
   * @beanproperty
   */
  public String getMessageBeanClassName()
  {
    return mMessageBeanClassName;
  }
  
  /**
   * Accesses the class name of the event bean that this event descriptor
   * describes.
   *
   * @beanproperty
   */
  public void setMessageBeanClassName(String pMessageBeanClassName)
  {
    mMessageBeanClassName = pMessageBeanClassName ;
  }

  /**
   * Accesses the bean info for the event bean that this event descriptor
   * describes.
   *
   * @beanproperty
   */
  public DynamicBeanInfo getMessageBeanInfo()
  {
    return mMessageBeanInfo;
  }
  
  /**
   * Accesses the bean info for the event bean that this event descriptor
   * describes.
   *
   * @beanproperty
   */
  public void setMessageBeanInfo(DynamicBeanInfo pMessageBeanInfo)
  {
    mMessageBeanInfo = pMessageBeanInfo ;
  }

  /**
   * Accesses the message typer for the event bean that this event descriptor
   * describes.
   *
   * @beanproperty
   */
  public MessageTyperDescriptor getMessageTyper()
  {
    return mMessageTyper;
  }
  
  /**
   * Accesses the message typer for the event bean that this event descriptor
   * describes.
   *
   * @beanproperty
   */
  public void setMessageTyper(MessageTyperDescriptor pMessageTyper)
  {
    mMessageTyper = pMessageTyper ;
  }

  /**
   * Accesses the context (request or session) of this message (as a String).
   *
   * @beanproperty
   */
  public String getMessageContextString()
  {
    return mMessageContextString;
  }

  /**
   * Sets the context (request or session) of this message (as a String).
   *
   * @beanproperty
   */
  public void setMessageContextString(String pMessageContextString)
  {
    // The String form is stored first and the int form is derived from it. Valid input is null,
    // "request" or "session", giving 0, 1 or 2. Matching is exact and case-sensitive, so "Session"
    // is rejected.
    mMessageContextString = pMessageContextString;

    // This will throw an exception on bad input
    mMessageContext = messageContextStringToInt( pMessageContextString );
  }


  /**
   * Accesses the context (request or session) of this message (as an int).
   *
   * @beanproperty
   */
  public int getMessageContext()
  {
    return mMessageContext;
  }

  /**
   * Sets the context (request or session) of this message (as an int).
   *
   * @beanproperty
   */
  public void setMessageContext(int pMessageContext)
  {
    // The int is stored first and the String is derived from it. For example, setMessageContext(0)
    // sets the String form to null rather than to a word.
    mMessageContext = pMessageContext;

    // This will throw an exception on bad input
    mMessageContextString = messageContextIntToString( pMessageContext );
  }


  /**
   * Accesses the scope (global or individual) of this message (as a String).
   *
   * @beanproperty
   */
  public String getMessageScopeString()
  {
    return mMessageScopeString;
  }

  /**
   * Sets the scope (global or individual) of this message (as a String).
   *
   * @beanproperty
   */
  public void setMessageScopeString(String pMessageScopeString)
  {
    // Valid input is "individual" or "global", giving 0 or 1, and matching is exact and
    // case-sensitive. A null scope is not accepted: the conversion throws NullPointerException
    // rather than IllegalArgumentException.
    mMessageScopeString = pMessageScopeString;

    // This will throw an exception on bad input
    mMessageScope = messageScopeStringToInt( pMessageScopeString );
  }


  /**
   * Accesses the scope (global or individual) of this message (as an int).
   * The valid values are 0 (individual) and 1 (global).
   *
   * @beanproperty
   */
  public int getMessageScope()
  {
    return mMessageScope;
  }

  /**
   * Sets the scope (global or individual) of this message (as an int). 
   * The valid values are 0 (individual) and 1 (global).
   *
   * @beanproperty
   */
  public void setMessageScope(int pMessageScope)
  {
    // The int is stored first and the String is derived from it. For example, setMessageScope(1)
    // sets the String form to "global".
    mMessageScope = pMessageScope;

    // This will throw an exception on bad input
    mMessageScopeString = messageScopeIntToString( pMessageScope );
  }

  /**
   * Returns true if this object is declared as useful to 
   * technical investigations.
   */
  @Override
  public boolean isBccExpert() 
  {
    // This override reads the mBccExpert declared in this class. That field hides the field of the
    // same name in ProcessFeatureDescriptor, so the two flags are separate.
    return mBccExpert;
  }

  /**
   * Declares this object as useful to technical investigations.
   */
  @Override
  public void setBccExpert(boolean pExpert) 
  {
    mBccExpert = pExpert;
  }

  /**
   * Accesses the list of event parameters.
   *
   * @beanproperty
   */
  public ProcessFeatureDescriptor[] getEventParameters()
  {
    return mEventParameters;
  }

  /**
   * Accesses the list of event parameters.
   *
   * @beanproperty
   */
  public void setEventParameters(ProcessFeatureDescriptor[] pEventParameters)
  {
    // The array is kept by reference, not copied. A null array is allowed and skips the loop, but
    // every element must be non-null.
    mEventParameters = pEventParameters ;

    // set the parent descriptor so that 
    // the resource bundle name
    // will be inherited from this descriptor
    if( mEventParameters != null ) {
      for( int i=0; i < mEventParameters.length; i++ ) {
        // With this descriptor as parent, a parameter that has no resource bundle name of its own
        // resolves to this event's bundle name through getResourceBundleName.
        mEventParameters[i].setParentDescriptor(this);
      }
    }
  }

  //----------------------------------------
  // Utilities for converting context and
  // scope strings to/from integers.
  //----------------------------------------
  
  /**
   * Converts an int value into a String (the String representation
   * of the input int constant).  The int constant must be 0 (no context),
   * 1 (request) or 2 (session), otherwise an IllegalArgumentException
   * is thrown.
   * @param pMessageContext The int representation of the context
   * @return The String version of the context
   */
  static String messageContextIntToString(int pMessageContext)
  {
    switch( pMessageContext ) {
      // No context is represented by a null String, which messageContextStringToInt maps back to
      // 0.
      case CONTEXT_NONE: return null;
      case CONTEXT_REQUEST: return "request";
      case CONTEXT_SESSION: return "session";
    }
    Object[] args = new Object[1];
    // The bad code is boxed so that it can fill the message argument.
    args[0] = new Integer(pMessageContext);
    throw new IllegalArgumentException(
      ResourceUtils.getMsgResource("eventDescriptorInvalidMessageContextCode", MY_RESOURCE_NAME, sResourceBundle, args)
                                       );
  }


  /**
   * Converts a String value into an int context value.  If the input
   * string is not a valid message context, an IllegalArgumentException
   * is thrown.
   * @param pMessageContextString The String representing the context
   * @return The int value for the context
   */
  static int messageContextStringToInt(String pMessageContextString)
  {
    // Null is the String form of no context, the inverse of case CONTEXT_NONE in
    // messageContextIntToString.
    if( pMessageContextString == null ) {
      return CONTEXT_NONE;
    }
    if( pMessageContextString.equals("request") ) {
      return CONTEXT_REQUEST;
    }
    if( pMessageContextString.equals("session") ) {
      return CONTEXT_SESSION;
    }

    Object[] args = new Object[1];
    args[0] = pMessageContextString;
    throw new IllegalArgumentException(
      ResourceUtils.getMsgResource("actionDescriptorInvalidMessageContextString", MY_RESOURCE_NAME, sResourceBundle, args)
                                       );
  }


  /**
   * Converts an int value into a String (the String representation
   * of the input int constant).  The int constant must be 0 (individual)
   * or 1 (global), otherwise an IllegalArgumentException is thrown.
   * @param pMessageScope The int representation of the scope
   * @return The String version of the scope
   */
  static String messageScopeIntToString(int pMessageScope)
  {
    switch( pMessageScope ) {
      case SCOPE_INDIVIDUAL: return "individual";
      case SCOPE_GLOBAL: return "global";
    }
    Object[] args = new Object[1];
    args[0] = new Integer(pMessageScope);
    throw new IllegalArgumentException(
      ResourceUtils.getMsgResource("eventDescriptorInvalidMessageScopeCode", MY_RESOURCE_NAME, sResourceBundle, args)
                                       );
  }

  /**
   * Converts a String value into an int scope value.  If the input
   * string is not a valid message scope, an IllegalArgumentException
   * is thrown.
   * @param pMessageScopeString The String representing the scope
   * @return The int value for the scope
   */
  static int messageScopeStringToInt(String pMessageScopeString)
  {
    // There is no null case here, unlike messageContextStringToInt, so a null string fails at this
    // first equals call.
    if( pMessageScopeString.equals("individual") ) {
      return SCOPE_INDIVIDUAL;
    }
    if( pMessageScopeString.equals("global") ) {
      return SCOPE_GLOBAL;
    }

    Object[] args = new Object[1];
    args[0] = pMessageScopeString;
    throw new IllegalArgumentException(
      ResourceUtils.getMsgResource("actionDescriptorInvalidMessageScopeString", MY_RESOURCE_NAME, sResourceBundle, args)
                                       );
  }

}
