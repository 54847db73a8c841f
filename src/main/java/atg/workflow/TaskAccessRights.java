package atg.workflow;

import atg.security.AccessRight;
import atg.security.StandardAccessRights;

/**
 * This class defines the access rights needed to access tasks according to
 * users' roles as they pertain to tasks.
 *
 */
public interface TaskAccessRights
{

  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/workflow/TaskAccessRights.java#3 $$Change: 1174377 $";
  


  /**
   * Change the task parameters such as priority and assigned user.
   */
  public static final AccessRight WRITE = StandardAccessRights.WRITE;

  /**
   * Perform the work represented by the task.
   */
  public static final AccessRight EXECUTE = StandardAccessRights.EXECUTE;

  /** All the access rights that apply to a Task */
  public static final AccessRight[] ACCESS_RIGHTS = {
    WRITE,
    EXECUTE,
  };
}
