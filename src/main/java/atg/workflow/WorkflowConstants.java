package atg.workflow;

/**
 * Miscellaneous workflow manager constants.
 */
public interface WorkflowConstants {
    public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/workflow/WorkflowConstants.java#3 $$Change: 1174377 $";

    /**
     * The default segment name: "main".
     */
    public static final String DEFAULT_WORKFLOW_SEGMENT = "main";
}
