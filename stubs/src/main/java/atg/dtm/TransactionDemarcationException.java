// Stand-in for the platform class atg.dtm.TransactionDemarcationException: a demarcation failure.
package atg.dtm;

import atg.core.exception.ContainerException;

/**
 * Thrown when a transaction cannot be begun, committed, rolled back, suspended or resumed.
 * The transaction manager's exception is kept as the cause.
 */
public class TransactionDemarcationException extends ContainerException
{
  /** Creates an exception with a message. */
  public TransactionDemarcationException(String pMessage) {
    super(pMessage);
  }

  /** Creates an exception with a message and the underlying failure. */
  public TransactionDemarcationException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }
}
