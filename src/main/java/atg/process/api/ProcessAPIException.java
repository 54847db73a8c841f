package atg.process.api;

import atg.process.ProcessException;

/**
 * Thrown by the process API when a definition is given a value it cannot hold, such as a null
 * segment or a negative process version to migrate from.
 * <p>
 * It is a {@link ProcessException}, so callers that handle the process framework's errors handle
 * this one too.
 */
public class ProcessAPIException extends ProcessException
{
  /**
   * Constructs a ProcessAPIException with the specified detail message.
   *
   * @param pString the detail message
   */
  public ProcessAPIException(String pString)
  {
    super(pString);
  }
}
