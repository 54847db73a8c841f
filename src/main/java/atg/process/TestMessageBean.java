/*
 * Pairs a message type with the DynamicBeanInfo that lists the bean's properties, both set once in
 * the constructor with no setters shown. TestMessageBeanPropertyMapper casts beans to this class,
 * reading the bean info to decide which property names are accepted and the message type to fill
 * its error messages.
 */
package atg.process;

import atg.beans.DynamicBeanInfo;

/**
 * A message bean that carries a message type and the bean info that
 * describes its properties.
 */
class TestMessageBean
{

  //-----------------------------------------------------------------
  // CONSTANTS
  //-----------------------------------------------------------------

  /** Class version string */
  public static final String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/process/ProcessManagerService.java#4 $$Change: 1179550 $";


  //-----------------------------------------------------------------
  // MEMBER VARIABLES
  //-----------------------------------------------------------------
  String mMessageType;
  /**
   * The bean info decides which property names the mapper accepts; if it is null, the mapper's
   * hasProperty check fails with a NullPointerException.
   */
  DynamicBeanInfo mBeanInfo;


  //-----------------------------------------------------------------
  // CONSTRUCTOR
  //-----------------------------------------------------------------
  public TestMessageBean(String pMessageType, DynamicBeanInfo pBeanInfo) {
    mMessageType = pMessageType;
    mBeanInfo = pBeanInfo;
  }


  //-----------------------------------------------------------------
  // ACCESSOR METHODS
  //-----------------------------------------------------------------
  public String getMessageType() {
    return mMessageType;
  }

  public DynamicBeanInfo getBeanInfo() {
    return mBeanInfo;
  }

  //-----------------------------------------------------------------
  // java.lang.Object METHODS
  //-----------------------------------------------------------------
  public String toString() {
    // Only the message type appears in the string form; the bean info is left out.
    return "TestMessageBean[" + mMessageType + "]";
  }
}
