// Stand-in for the platform class atg.service.lockmanager.LockReleaser: gives locks back when a transaction ends.
package atg.service.lockmanager;

import javax.transaction.RollbackException;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.Transaction;

/**
 * Ties locks to a transaction: they are given back when it completes. Without a transaction a
 * lock stays with the thread that took it.
 */
public class LockReleaser
{
  ClientLockManager mLockManager;
  Transaction mTransaction;

  /** Creates a releaser of locks of the lock manager, for the transaction (may be null). */
  public LockReleaser(ClientLockManager pLockManager, Transaction pTransaction) {
    mLockManager = pLockManager;
    mTransaction = pTransaction;
  }

  /**
   * Gives the write lock of a key back when the transaction completes; at once if the
   * transaction is already marked for rollback.
   */
  public void addWriteLock(Object pKey) throws LockManagerException, SystemException {
    if (mTransaction == null)
      return;
    try {
      mTransaction.registerSynchronization(new Synchronization() {
        public void beforeCompletion() {
        }

        public void afterCompletion(int pStatus) {
          try {
            mLockManager.releaseWriteLock(pKey);
          }
          catch (LockManagerException exc) {
            if (mLockManager.isLoggingError())
              mLockManager.logError(exc);
          }
        }
      });
    }
    catch (RollbackException exc) {
      mLockManager.releaseWriteLock(pKey);
    }
  }
}
