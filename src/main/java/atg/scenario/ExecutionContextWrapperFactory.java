package atg.scenario;

import atg.process.ProcessExecutionContext;

/**
 * Factory class that deals with conversion between ProcessExecutionContext objects
 * and ScenarioExecutionContext objects.  This conversion may be necessary in some
 * cases where both interfaces are used in the same implementation, and these
 * conversions will minimize any overhead that may be incurred from wrapping
 * one class inside of the other, i.e. this conversion class will just return 
 * the inner object when the wrapper type is passed in to be wrapped again.
 * 
 */
public class ExecutionContextWrapperFactory {
  /**
   * Class version string
   */
  public static String CLASS_VERSION = 
    "$Id: //product/DSS/version/11.2/Java/atg/scenario/ExecutionContextWrapperFactory.java#3 $$Change: 1174377 $";
  
  /**
   * Creates a ProcessExecutionContext given a ScenarioExecution context,
   * wrapping a ScenarioExecutionContext if necessary.
   * @param pScenarioExecutionContext Context to convert
   * @return The equivalent ProcessExecutionContext that can be subsequently used to
   * invoke ProcessManagerService methods without modification
   */
  public static ProcessExecutionContext createProcessExecutionContext(ScenarioExecutionContext pScenarioExecutionContext) {
    // Null in gives null out, so callers can convert optional contexts without a separate check.
    if (pScenarioExecutionContext == null) {
      return null;
    }
    // Unwrap rather than wrap again: the wrapper already holds a ProcessExecutionContext, so
    // returning it avoids wrapper-on-wrapper chains. A scenario-to-process-to-scenario round trip
    // then gives back the original object.
    if (pScenarioExecutionContext instanceof ScenarioWrapperExecutionContext) {
      return ((ScenarioWrapperExecutionContext)pScenarioExecutionContext).getProcessExecutionContext();
    }
    else {
      return new ProcessWrapperExecutionContext(pScenarioExecutionContext);
    }
  }
  
  /**
   * Creates a ScenarioExecutionContext given a ProcessExecution context,
   * wrapping a ProcessExecutionContext if necessary. 
   * @param pProcessExecutionContext Context to convert
   * @return The equivalent ScenarioExecutionContext, or null if the given
   * context is null
   */
  public static ScenarioExecutionContext createScenarioExecutionContext(ProcessExecutionContext pProcessExecutionContext) {
    if (pProcessExecutionContext == null) {
      return null;
    }
    // Mirror of the unwrap in createProcessExecutionContext; keep the two in step or round trips
    // start nesting wrappers.
    if (pProcessExecutionContext instanceof ProcessWrapperExecutionContext) {
      return ((ProcessWrapperExecutionContext)pProcessExecutionContext).getScenarioExecutionContext();
    }
    else {
      return new ScenarioWrapperExecutionContext(pProcessExecutionContext);
    }
  }
  
  /**
   * Creates an array of ScenarioExecutionContexts given an array of 
   * ProcessExecutionContexts.
   */
  public static ScenarioExecutionContext[] createScenarioExecutionContexts(
    ProcessExecutionContext[] pProcessExecutionContexts) {
    
    // A null array yields null, not an empty array; an empty array yields an empty array.
    if (pProcessExecutionContexts == null) {
      return null;     
    }
    
    ScenarioExecutionContext[] scenarioExecutionContexts = 
      new ScenarioExecutionContext[pProcessExecutionContexts.length];
    
    // Same length and order as the input; a null element becomes a null entry, because the
    // single-context conversion returns null for null.
    for (int i = 0; i < pProcessExecutionContexts.length; i++) { 
      scenarioExecutionContexts[i] = 
        createScenarioExecutionContext(pProcessExecutionContexts[i]);
    }
    
    return scenarioExecutionContexts;
  }
}
