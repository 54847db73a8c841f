package atg.eai.framework.action;

import atg.beans.DynamicBeans;
import atg.eai.framework.EAIEnvelope;
import atg.eai.framework.EAIUtils;
import atg.process.ProcessException;
import atg.process.ProcessExecutionContext;
import atg.process.action.ActionImpl;

import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * This is the abstract base implementation for the InvokeMethod process
 * action. It provides the core functionality to invoke a method on
 * a specified bean.
 */
public abstract class InvokeMethod extends ActionImpl {

  /**
   * <code>CLASS_VERSION</code> is a string containing the
   * version and date of this class.
   */
  public static String CLASS_VERSION =
      "$Id: //product/DSS/version/11.2/Java/atg/eai/framework/action/InvokeMethod.java#3 $$Change: 1174377 $";


  /**
   * Delimiter to use in the argument string to specify different items
   * to pull out of the message body and pass in to the method as arguments.
   */
  public static final String METHOD_ARG_DELIMITER = ",";

  //---------------------------------------------------------------------------
  // Constructors
  //---------------------------------------------------------------------------

  /**
   * Empty Constructor
   */
  public InvokeMethod()
    { super(); }


  //---------------------------------------------------------------------------
  // Methods
  //---------------------------------------------------------------------------

  /**
   * This method loads the properties of the parameter map into this action. The
   * method assumes the incoming parameter map satisfies the structure required
   * by the action:
   *  jndi (required) - Target bean jndi reference
   *  method (required) - Target bean method to invoke
   *  arguments (optional) - list of information to extract from the message
   *                         body to use as arguments when invoking the method.
   *
   * @param pParameters the map of configured parameter values
   * @exception ProcessException in the case of a missing required parameter
   */
  public void initialize(Map pParameters)
      throws ProcessException {
    // Parameter validation
    storeRequiredParameter(pParameters, "jndi", String.class);
    // Both jndi and method are required. When arguments is left out, a method without parameters
    // is invoked.
    storeRequiredParameter(pParameters, "method", String.class);
    storeOptionalParameter(pParameters, "arguments", String.class);
  } // end of initialize()



  /**
   * This method invokes the method as specified by the parameters previously
   * set within the initialize() method.
   *
   * @param pContext the process execution context to use when executing method
   */
  protected void executeAction(ProcessExecutionContext pContext)
    throws ProcessException {
    // Get the process parameters.
    String jndi = (String) getParameterValue ("jndi", pContext);
    String method = (String) getParameterValue ("method", pContext);
    // Null when the optional arguments parameter was not configured, which the check below
    // handles.
    String arguments = (String) getParameterValue ("arguments", pContext);

    List args = new Vector ();
    if (arguments != null) {
      // Each comma-separated token is a property path on the message body, in parameter order:
      // "orderId,total" passes the body's orderId as the first argument and total as the second.
      // StringTokenizer drops empty tokens, so "a,,b" gives two entries, and it keeps spaces, so "
      // b" stays as it is.
      StringTokenizer tokens = new StringTokenizer (arguments, METHOD_ARG_DELIMITER);
      while (tokens.hasMoreTokens ()) {
        args.add (tokens.nextToken ());
      }
    }

    // Get the message body from process context.
    Object body = pContext.getMessage();
    // Property paths are read from the carried body, not from the envelope wrapper.
    if (body instanceof EAIEnvelope) {
      body = ((EAIEnvelope) body).getBody();
    }

    InitialContext context = null;
    try {
      // Get the target object and method
      context = new InitialContext ();
      Object target = context.lookup (jndi);
      // The public method (inherited ones included) of that name taking one argument per token.
      Method targetMethod = null;
      for (Method candidate : target.getClass ().getMethods ())
        if (candidate.getName ().equals (method) && candidate.getParameterCount () == args.size ())
          targetMethod = candidate;
      if (targetMethod == null)
        throw new NoSuchMethodException (method + " with " + args.size () + " arguments");
      Class[] paramTypes = targetMethod.getParameterTypes ();
      int numParams = paramTypes.length;

      // Determine the arguments required for the target method
      Object[] argumentList = new Object[numParams];
      for (int i = 0; i < numParams; i++) {
        argumentList[i] = null;
        if (i < args.size ()) {
          String argProperty = args.get (i).toString ();
          Object valueObj = DynamicBeans.getPropertyValue (body, argProperty);
          // A null property value fails here; the exception reaches the catch below and the method
          // is not invoked.
          Class valueClass = valueObj.getClass ();
          /* If possible upgrade value */
          if (!paramTypes[i].equals (String.class) && valueClass.equals (String.class)) {
            String textValue = valueObj.toString ();
            valueObj = EAIUtils.upgrade (textValue, wrap (paramTypes[i]));
          }
          // A value that still does not fit the parameter type is dropped and that argument stays
          // null, so a type mismatch alone does not stop the call.
          if (wrap (paramTypes[i]).isAssignableFrom (valueObj.getClass ())) {
            argumentList[i] = valueObj;
          }
        }
      }

      // Invoke the target method.
      invoke (targetMethod, target, argumentList);

    } // end try
    catch (Exception ex) {
      // Any failure, from the lookup to the invocation itself, is logged and not rethrown, so the
      // process carries on.
      EAIUtils.logError (ex);
    }
    finally {
      if (context != null) {
        try {
          context.close ();
        }
        catch (NamingException ex) {
          EAIUtils.logError (ex);
        }
      }
    }
  } // end of executeAction()

  /**
   * Returns the wrapper class for a primitive type, or the type itself otherwise.
   * @param pType the parameter type
   * @return the matching wrapper class or pType
   */
  private static Class wrap (Class pType) {
    return MethodType.methodType (pType).wrap ().returnType ();
  }

  /**
   * Method to invoke.
   * @param pMethod - The method to invoke
   * @param pTarget - the target bean of the method
   * @param pArguments the arguments to the method
   * @throws Exception
   */
  abstract public void invoke (Method pMethod, Object pTarget, Object[] pArguments) throws Exception;

} // end of class
