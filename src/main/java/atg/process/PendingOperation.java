package atg.process;

/**
 * An operation of the process manager that is started now and completed later, e.g. a pending
 * deletion of process instances.
 */
public interface PendingOperation
{
  /**
   * Completes the operation.
   *
   * @throws ProcessException if the operation fails
   */
  public void complete() throws ProcessException;
}
