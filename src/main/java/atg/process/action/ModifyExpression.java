package atg.process.action;

import atg.core.util.ResourceUtils;
import atg.core.util.StringUtils;
import atg.process.ProcessException;
import atg.process.ProcessExecutionContext;
import atg.process.expression.MutableExpression;
import atg.service.dynamo.LangLicense;

import java.util.Map;
import java.util.ResourceBundle;

/**
 * Changes the value of the expression given as "modified" by applying the operator with the
 * "modifier" value. It works through MutableExpression.modifyValue.
 */
public class ModifyExpression extends ActionImpl {
  //-------------------------------------
  // class version string
  //-------------------------------------

  public static String CLASS_VERSION =
      "$Id: //product/DSS/version/11.2/Java/atg/process/action/ModifyExpression.java#3 $$Change: 1174377 $";

  //-------------------------------------
  //
  // Metadata Message Strings
  //
  //-------------------------------------
  static final String MY_RESOURCE_NAME = "atg.process.ProcessResources";
  /**
   * Loaded once at class initialization for the licensed default locale. A missing bundle makes
   * the class fail to load.
   */
  private static ResourceBundle sResourceBundle = ResourceBundle.getBundle(MY_RESOURCE_NAME,
      LangLicense.getLicensedDefault());


  //-------------------------------------
  //
  // public constants
  //
  //-------------------------------------

  /** parameter name for the operator. */
  public static final String PARAM_OPERATOR = "operator";
  /** parameter name for modified expression. */
  public static final String PARAM_MODIFIED = "modified";
  /** parameter name for modifier object. */
  public static final String PARAM_MODIFIER = "modifier";

  public static final String OPERATOR_VALUE_ASSIGN = "assign";
  public static final String OPERATOR_VALUE_APPEND = "append";
  public static final String OPERATOR_VALUE_APPEND_ONCE = "appendOnce";
  public static final String OPERATOR_VALUE_APPEND_ALL = "appendAll";
  public static final String OPERATOR_VALUE_ADD = "add";
  public static final String OPERATOR_VALUE_SUBTRACT = "subtract";

  /**
   * Map the operator parameter to the numeric operator code passed to the mutable expression
   * (assign=1, append=2, appendOnce=3, appendAll=4, add=5, subtract=6).
   */
  int getOperator(ProcessExecutionContext pContext) throws ProcessException {
    int result;
    String value = (String) getParameterValue(PARAM_OPERATOR, pContext);
    value = StringUtils.toLowerCase(value);
    // Matching ignores case, so "APPEND" or "appendonce" match as well.
    if(value.equalsIgnoreCase(OPERATOR_VALUE_ASSIGN)){
      result = MutableExpression.OPERATOR_ASSIGN;
    }else if(value.equalsIgnoreCase(OPERATOR_VALUE_APPEND)){
      result = MutableExpression.OPERATOR_APPEND;
    }else if(value.equalsIgnoreCase(OPERATOR_VALUE_APPEND_ONCE)){
      result = MutableExpression.OPERATOR_APPEND_ONCE;
    }else if(value.equalsIgnoreCase(OPERATOR_VALUE_APPEND_ALL)){
      result = MutableExpression.OPERATOR_APPEND_ALL;
    }else if(value.equalsIgnoreCase(OPERATOR_VALUE_ADD)){
      result = MutableExpression.OPERATOR_ADD;
    }else if(value.equalsIgnoreCase(OPERATOR_VALUE_SUBTRACT)){
      result = MutableExpression.OPERATOR_SUBTRACT;
    }else{
      // throw an error
      Object[] args = new Object[] {value, OPERATOR_VALUE_ASSIGN, OPERATOR_VALUE_APPEND,
          OPERATOR_VALUE_APPEND_ONCE, OPERATOR_VALUE_APPEND_ALL, OPERATOR_VALUE_ADD,
          OPERATOR_VALUE_SUBTRACT};
      // Any other string fails the action. The message lists the rejected value followed by the
      // six accepted names.
      throw new ProcessException(
          ResourceUtils.getMsgResource("modifyExpressionInvalidOperatorValue", MY_RESOURCE_NAME,
              sResourceBundle, args));
    }
    return result;
  }

  /**
   * Initialize the action. Requires an operator, a mutable expression to modify and a modifier.
   */
  public void initialize(Map pParameters) throws ProcessException {
    // All three parameters are required, and the modifier may be of any type.
    storeRequiredParameter(pParameters, PARAM_OPERATOR, String.class);
    storeRequiredMutableParameter(pParameters, PARAM_MODIFIED);
    storeRequiredParameter(pParameters, PARAM_MODIFIER, Object.class);
  } 

  /**
   * Modify an expression using the provided modifier and operator.
   */
  protected void executeAction(ProcessExecutionContext pContext) throws ProcessException {
    // The operator is checked first, so an invalid operator fails before the modifier is
    // evaluated.
    int operatorValue = getOperator(pContext);
    Object modifierValue = getParameterValue(PARAM_MODIFIER, pContext);
    // This parameter was stored through storeRequiredMutableParameter, which the cast relies on.
    MutableExpression modifiedExpression = (MutableExpression) getParameterExpression(PARAM_MODIFIED);
    modifiedExpression.modifyValue(pContext, operatorValue, modifierValue);
  }

  /**
   * @return The identifying string for this action
   */
  public String getActionName() {
    return "modify";
  }
}
