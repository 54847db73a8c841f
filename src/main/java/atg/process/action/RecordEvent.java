package atg.process.action;

import atg.process.ProcessException;
import atg.process.ProcessExecutionContext;

/**
 * A record action subclass that sends a simple event notice (which includes the process execution
 * context) to the recorder.
 */
public class RecordEvent extends RecordAction {
  //-------------------------------------
  // class version string
  //-------------------------------------

  public static String CLASS_VERSION =
      "$Id: //product/DSS/version/11.2/Java/atg/process/action/RecordEvent.java#3 $$Change: 1174377 $";


  /**
   * Execute the action: get the recorder from the context and record the process execution context
   * in it.
   */
  protected void executeAction(ProcessExecutionContext pContext) throws ProcessException {
    // The execution context itself is recorded, with no wrapping message. Only the superclass
    // dataset parameter is needed.
    getRecorder(pContext).record(pContext);
  }

  /**
   * @return The identifying string for this action
   */
  public String getActionName() {
    return "recordEvent";
  }
}
