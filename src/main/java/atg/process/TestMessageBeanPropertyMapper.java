/*
 * Checks property access on TestMessageBean instances against each bean's own DynamicBeanInfo,
 * without storing or returning any property values. getBeanInfo and getMessageType cast the bean
 * to TestMessageBean, so any other object type makes them throw ClassCastException. Both
 * getPropertyValue and setPropertyValue look the name up in the bean info first. An unknown name
 * raises PropertyNotFoundException with a message built from the shared resource bundle, while a
 * known name yields null on read and is ignored on write.
 */
package atg.process;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicPropertyMapper;
import atg.beans.PropertyNotFoundException;
import atg.core.util.ResourceUtils;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Property mapper for TestMessageBean.  Only the properties described by the
 * bean's DynamicBeanInfo are accepted; the mapper holds no property values.
 */
class TestMessageBeanPropertyMapper
  implements DynamicPropertyMapper
{
  //-----------------------------------------------------------------
  // CONSTANTS
  //-----------------------------------------------------------------

  /** Class version string */
  public static final String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/process/ProcessManagerService.java#4 $$Change: 1179550 $";


  /** The name of the resource bundle that we use for our messages */
  static final String MY_RESOURCE_NAME = "atg.process.ProcessResources";

  /** The resources for this class */
  private static
    ResourceBundle sResourceBundle = ResourceBundle.getBundle(MY_RESOURCE_NAME,
                                                              Locale.getDefault());



  //-----------------------------------------------------------------
  // IMPLEMENTATION
  //-----------------------------------------------------------------

  //-----------------------------------------------------------------
  // Gets the message type from the bean
  static String getMessageType(Object pBean) {
    // Used only to fill the error message arguments; the cast throws ClassCastException if pBean
    // is not a TestMessageBean.
    return ((TestMessageBean)pBean).getMessageType();
  }


  //-----------------------------------------------------------------
  // atg.beans.DynamicPropertyMapper Interface Methods
  //-----------------------------------------------------------------
  public Object getPropertyValue(Object pBean, String pPropertyName)
    throws PropertyNotFoundException
  {
    // A known property passes this check but has no stored value, so a read of it always returns
    // null.
    if(!getBeanInfo(pBean).hasProperty(pPropertyName)) {
      // The message resource receives the property name as its first argument and the message type
      // as its second.
      Object[] args =
      {
        pPropertyName,
        getMessageType(pBean),
      };
      // The message text is looked up by key in the bundle loaded once, when the class loads,
      // using the default locale.
      throw new PropertyNotFoundException(ResourceUtils.getMsgResource("processManagerServiceUnknownProperty",
                                                                         MY_RESOURCE_NAME,
                                                                         sResourceBundle,
                                                                         args));
    }
    return null;
  }


  //-----------------------------------------------------------------
  public void setPropertyValue(Object pBean, String pPropertyName, Object pValue)
    throws PropertyNotFoundException
  {
    // Writes are checked the same way as reads, but a known property's value is discarded because
    // the mapper has nowhere to keep it.
    if(!getBeanInfo(pBean).hasProperty(pPropertyName)) {
      Object[] args =
      {
        pPropertyName,
        getMessageType(pBean),
      };
      throw new PropertyNotFoundException(ResourceUtils.getMsgResource("processManagerServiceUnknownProperty",
                                                                         MY_RESOURCE_NAME,
                                                                         sResourceBundle,
                                                                         args));
    }
  }


  //-----------------------------------------------------------------
  public DynamicBeanInfo getBeanInfo(Object pBean) {
    // The bean info comes from the bean itself, so beans built with different bean infos accept
    // different property names.
    return ((TestMessageBean)pBean).getBeanInfo();
  }

}
