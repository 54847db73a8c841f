package atg.eai.framework.action;

import java.lang.reflect.Method;

/**
 * This is the default implementation of the InvokeMethod action.
 * This action just invokes the specified method with the specified arguments.
 */
public class InvokeMethodImpl extends InvokeMethod {

  /**
   * <code>CLASS_VERSION</code> is a string containing the
   * version and date of this class.
   */
  public static String CLASS_VERSION =
      "$Id: //product/DSS/version/11.2/Java/atg/eai/framework/action/InvokeMethodImpl.java#3 $$Change: 1174377 $";

  /**
   * Constructor
   */
  public InvokeMethodImpl() {
    // Nothing to set up here. The target, the method and the arguments are resolved for each
    // execution by InvokeMethod and then handed to invoke.
    super();
  }

  /**
   * @param pMethod - The method to invoke
   * @param pTarget - the target bean of the method
   * @param pArguments the arguments to the method
   * @throws Exception
   * @see atg.eai.framework.action.InvokeMethod#invoke(java.lang.reflect.Method, java.lang.Object, java.lang.Object[])
   */
  @Override
  public void invoke (Method pMethod, Object pTarget, Object[] pArguments) throws Exception {
    // Invoke the method.
    pMethod.invoke (pTarget, pArguments);
  }

} // end of class
