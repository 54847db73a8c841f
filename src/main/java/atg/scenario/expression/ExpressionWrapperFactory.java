package atg.scenario.expression;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Utility class which provides methods to convert:
 * 1) ScenarioExpression instances to ProcessExpression instances
 * 2) ScenarioMutableExpression instances to ProcessMutableExpression instances
 * 3) ProcessExpression instances to ScenarioExpression instances
 * 4) ProcessMutableExpression instances to ScenarioMutableExpression instances
 **/

public class ExpressionWrapperFactory 
{
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/scenario/expression/ExpressionWrapperFactory.java#3 $$Change: 1174377 $";

  /**
   * Given a scenario Expression, create a process Expression
   * using the ExpressionWrapperFactory
   */
  public static atg.process.expression.Expression createProcessExpression
    (atg.scenario.expression.Expression pScenarioExpression) {
    // Null in gives null out, so callers can pass optional expressions straight through.
    if (pScenarioExpression == null) {
      return null;
    } else if (pScenarioExpression instanceof ScenarioWrapperExpression) {
      // Unwrap instead of wrapping again, so a round trip returns the original process expression
      // and wrappers never nest.
      return ((ScenarioWrapperExpression)pScenarioExpression).getProcessExpression();
    } else if (pScenarioExpression instanceof MutableExpression) {
      // This test must stay after the wrapper test. ScenarioWrapperMutableExpression is also a
      // MutableExpression, and testing it here first would wrap a wrapper. It must also stay
      // before the plain fallback so the mutable capability is kept.
      return ExpressionWrapperFactory.createProcessMutableExpression
          ((MutableExpression)pScenarioExpression);      
    } else {
      return new ProcessWrapperExpression(pScenarioExpression);
    } 
  }
  
  //----- Process MutableExpression Create Methods -----

  /**
   * Given a scenario MutableExpression, create a process  - - if necessary
   * MutableExpression using the ExpressionWrapperFactory
   */
  public static atg.process.expression.MutableExpression createProcessMutableExpression
  (MutableExpression pScenarioMutableExpression) {
    if (pScenarioMutableExpression == null) {
      return null;
    } else if (pScenarioMutableExpression instanceof ScenarioWrapperMutableExpression) {
      return ((ScenarioWrapperMutableExpression)pScenarioMutableExpression).getProcessMutableExpression();
    } else {
      // A new wrapper is made on each call, so two calls with the same input give distinct
      // objects.
      return new ProcessWrapperMutableExpression(pScenarioMutableExpression);
    } 
  }
  
  //----- Process Expression Array Create Methods -----
  
  /**
   * Given an array of scenario Expressions, return an array of the corresponding process Expressions using the ExpressionWrapperFactory
   */
  public static atg.process.expression.Expression[] createProcessExpressions
    (atg.scenario.expression.Expression[] pScenarioExpressions) {
    if (pScenarioExpressions == null) {
      return null;
    }
    // The output has the same length and order as the input. A null element becomes a null
    // element.
    atg.process.expression.Expression[] processExpressions = new atg.process.expression.Expression[pScenarioExpressions.length];
    for (int i = 0; i<pScenarioExpressions.length;i++) {
      processExpressions[i] = ExpressionWrapperFactory.createProcessExpression(pScenarioExpressions[i]);
    }
    return processExpressions;
  }  
  
  //----- Scenario Expression Create Methods -----

  /**
   * Given a process Expression, create a scenario Expression
   * using the ExpressionWrapperFactory
   */
  public static atg.scenario.expression.Expression createScenarioExpression
  (atg.process.expression.Expression pProcessExpression) {
    if (pProcessExpression == null) {
      return null;
    } else if (pProcessExpression instanceof ProcessWrapperExpression) {
      // Unwrap a wrapper back to the scenario expression it holds, instead of nesting wrappers.
      return ((ProcessWrapperExpression)pProcessExpression).getScenarioExpression();
    } else if (pProcessExpression instanceof atg.process.expression.MutableExpression) {
      // This test comes after the wrapper test for the same reason as in createProcessExpression:
      // ProcessWrapperMutableExpression is also a process MutableExpression.
      return ExpressionWrapperFactory.createScenarioMutableExpression
      ((atg.process.expression.MutableExpression)pProcessExpression);
    } else {
      return new ScenarioWrapperExpression(pProcessExpression);
    }
  }


  //----- Scenario MutableExpression Create Methods -----

  /**
   * Given a process MutableExpression, create a  scenario MutableExpression
   * using the ExpressionWrapperFactory
   */
  public static MutableExpression createScenarioMutableExpression
  (atg.process.expression.MutableExpression pProcessMutableExpression) {
    if (pProcessMutableExpression == null) {
      return null;
    } else if (pProcessMutableExpression instanceof ProcessWrapperMutableExpression) {
      return ((ProcessWrapperMutableExpression)pProcessMutableExpression).getScenarioMutableExpression();
    } else {
      return new ScenarioWrapperMutableExpression(pProcessMutableExpression);
    }
  }
  
  //----- Array Create Methods...

  /**
   * Given an array of process Expressions, return an array of the corresponding scenario Expressions using the ExpressionWrapperFactory
   */
  public static atg.scenario.expression.Expression[] createScenarioExpressions
    (atg.process.expression.Expression[] pProcessExpressions) {
    if (pProcessExpressions == null) {
      return null;
    }
    // The output has the same length and order as the input. A null element becomes a null
    // element.
    atg.scenario.expression.Expression[] scenarioExpressions = new atg.scenario.expression.Expression[pProcessExpressions.length];
    for (int i = 0; i<pProcessExpressions.length;i++) {
      scenarioExpressions[i] = ExpressionWrapperFactory.createScenarioExpression(pProcessExpressions[i]);
    }
    return scenarioExpressions;
  }

  /**
   * Given a Map of process Expressions, return a Map of the corresponding scenario Expressions using the ExpressionWrapperFactory
   */
  public static Map createScenarioExpressions(Map pProcessExpressions) {
    if (pProcessExpressions == null) {
      return null;
    } else {
      // A new HashMap is returned. Keys are reused as they are, values are converted, and null
      // values stay null. The input map's iteration order is not kept.
      Map scenarioExpressions = new HashMap();
      Set processExpressions = pProcessExpressions.entrySet();
      for (Iterator iter = processExpressions.iterator(); iter.hasNext(); ) {
        Map.Entry processExpressionEntry = (Map.Entry)iter.next();
        // Every value must be a process Expression, or this cast throws ClassCastException.
        atg.process.expression.Expression processExpression =
            (atg.process.expression.Expression)processExpressionEntry.getValue();
        scenarioExpressions.put(processExpressionEntry.getKey(),
            ExpressionWrapperFactory.createScenarioExpression(processExpression));
      }
      return scenarioExpressions;
    }
  }
  
  //----- MutableExpression Type Convertion methods

  /*
   * Return the ProcessMutableExpression operator code that
   * matches the MutableExpression .OPERATOR_* constant passed in
   */

  public static int getProcessMutableExpressionOperator(int pScenarioOperator) {
    // Codes 2 to 6 map to the same number. Anything else, including OPERATOR_ASSIGN and unknown
    // codes such as 7, becomes 1.
    switch (pScenarioOperator) {
    case MutableExpression.OPERATOR_APPEND_ONCE:
      return atg.process.expression.MutableExpression.OPERATOR_APPEND_ONCE;
    case MutableExpression.OPERATOR_APPEND:
      return atg.process.expression.MutableExpression.OPERATOR_APPEND;
    case MutableExpression.OPERATOR_APPEND_ALL:
      return atg.process.expression.MutableExpression.OPERATOR_APPEND_ALL;
    case MutableExpression.OPERATOR_ADD:
      return atg.process.expression.MutableExpression.OPERATOR_ADD;
    case MutableExpression.OPERATOR_SUBTRACT:
      return atg.process.expression.MutableExpression.OPERATOR_SUBTRACT;
    default:
      return atg.process.expression.MutableExpression.OPERATOR_ASSIGN;
    }
  }

  /*
   * Return the MutableExpression .OPERATOR_* constant that
   * matches the ProcessMutableExpression operator code passed in
   */

  public static int getScenarioMutableExpressionOperator(int pProcessOperator) {
    // Codes 2 to 6 map back to the same constants. Any other code, such as 0 or 9, becomes
    // OPERATOR_ASSIGN, so a round trip keeps 1 to 6 unchanged.
    switch (pProcessOperator) {
    case atg.process.expression.MutableExpression.OPERATOR_APPEND_ONCE:
      return MutableExpression.OPERATOR_APPEND_ONCE;
    case atg.process.expression.MutableExpression.OPERATOR_APPEND:
      return MutableExpression.OPERATOR_APPEND;
    case atg.process.expression.MutableExpression.OPERATOR_APPEND_ALL:
      return MutableExpression.OPERATOR_APPEND_ALL;
    case atg.process.expression.MutableExpression.OPERATOR_ADD:
      return MutableExpression.OPERATOR_ADD;
    case atg.process.expression.MutableExpression.OPERATOR_SUBTRACT:
      return MutableExpression.OPERATOR_SUBTRACT;
    default:
      return MutableExpression.OPERATOR_ASSIGN;
    }
  }
}
