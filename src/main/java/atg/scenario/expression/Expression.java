package atg.scenario.expression;

import atg.scenario.ScenarioException;
import atg.scenario.ScenarioExecutionContext;

/**
 * An expression interface
 *
 **/

public interface Expression {
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/scenario/expression/Expression.java#3 $$Change: 1174377 $";

  /**
   * Check if value is defined
   */
  public boolean canGetValue(ScenarioExecutionContext pContext);

  /**
   * Getter for value
   */
  public Object getValue(ScenarioExecutionContext pContext) throws ScenarioException;

}
