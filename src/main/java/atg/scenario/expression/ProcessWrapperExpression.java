/*
 * Adapts a scenario expression so that process code can evaluate it. Each call turns the process
 * context into a scenario context through ExecutionContextWrapperFactory and delegates to the
 * wrapped expression. getValue rethrows ScenarioException as ProcessException.
 * ExpressionWrapperFactory unwraps this class back to the scenario expression instead of wrapping
 * it twice.
 */
package atg.scenario.expression;

import atg.process.ProcessException;
import atg.process.ProcessExecutionContext;
import atg.scenario.ExecutionContextWrapperFactory;
import atg.scenario.ScenarioException;
import atg.scenario.ScenarioExecutionContext;

/**
 * A Process Expression wrapper on a Scenario Expression
 *
 **/

public class ProcessWrapperExpression
implements
   atg.process.expression.Expression
{

  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/scenario/expression/ProcessWrapperExpression.java#3 $$Change: 1174377 $";

  //-------------------------------------

  /**
   * Instantiate a new ProcessWrapperExpression
   */
  public ProcessWrapperExpression(Expression pScenarioExpression) {
    // Stored without a null check, so a null expression fails with NullPointerException on the
    // first canGetValue or getValue call.
    mScenarioExpression = pScenarioExpression;
  }

  //----- Scenario Expression ----------------
  Expression mScenarioExpression;

  /**
   * Getter for scenarioExpression
   */
  public Expression getScenarioExpression() {
    return mScenarioExpression;
  }


  //-------------------------------------

  /**
   * canGet Method
   */
  public boolean canGetValue(ProcessExecutionContext pContext) {
    // The context is converted on each call rather than stored, so the wrapper holds no state tied
    // to one context.
    ScenarioExecutionContext scenarioContext = ExecutionContextWrapperFactory.createScenarioExecutionContext(pContext);
    return getScenarioExpression().canGetValue(scenarioContext);
  }


  //-------------------------------------

  /**
   * getValue Method
   */
  public Object getValue(ProcessExecutionContext pContext)
  throws ProcessException
  {
    try {
      ScenarioExecutionContext scenarioContext = ExecutionContextWrapperFactory.createScenarioExecutionContext(pContext);
      return getScenarioExpression().getValue(scenarioContext);
    }  catch (ScenarioException e)  {
      // The scenario exception is kept as the cause and its toString becomes the message, so the
      // original stack trace is not lost.
      throw new ProcessException (e.toString(), e);
    }
  }


}
