package atg.reporting.dataset;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The recorder manager, keeping the error messages it logs for the tests to read.
 */
public class LoggedRecorderManager
  extends RecorderManager
{
  /** The error messages logged. */
  public final List<String> mErrors = new CopyOnWriteArrayList<>();

  public void logError(String pMessage) {
    mErrors.add(pMessage);
    super.logError(pMessage);
  }
}
