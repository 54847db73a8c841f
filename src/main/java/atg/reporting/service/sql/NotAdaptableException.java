package atg.reporting.service.sql;

/**
 * Raised by a function adapter for a function it cannot write, or for arguments that do not
 * fit the function.
 */
public class NotAdaptableException extends AdapterException
{
  /** Creates the exception. */
  public NotAdaptableException() {
  }
}
