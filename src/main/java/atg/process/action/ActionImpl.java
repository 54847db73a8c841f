package atg.process.action;

import atg.core.util.ResourceUtils;
import atg.process.ProcessException;
import atg.process.ProcessExecutionContext;
import atg.process.expression.ConstantExpression;
import atg.process.expression.Expression;
import atg.process.expression.MutableExpression;
import atg.service.dynamo.LangLicense;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Base class of the actions a process runs. An action is initialized with the parameters of its
 * definition (parameter name to expression), configured with its configuration object, and
 * executed in one or more process execution contexts. A subclass stores the parameters it
 * declares in initialize and implements executeAction.
 */
public abstract class ActionImpl
{
  //-------------------------------------
  // Constants
  //-------------------------------------

  static final String MY_RESOURCE_NAME = "atg.process.ProcessResources";
  private static ResourceBundle sResourceBundle =
    ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

  //-------------------------------------
  // Member variables
  //-------------------------------------

  /** The stored parameter expressions, by parameter name. */
  Map mParameters = new HashMap();

  //-------------------------------------
  // Initializing and configuring
  //-------------------------------------

  /**
   * Initializes the action with the parameters of its definition. This implementation stores
   * nothing; subclasses store each parameter they declare with the store methods.
   *
   * @param pParameters parameter name to Expression
   * @throws ProcessException if a parameter is missing or of the wrong kind
   */
  public void initialize(Map pParameters) throws ProcessException {
  }

  /**
   * Configures the action with its configuration object. This implementation does nothing.
   *
   * @param pConfiguration the configuration object, may be null
   * @throws ProcessException if the configuration is unusable
   */
  public void configure(Object pConfiguration) throws ProcessException {
  }

  /**
   * Stores a parameter that must be present.
   *
   * @param pParameters parameter name to Expression
   * @param pName the parameter name
   * @param pClass the type of the parameter's value, or null for any type
   * @throws ProcessException if the parameter is missing, not an expression, or a constant
   *   whose value is not of pClass
   */
  protected void storeRequiredParameter(Map pParameters, String pName, Class pClass)
    throws ProcessException
  {
    if (pParameters.get(pName) == null) {
      Object[] args = { getActionName(), pName };
      throw new ProcessException(ResourceUtils.getMsgResource("actionMissingRequiredParameter",
                                                              MY_RESOURCE_NAME, sResourceBundle, args));
    }
    storeOptionalParameter(pParameters, pName, pClass);
  }

  /**
   * Stores a parameter if it is present.
   *
   * @param pParameters parameter name to Expression
   * @param pName the parameter name
   * @param pClass the type of the parameter's value, or null for any type
   * @throws ProcessException if the parameter is not an expression, or a constant whose value is
   *   not of pClass
   */
  protected void storeOptionalParameter(Map pParameters, String pName, Class pClass)
    throws ProcessException
  {
    Object parameter = pParameters.get(pName);
    if (parameter == null)
      return;
    if (!(parameter instanceof Expression)) {
      Object[] args = { getActionName(), pName, parameter };
      throw new ProcessException(ResourceUtils.getMsgResource("actionParameterNotExpression",
                                                              MY_RESOURCE_NAME, sResourceBundle, args));
    }
    // Only a constant's type is known before execution; other expressions are not checked.
    if (pClass != null && parameter instanceof ConstantExpression) {
      Object value = ((ConstantExpression) parameter).getValue();
      if (value != null && !pClass.isInstance(value)) {
        Object[] args = { getActionName(), pName, pClass.getName(), value };
        throw new ProcessException(ResourceUtils.getMsgResource("actionParameterWrongType",
                                                                MY_RESOURCE_NAME, sResourceBundle, args));
      }
    }
    mParameters.put(pName, parameter);
  }

  /**
   * Stores a parameter that must be present and must be a MutableExpression.
   *
   * @param pParameters parameter name to Expression
   * @param pName the parameter name
   * @throws ProcessException if the parameter is missing or not a MutableExpression
   */
  protected void storeRequiredMutableParameter(Map pParameters, String pName)
    throws ProcessException
  {
    storeRequiredParameter(pParameters, pName, null);
    Object parameter = mParameters.get(pName);
    if (!(parameter instanceof MutableExpression)) {
      mParameters.remove(pName);
      Object[] args = { getActionName(), pName, parameter };
      throw new ProcessException(ResourceUtils.getMsgResource("actionParameterNotMutable",
                                                              MY_RESOURCE_NAME, sResourceBundle, args));
    }
  }

  //-------------------------------------
  // Parameter access
  //-------------------------------------

  /**
   * Evaluates a stored parameter in a context.
   *
   * @param pName the parameter name
   * @param pContext the execution context
   * @return the value, or null if the parameter is not stored or its expression cannot get a
   *   value in the context
   * @throws ProcessException if evaluating the expression fails
   */
  public Object getParameterValue(String pName, ProcessExecutionContext pContext)
    throws ProcessException
  {
    Expression expression = getParameterExpression(pName);
    if (expression == null || !expression.canGetValue(pContext))
      return null;
    return expression.getValue(pContext);
  }

  /**
   * @param pName the parameter name
   * @return the stored expression of the parameter, or null
   */
  public Expression getParameterExpression(String pName) {
    return (Expression) mParameters.get(pName);
  }

  /**
   * @param pName the parameter name
   * @return true if the parameter was stored
   */
  public boolean doesParameterExist(String pName) {
    return mParameters.containsKey(pName);
  }

  /**
   * @return the identifying name of the action; by default the class's simple name with its
   *   first letter in lower case, e.g. "logAction"
   */
  public String getActionName() {
    String name = getClass().getSimpleName();
    return Character.toLowerCase(name.charAt(0)) + name.substring(1);
  }

  //-------------------------------------
  // Executing
  //-------------------------------------

  /**
   * Does the work of the action in one context.
   *
   * @param pContext the execution context
   * @throws ProcessException if the action fails
   */
  protected abstract void executeAction(ProcessExecutionContext pContext)
    throws ProcessException;

  /**
   * Executes the action in one context.
   *
   * @param pContext the execution context
   * @throws ActionException carrying the context and the failure if executeAction fails
   */
  public void execute(ProcessExecutionContext pContext) throws ActionException {
    try {
      executeAction(pContext);
    }
    catch (ProcessException exc) {
      throw new ActionException(new FailedActionInfo(pContext, exc));
    }
  }

  /**
   * Executes the action in each context in turn. A failure in one context does not stop the
   * others.
   *
   * @param pContexts the execution contexts
   * @throws ActionException carrying every context that failed, after all have run
   */
  public void execute(ProcessExecutionContext[] pContexts) throws ActionException {
    List failures = new ArrayList();
    for (int i = 0; i < pContexts.length; i++) {
      try {
        executeAction(pContexts[i]);
      }
      catch (ProcessException exc) {
        failures.add(new FailedActionInfo(pContexts[i], exc));
      }
    }
    if (!failures.isEmpty())
      throw new ActionException((FailedActionInfo[]) failures.toArray(new FailedActionInfo[failures.size()]));
  }
}
