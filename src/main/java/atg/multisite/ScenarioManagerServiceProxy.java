package atg.multisite;

/**
 * Answers, for the multisite services, questions about the scenario manager of this server.
 *
 * @see ScenarioManagerServiceProxyImpl
 */
public interface ScenarioManagerServiceProxy
{
  /**
   * Tells whether this server is the one where processes are edited.
   *
   * @return true if this server is the process editor server
   */
  public boolean isProcessEditorServer();
}
