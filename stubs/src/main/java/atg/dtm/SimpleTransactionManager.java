// Stand-in for the platform's transaction manager component: an in-process javax.transaction.TransactionManager.
package atg.dtm;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.InvalidTransactionException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.xa.XAResource;

/**
 * A transaction manager for work inside this JVM. Transactions are bound to the calling thread;
 * they carry a status and a list of Synchronizations. Commit runs every synchronization's
 * beforeCompletion in the transaction (a failure there marks it rollback-only), then sets the
 * outcome, unbinds the transaction from the thread and runs every afterCompletion with the
 * outcome status, so after-commit work can start transactions of its own.
 * XA resources are not supported. All instances share the thread bindings, so every instance
 * sees the same current transaction.
 */
public class SimpleTransactionManager implements TransactionManager
{
  /** The transaction bound to each thread. */
  static final ThreadLocal<SimpleTransaction> sCurrent = new ThreadLocal<>();
  /** The timeout, in seconds, for transactions begun by each thread; 0 means none. */
  static final ThreadLocal<Integer> sTimeout = new ThreadLocal<>();
  static final AtomicLong sNextId = new AtomicLong(1);

  /** Creates a manager. */
  public SimpleTransactionManager() {
  }

  /**
   * Begins a transaction and binds it to the calling thread.
   * @throws NotSupportedException if the thread already has an unfinished transaction
   */
  @Override
  public void begin() throws NotSupportedException, SystemException {
    SimpleTransaction current = sCurrent.get();
    if (current != null && !current.isFinished())
      throw new NotSupportedException("Nested transactions are not supported: " + current);
    Integer timeout = sTimeout.get();
    long deadline = (timeout == null || timeout.intValue() <= 0)
      ? 0L : System.currentTimeMillis() + timeout.intValue() * 1000L;
    sCurrent.set(new SimpleTransaction(sNextId.getAndIncrement(), deadline));
  }

  /** Commits the thread's transaction; see the class comment. */
  @Override
  public void commit() throws RollbackException, HeuristicMixedException,
    HeuristicRollbackException, SecurityException, IllegalStateException, SystemException
  {
    requireCurrent().commit();
  }

  /** Rolls back the thread's transaction and unbinds it. */
  @Override
  public void rollback() throws IllegalStateException, SecurityException, SystemException {
    requireCurrent().rollback();
  }

  /** Marks the thread's transaction so that it can only roll back. */
  @Override
  public void setRollbackOnly() throws IllegalStateException, SystemException {
    requireCurrent().setRollbackOnly();
  }

  /** The status of the thread's transaction, or STATUS_NO_TRANSACTION. */
  @Override
  public int getStatus() throws SystemException {
    SimpleTransaction current = sCurrent.get();
    return current == null ? Status.STATUS_NO_TRANSACTION : current.getStatus();
  }

  /** The thread's transaction, or null. */
  @Override
  public Transaction getTransaction() throws SystemException {
    return sCurrent.get();
  }

  /** Sets the timeout in seconds for transactions this thread begins later; 0 for none. */
  @Override
  public void setTransactionTimeout(int pSeconds) throws SystemException {
    if (pSeconds < 0)
      throw new SystemException("Negative timeout " + pSeconds);
    sTimeout.set(Integer.valueOf(pSeconds));
  }

  /** Unbinds the thread's transaction and returns it (null if none). */
  @Override
  public Transaction suspend() throws SystemException {
    SimpleTransaction current = sCurrent.get();
    sCurrent.remove();
    return current;
  }

  /**
   * Binds a suspended transaction to the calling thread; null does nothing.
   * @throws InvalidTransactionException if it is not one of this manager's transactions or is finished
   * @throws IllegalStateException if the thread already has an unfinished transaction
   */
  @Override
  public void resume(Transaction pTransaction)
    throws InvalidTransactionException, IllegalStateException, SystemException
  {
    if (pTransaction == null)
      return;
    if (!(pTransaction instanceof SimpleTransaction) || ((SimpleTransaction) pTransaction).isFinished())
      throw new InvalidTransactionException("Cannot resume " + pTransaction);
    SimpleTransaction current = sCurrent.get();
    if (current != null && !current.isFinished())
      throw new IllegalStateException("Thread already has transaction " + current);
    sCurrent.set((SimpleTransaction) pTransaction);
  }

  /** The thread's transaction. */
  static SimpleTransaction requireCurrent() {
    SimpleTransaction current = sCurrent.get();
    if (current == null)
      throw new IllegalStateException("No transaction on this thread");
    return current;
  }

  //-------------------------------------
  /**
   * A transaction of SimpleTransactionManager.
   */
  static final class SimpleTransaction implements Transaction
  {
    final long mId;
    final long mDeadline;
    final List<Synchronization> mSynchronizations = new ArrayList<>();
    int mStatus = Status.STATUS_ACTIVE;

    SimpleTransaction(long pId, long pDeadline) {
      mId = pId;
      mDeadline = pDeadline;
    }

    /** True once committed or rolled back. */
    synchronized boolean isFinished() {
      return mStatus == Status.STATUS_COMMITTED || mStatus == Status.STATUS_ROLLEDBACK;
    }

    @Override
    public synchronized int getStatus() {
      if (mStatus == Status.STATUS_ACTIVE && mDeadline > 0 && System.currentTimeMillis() > mDeadline)
        mStatus = Status.STATUS_MARKED_ROLLBACK;
      return mStatus;
    }

    @Override
    public synchronized void setRollbackOnly() {
      int status = getStatus();
      if (status != Status.STATUS_ACTIVE && status != Status.STATUS_MARKED_ROLLBACK)
        throw new IllegalStateException("Transaction " + mId + " is not active");
      mStatus = Status.STATUS_MARKED_ROLLBACK;
    }

    @Override
    public void registerSynchronization(Synchronization pSynchronization)
      throws RollbackException, IllegalStateException
    {
      synchronized (this) {
        int status = getStatus();
        if (status == Status.STATUS_MARKED_ROLLBACK)
          throw new RollbackException("Transaction " + mId + " is marked for rollback");
        if (status != Status.STATUS_ACTIVE)
          throw new IllegalStateException("Transaction " + mId + " is not active");
        mSynchronizations.add(pSynchronization);
      }
    }

    @Override
    public void commit() throws RollbackException, HeuristicMixedException,
      HeuristicRollbackException, SecurityException, IllegalStateException, SystemException
    {
      int status = getStatus();
      if (status != Status.STATUS_ACTIVE && status != Status.STATUS_MARKED_ROLLBACK)
        throw new IllegalStateException("Transaction " + mId + " is not active");
      if (status == Status.STATUS_ACTIVE) {
        // synchronizations may register more synchronizations, so go by index
        for (int i = 0; i < synchronizationCount(); i++) {
          try {
            synchronizationAt(i).beforeCompletion();
          }
          catch (RuntimeException e) {
            setRollbackOnly();
            finish(Status.STATUS_ROLLEDBACK);
            RollbackException rollback = new RollbackException(
                "Transaction " + mId + " rolled back: beforeCompletion failed: " + e);
            rollback.initCause(e);
            throw rollback;
          }
          if (getStatus() != Status.STATUS_ACTIVE)
            break;
        }
      }
      if (getStatus() == Status.STATUS_MARKED_ROLLBACK) {
        finish(Status.STATUS_ROLLEDBACK);
        throw new RollbackException("Transaction " + mId + " was marked for rollback and rolled back");
      }
      finish(Status.STATUS_COMMITTED);
    }

    @Override
    public void rollback() throws IllegalStateException, SystemException {
      int status = getStatus();
      if (status != Status.STATUS_ACTIVE && status != Status.STATUS_MARKED_ROLLBACK)
        throw new IllegalStateException("Transaction " + mId + " is not active");
      finish(Status.STATUS_ROLLEDBACK);
    }

    /** Sets the outcome, unbinds the transaction from this thread and runs afterCompletion. */
    void finish(int pOutcome) {
      List<Synchronization> synchronizations;
      synchronized (this) {
        mStatus = pOutcome;
        synchronizations = new ArrayList<>(mSynchronizations);
      }
      if (sCurrent.get() == this)
        sCurrent.remove();
      for (Synchronization synchronization : synchronizations) {
        try {
          synchronization.afterCompletion(pOutcome);
        }
        catch (RuntimeException e) {
          // afterCompletion failures cannot change the outcome; report and go on
          System.err.println("**** Error\tafterCompletion of " + synchronization + " failed in " + this);
          e.printStackTrace();
        }
      }
    }

    synchronized int synchronizationCount() {
      return mSynchronizations.size();
    }

    synchronized Synchronization synchronizationAt(int pIndex) {
      return mSynchronizations.get(pIndex);
    }

    /** XA resources are not supported. */
    @Override
    public boolean enlistResource(XAResource pResource) throws SystemException {
      throw new SystemException("XA resources are not supported by this transaction manager");
    }

    /** XA resources are not supported. */
    @Override
    public boolean delistResource(XAResource pResource, int pFlag) throws SystemException {
      throw new SystemException("XA resources are not supported by this transaction manager");
    }

    @Override
    public String toString() {
      return "SimpleTransaction[" + mId + "]";
    }
  }
}
