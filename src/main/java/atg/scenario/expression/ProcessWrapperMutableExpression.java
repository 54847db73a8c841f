/*
 * Adds modifyValue to the process wrapper of a scenario mutable expression. The same object is
 * also passed to the superclass, so canGetValue and getValue delegate to it as well. modifyValue
 * converts the context, maps the process operator code to the scenario code, calls the scenario
 * expression, and rethrows ScenarioException as ProcessException.
 */
package atg.scenario.expression;

import atg.process.ProcessException;
import atg.process.ProcessExecutionContext;
import atg.scenario.ExecutionContextWrapperFactory;
import atg.scenario.ScenarioException;
import atg.scenario.ScenarioExecutionContext;

/**
 * A MutableExpression to wrap a ScenarioMutableExpression to work with
 * the ProcessService.
 *
 **/

public class ProcessWrapperMutableExpression
extends
   ProcessWrapperExpression
implements
   atg.process.expression.MutableExpression
{

  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/scenario/expression/ProcessWrapperMutableExpression.java#3 $$Change: 1174377 $";

  //-------------------------------------

  /**
   * Instantiate a new ProcessWrapperMutableExpression
   */
  public ProcessWrapperMutableExpression(MutableExpression pScenarioMutableExpression) {
    super(pScenarioMutableExpression);
    // Kept in a second field with the narrower type so that modifyValue can call it without a
    // cast. Both fields refer to the same object.
    mScenarioMutableExpression = pScenarioMutableExpression;
  }

  //----- Scenario MutableExpression ----------------
  MutableExpression mScenarioMutableExpression;

  /**
   * Getter for scenarioMutableExpression
   */
  public MutableExpression getScenarioMutableExpression() {
    return mScenarioMutableExpression;
  }

  //-------------------------------------

  /**
   * modify Method - use scenario version send ScenarioException as a ProcessException
   */
  public void modifyValue
    (ProcessExecutionContext pContext, int pOperator, Object pModifierValue)
      throws ProcessException
      {
    try {
      ScenarioExecutionContext scenarioContext = ExecutionContextWrapperFactory.createScenarioExecutionContext(pContext);
      // Codes are matched by name; for example, process OPERATOR_ADD becomes scenario OPERATOR_ADD
      // (5). Any code with no match becomes OPERATOR_ASSIGN, so an unknown code is applied as an
      // assignment.
      int scenarioOperator = ExpressionWrapperFactory.getScenarioMutableExpressionOperator(pOperator);
      getScenarioMutableExpression().modifyValue(scenarioContext,scenarioOperator,pModifierValue);
    }  catch (ScenarioException e)  {
      // The cause is chained here in the same way as in getValue in the superclass.
      throw new ProcessException (e.toString(), e);
    }

    return;
      }
}
