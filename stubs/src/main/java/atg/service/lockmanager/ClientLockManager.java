// Stand-in for the platform class atg.service.lockmanager.ClientLockManager: write locks on keys, held by threads.
package atg.service.lockmanager;

import atg.nucleus.GenericService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Exclusive locks on keys, held by threads; a thread may take a lock it holds again, and gives
 * it back as often. A lock another thread keeps for longer than the timeout is taken for a
 * deadlock.
 */
public class ClientLockManager
  extends GenericService
{
  /** How long, in milliseconds, to wait for a lock before taking it for a deadlock. */
  static final long LOCK_TIMEOUT = 10000;

  Map<Object, ReentrantLock> mLocks = new HashMap<>();

  /** Takes the write lock of a key, waiting while another thread holds it. */
  public void acquireWriteLock(Object pKey) throws DeadlockException, LockManagerException {
    ReentrantLock lock;
    synchronized (mLocks) {
      lock = mLocks.computeIfAbsent(pKey, k -> new ReentrantLock());
    }
    try {
      if (!lock.tryLock(LOCK_TIMEOUT, TimeUnit.MILLISECONDS))
        throw new DeadlockException("write lock " + pKey + " not granted in " + LOCK_TIMEOUT + " ms");
    }
    catch (InterruptedException exc) {
      throw new LockManagerException("interrupted waiting for write lock " + pKey);
    }
  }

  /** Gives back the write lock of a key; the current thread must hold it. */
  public void releaseWriteLock(Object pKey) throws LockManagerException {
    ReentrantLock lock;
    synchronized (mLocks) {
      lock = mLocks.get(pKey);
    }
    if (lock == null || !lock.isHeldByCurrentThread())
      throw new LockManagerException("write lock " + pKey + " is not held");
    lock.unlock();
  }
}
