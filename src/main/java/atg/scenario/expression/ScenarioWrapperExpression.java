/*
 * Adapts a process expression so that scenario code can evaluate it. Each call turns the scenario
 * context into a process context through ExecutionContextWrapperFactory and delegates to the
 * wrapped expression. getValue rethrows ProcessException as ScenarioException.
 * ExpressionWrapperFactory unwraps this class back to the process expression instead of wrapping
 * it twice.
 */
package atg.scenario.expression;

import atg.process.ProcessException;
import atg.process.ProcessExecutionContext;
import atg.scenario.ExecutionContextWrapperFactory;
import atg.scenario.ScenarioException;
import atg.scenario.ScenarioExecutionContext;

/**
 * A Scenario Expression wrapper on a Process Expression
 *
 **/

public class ScenarioWrapperExpression
implements
   Expression
{

  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/scenario/expression/ScenarioWrapperExpression.java#3 $$Change: 1174377 $";

  //-------------------------------------

  /**
   * Instantiate a new ScenarioWrapperExpression
   */
  public ScenarioWrapperExpression(atg.process.expression.Expression pProcessExpression) {
    // Stored without a null check, so a null expression fails with NullPointerException on the
    // first canGetValue or getValue call.
    mProcessExpression = pProcessExpression;
  }

  //----- Process Expression ----------------
  atg.process.expression.Expression mProcessExpression;

  /**
   * Getter for processExpression
   */
  public atg.process.expression.Expression getProcessExpression() {
    return mProcessExpression;
  }

  //-------------------------------------

  /**
   * canGet Method
   */
  public boolean canGetValue(ScenarioExecutionContext pContext) {
    // The context is converted on each call rather than stored, so the wrapper holds no state tied
    // to one context.
    ProcessExecutionContext processContext = ExecutionContextWrapperFactory.createProcessExecutionContext(pContext);
    return getProcessExpression().canGetValue(processContext);
  }

  //-------------------------------------

  /**
   * getValue Method
   */
  public Object getValue(ScenarioExecutionContext pContext)
  throws ScenarioException
  {
    try {
      ProcessExecutionContext processContext = ExecutionContextWrapperFactory.createProcessExecutionContext(pContext);
      return getProcessExpression().getValue(processContext);
    }  catch (ProcessException e)  {
      // The process exception is kept as the cause and its toString becomes the message, so the
      // original stack trace is not lost.
      throw new ScenarioException (e.toString(), e);
    }
  }

}
