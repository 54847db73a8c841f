package atg.workflow;

/** A workflow message that asks for a workflow to be started.
 */

public class StartWorkflowMessage
  extends WorkflowMessage
{
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/workflow/StartWorkflowMessage.java#3 $$Change: 1174377 $";

  /** Create a new message for a subjectId.
   *  @param pSubjectId the subject id for this message */
  public StartWorkflowMessage (String pSubjectId)
  {
    // The subject id is passed to WorkflowMessage unchanged; this class adds no state of its own.
    super (pSubjectId);
  }
}
