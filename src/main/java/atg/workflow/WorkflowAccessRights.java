package atg.workflow;

import atg.security.AccessRight;
import atg.security.StandardAccessRights;

/**
 * Define the access rights sensitive to the workflow security model.
 */
public interface WorkflowAccessRights {
    public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/workflow/WorkflowAccessRights.java#3 $$Change: 1174377 $";

    /**
     * Reuses the standard EXECUTE right, so workflow ACLs grant the same right object as the
     * general security model.
     */
    public static final AccessRight EXECUTE = StandardAccessRights.EXECUTE;

    //-------------------------------------

    public static final AccessRight[] ACCESS_RIGHTS = { EXECUTE };
}
