// Stand-in for the platform class atg.dms.registry.MessageType: describes one kind of message by its JMS type.
package atg.dms.registry;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicBeans;

import java.beans.IntrospectionException;

/**
 * A kind of message: its JMS type, display name, message bean class, the context it lives in
 * (0 none, 1 request, 2 session) and whether editors hide it or show it to experts only. It is
 * sent to the admin client.
 */
public class MessageType implements java.io.Serializable
{
  String mJMSType;
  String mDisplayName;
  Class mMessageClass;
  int mMessageContext;
  boolean mHidden;
  boolean mExpert;

  /** The JMS type, e.g. atg.dps.Login. */
  public String getJMSType() {
    return mJMSType;
  }

  /** Sets the JMS type. */
  public void setJMSType(String pJMSType) {
    mJMSType = pJMSType;
  }

  /** The name shown to users. */
  public String getDisplayName() {
    return mDisplayName;
  }

  /** Sets the display name. */
  public void setDisplayName(String pDisplayName) {
    mDisplayName = pDisplayName;
  }

  /** The class of the message beans. */
  public Class getMessageClass() {
    return mMessageClass;
  }

  /** Sets the class of the message beans. */
  public void setMessageClass(Class pMessageClass) {
    mMessageClass = pMessageClass;
  }

  /** The properties of the message beans, from the message class. */
  public DynamicBeanInfo getBeanInfo() throws IntrospectionException {
    return DynamicBeans.getBeanInfoFromType(mMessageClass);
  }

  /** The context of the message: 0 none, 1 request, 2 session. */
  public int getMessageContext() {
    return mMessageContext;
  }

  /** Sets the context of the message. */
  public void setMessageContext(int pMessageContext) {
    mMessageContext = pMessageContext;
  }

  /** True if editors do not offer this message. */
  public boolean isHidden() {
    return mHidden;
  }

  /** Sets whether editors hide this message. */
  public void setHidden(boolean pHidden) {
    mHidden = pHidden;
  }

  /** True if editors offer this message to experts only. */
  public boolean isExpert() {
    return mExpert;
  }

  /** Sets whether this message is for experts only. */
  public void setExpert(boolean pExpert) {
    mExpert = pExpert;
  }

  /** The JMS type. */
  public String toString() {
    return mJMSType;
  }
}
