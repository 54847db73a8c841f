/*
 * Adds an in-place change to the expression contract: modifyValue applies one of the operator
 * codes below with a modifier value. ExpressionWrapperFactory maps each code to the process
 * constant of the same name.
 */
package atg.scenario.expression;

import atg.scenario.ScenarioException;
import atg.scenario.ScenarioExecutionContext;

/**
 * An expression interface
 *
 **/

public interface MutableExpression 
extends Expression 
{
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/scenario/expression/MutableExpression.java#3 $$Change: 1174377 $";
  /**
   * Any int that is not listed here is converted as OPERATOR_ASSIGN by ExpressionWrapperFactory;
   * for example, 0 or 7 both become assign.
   */
  public static final int OPERATOR_ASSIGN = 1;
  public static final int OPERATOR_APPEND = 2;
  public static final int OPERATOR_APPEND_ONCE = 3;
  public static final int OPERATOR_APPEND_ALL = 4;
  public static final int OPERATOR_ADD = 5;
  public static final int OPERATOR_SUBTRACT = 6;

  /**
   * Modify the value with the operator and modifier value
   */
  public void modifyValue(ScenarioExecutionContext pContext, int pOperator, Object pModifierValue) throws ScenarioException;

}
