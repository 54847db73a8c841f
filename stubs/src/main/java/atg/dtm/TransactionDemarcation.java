// Stand-in for the platform class atg.dtm.TransactionDemarcation: begins and ends a transaction scope.
package atg.dtm;

import javax.transaction.InvalidTransactionException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;

/**
 * Marks a block of code as running in a transaction, with the usual container transaction
 * attributes as modes. <code>begin</code> applies the mode on the calling thread: it may suspend
 * the current transaction and may start a new one. <code>end</code> finishes what begin did:
 * it commits (or rolls back) a transaction begin started, and resumes a suspended one.
 * An instance can be reused for another begin/end pair after end.
 */
public class TransactionDemarcation
{
  /** Run without a transaction; the current one, if any, is suspended. */
  public static final int NOT_SUPPORTED = 1;
  /** Run in the current transaction if there is one, else without. */
  public static final int SUPPORTS = 2;
  /** Join the current transaction, or start one if there is none. */
  public static final int REQUIRED = 3;
  /** Always start a new transaction; the current one, if any, is suspended. */
  public static final int REQUIRES_NEW = 4;
  /** Join the current transaction; fail if there is none. */
  public static final int MANDATORY = 5;
  /** Run without a transaction; fail if there is one. */
  public static final int NEVER = 6;

  TransactionManager mTransactionManager;
  int mMode;
  Transaction mSuspended;
  Transaction mBegun;
  boolean mActive;

  /** Creates an unused demarcation. */
  public TransactionDemarcation() {
  }

  /** The manager passed to the last begin. */
  public TransactionManager getTransactionManager() {
    return mTransactionManager;
  }

  /** The mode passed to the last begin. */
  public int getTransactionMode() {
    return mMode;
  }

  /**
   * Applies the mode on the calling thread.
   * @param pTransactionManager the manager to use
   * @param pMode one of the mode constants, e.g. REQUIRED (3) or REQUIRES_NEW (4)
   * @throws TransactionDemarcationException if the mode's condition fails or the manager fails
   */
  public void begin(TransactionManager pTransactionManager, int pMode)
    throws TransactionDemarcationException
  {
    if (pTransactionManager == null)
      throw new TransactionDemarcationException("No transaction manager");
    if (mActive)
      throw new TransactionDemarcationException("begin called twice without end");
    mTransactionManager = pTransactionManager;
    mMode = pMode;
    mSuspended = null;
    mBegun = null;
    try {
      boolean inTransaction = isActive(pTransactionManager.getStatus());
      switch (pMode) {
        case NOT_SUPPORTED:
          if (inTransaction)
            mSuspended = pTransactionManager.suspend();
          break;
        case SUPPORTS:
          break;
        case REQUIRED:
          if (!inTransaction)
            mBegun = beginNew(pTransactionManager);
          break;
        case REQUIRES_NEW:
          if (inTransaction)
            mSuspended = pTransactionManager.suspend();
          try {
            mBegun = beginNew(pTransactionManager);
          }
          catch (TransactionDemarcationException | RuntimeException e) {
            resumeSuspended();
            throw e;
          }
          break;
        case MANDATORY:
          if (!inTransaction)
            throw new TransactionDemarcationException("A transaction is required but there is none");
          break;
        case NEVER:
          if (inTransaction)
            throw new TransactionDemarcationException("A transaction is present but none is allowed");
          break;
        default:
          throw new TransactionDemarcationException("Unknown transaction mode " + pMode);
      }
    }
    catch (SystemException e) {
      throw new TransactionDemarcationException("Could not begin the transaction scope", e);
    }
    mActive = true;
  }

  /**
   * Ends the scope: commits a transaction begin started (rolls it back if it is marked
   * rollback-only) and resumes a suspended one.
   * @throws TransactionDemarcationException if the commit, rollback or resume fails
   */
  public void end() throws TransactionDemarcationException {
    end(false);
  }

  /**
   * Ends the scope.
   * @param pRollback true to roll back: a transaction begin started is rolled back, a joined
   *   one is marked rollback-only; false to commit as in end()
   * @throws TransactionDemarcationException if the commit, rollback or resume fails
   */
  public void end(boolean pRollback) throws TransactionDemarcationException {
    if (!mActive)
      return;
    mActive = false;
    TransactionDemarcationException failure = null;
    try {
      if (mBegun != null) {
        int status = mBegun.getStatus();
        if (pRollback || status == Status.STATUS_MARKED_ROLLBACK) {
          if (status == Status.STATUS_ACTIVE || status == Status.STATUS_MARKED_ROLLBACK)
            mBegun.rollback();
        }
        else {
          mBegun.commit();
        }
      }
      else if (pRollback && isActive(mTransactionManager.getStatus())) {
        mTransactionManager.setRollbackOnly();
      }
    }
    catch (RollbackException e) {
      failure = new TransactionDemarcationException("The transaction was rolled back", e);
    }
    catch (HeuristicMixedException | HeuristicRollbackException | SystemException
           | IllegalStateException | SecurityException e) {
      failure = new TransactionDemarcationException("Could not end the transaction", e);
    }
    finally {
      if (mBegun != null && mTransactionManager != null) {
        try {
          // make sure the finished transaction no longer sits on this thread
          Transaction current = mTransactionManager.getTransaction();
          if (current != null && current.equals(mBegun))
            mTransactionManager.suspend();
        }
        catch (SystemException e) {
          if (failure == null)
            failure = new TransactionDemarcationException("Could not end the transaction", e);
        }
      }
      mBegun = null;
      try {
        resumeSuspended();
      }
      catch (TransactionDemarcationException e) {
        if (failure == null)
          failure = e;
      }
    }
    if (failure != null)
      throw failure;
  }

  /** Starts a transaction and returns it. */
  Transaction beginNew(TransactionManager pTransactionManager) throws TransactionDemarcationException {
    try {
      pTransactionManager.begin();
      return pTransactionManager.getTransaction();
    }
    catch (NotSupportedException | SystemException e) {
      throw new TransactionDemarcationException("Could not begin a transaction", e);
    }
  }

  /** Puts back the transaction begin suspended, if any. */
  void resumeSuspended() throws TransactionDemarcationException {
    Transaction suspended = mSuspended;
    mSuspended = null;
    if (suspended == null)
      return;
    try {
      mTransactionManager.resume(suspended);
    }
    catch (InvalidTransactionException | SystemException | IllegalStateException e) {
      throw new TransactionDemarcationException("Could not resume the suspended transaction", e);
    }
  }

  /** True for the statuses in which a transaction can still do work or be ended. */
  static boolean isActive(int pStatus) {
    return pStatus == Status.STATUS_ACTIVE || pStatus == Status.STATUS_MARKED_ROLLBACK;
  }
}
