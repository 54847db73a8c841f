// Stand-in for the platform class atg.dtm.UserTransactionDemarcation: a REQUIRED scope on the server's transaction manager.
package atg.dtm;

import atg.nucleus.Nucleus;

import javax.transaction.TransactionManager;

/**
 * A TransactionDemarcation that finds the transaction manager itself: the component
 * /atg/dynamo/transaction/TransactionManager of the running container, or else a
 * SimpleTransactionManager. begin() joins the current transaction or starts one.
 */
public class UserTransactionDemarcation extends TransactionDemarcation
{
  /** Where the container keeps the transaction manager. */
  public static final String TRANSACTION_MANAGER_PATH = "/atg/dynamo/transaction/TransactionManager";

  /** Creates an unused demarcation. */
  public UserTransactionDemarcation() {
  }

  /**
   * Joins the current transaction or starts one (mode REQUIRED).
   * @throws TransactionDemarcationException if no transaction can be begun
   */
  public void begin() throws TransactionDemarcationException {
    begin(findTransactionManager(), REQUIRED);
  }

  /** The container's transaction manager, or a SimpleTransactionManager if there is none. */
  static TransactionManager findTransactionManager() {
    Nucleus nucleus = Nucleus.getGlobalNucleus();
    if (nucleus != null) {
      Object component = nucleus.resolveName(TRANSACTION_MANAGER_PATH);
      if (component instanceof TransactionManager)
        return (TransactionManager) component;
    }
    return new SimpleTransactionManager();
  }
}
