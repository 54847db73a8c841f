// Stand-in for the platform class atg.service.lockmanager.DeadlockException: a lock was not granted in time.
package atg.service.lockmanager;

/**
 * A lock that another thread kept past the lock manager's timeout, taken for a deadlock.
 */
public class DeadlockException
  extends LockManagerException
{
  /** Creates the exception with a message. */
  public DeadlockException(String pMessage) {
    super(pMessage);
  }
}
