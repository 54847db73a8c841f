// Stand-in for the platform class atg.service.lockmanager.LockManagerException: a lock could not be taken or given back.
package atg.service.lockmanager;

/**
 * A lock manager failure.
 */
public class LockManagerException
  extends Exception
{
  /** Creates the exception with a message. */
  public LockManagerException(String pMessage) {
    super(pMessage);
  }
}
