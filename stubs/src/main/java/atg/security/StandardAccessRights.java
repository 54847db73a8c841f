// Stand-in for the platform class atg.security.StandardAccessRights: the rights every resource knows.
package atg.security;

/**
 * The standard rights.
 */
public interface StandardAccessRights
{
  /** The right to change a resource. */
  public static final AccessRight WRITE = new AccessRight("write");

  /** The right to run or perform a resource. */
  public static final AccessRight EXECUTE = new AccessRight("execute");
}
