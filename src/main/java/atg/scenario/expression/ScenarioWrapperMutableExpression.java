/*
 * Adds modifyValue to the scenario wrapper of a process mutable expression. The same object is
 * also passed to the superclass, so canGetValue and getValue delegate to it as well. modifyValue
 * converts the context, maps the scenario operator code to the process code, calls the process
 * expression, and rethrows ProcessException as ScenarioException.
 */
package atg.scenario.expression;

import atg.process.ProcessException;
import atg.process.ProcessExecutionContext;
import atg.scenario.ExecutionContextWrapperFactory;
import atg.scenario.ScenarioException;
import atg.scenario.ScenarioExecutionContext;

/**
 * A MutableExpression to wrap a ProcessMutableExpression to work with
 * the ScenarioService.
 *
 **/

public class ScenarioWrapperMutableExpression
extends
   ScenarioWrapperExpression
implements
   MutableExpression
{

  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/scenario/expression/ScenarioWrapperMutableExpression.java#3 $$Change: 1174377 $";

  //-------------------------------------

  /**
   * Instantiate a new ScenarioWrapperMutableExpression
   */
  public ScenarioWrapperMutableExpression(atg.process.expression.MutableExpression pProcessMutableExpression) {
    super(pProcessMutableExpression);
    // Kept in a second field with the narrower type so that modifyValue can call it without a
    // cast. Both fields refer to the same object.
    mProcessMutableExpression = pProcessMutableExpression;
  }

  //----- ProcessService MutableExpression ----------------
  atg.process.expression.MutableExpression mProcessMutableExpression;

  /**
   * Getter for processMutableExpression
   */
  public atg.process.expression.MutableExpression getProcessMutableExpression() {
    return mProcessMutableExpression;
  }
  
  //-------------------------------------

  /**
   * modify Method - use ProcessService version - send ProcessException as a ScenarioException
   */
  public void modifyValue
  (ScenarioExecutionContext pContext, int pOperator, Object pModifierValue)
  throws ScenarioException
  {
    try {
      ProcessExecutionContext processContext = ExecutionContextWrapperFactory.createProcessExecutionContext(pContext);
      // Scenario OPERATOR_SUBTRACT (6) maps to process OPERATOR_SUBTRACT. Scenario OPERATOR_ASSIGN
      // (1) has no case of its own and reaches the default branch, which returns process
      // OPERATOR_ASSIGN, as any unknown code does.
      int processOperator = ExpressionWrapperFactory.getProcessMutableExpressionOperator(pOperator);
      getProcessMutableExpression().modifyValue(processContext,processOperator,pModifierValue);
    }  catch (ProcessException e)  {
      // The cause is chained here in the same way as in getValue in the superclass.
      throw new ScenarioException (e.toString(), e);
    }

    return;
  }


}
