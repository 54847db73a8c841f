package atg.workflow;

/**
 * This message indicates that the subject has exited a task through the given
 * outcome.
 */
public class TaskOutcomeMessage extends WorkflowMessage {
    public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/workflow/TaskOutcomeMessage.java#3 $$Change: 1174377 $";

    /**
     * Constructs a message for the given subject.
     */
    public TaskOutcomeMessage(String pSubjectId) {
        // The subject ID is handed to WorkflowMessage; this class keeps only the outcome element
        // ID.
        super(pSubjectId);
    }

    /**
     * Sets the value of property {@link #OutcomeElementId}
     * 
     * @param pOutcomeElementId
     *            the new value of property {@link #OutcomeElementId}
     */
    public void setOutcomeElementId(String pOutcomeElementId) {
        mOutcomeElementId = pOutcomeElementId;
    }

    /**
     * Gets the value of property {@link #OutcomeElementId}
     * 
     * @return the value of property {@link #OutcomeElementId}. It should be
     *         non-null when fully initialized.
     */
    public String getOutcomeElementId() {
        return mOutcomeElementId;
    }

    /**
     * Null until setOutcomeElementId is called. Until then, toStringProperties renders it as
     * "outcomeElementId=null".
     */
    String mOutcomeElementId;

    @Override
    protected String toStringProperties() {
        return "outcomeElementId=" + getOutcomeElementId();
    }
}
