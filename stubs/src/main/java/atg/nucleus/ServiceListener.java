// Stand-in for the platform interface atg.nucleus.ServiceListener.
package atg.nucleus;

/**
 * A component that the container starts after its properties are set, and stops at shutdown.
 */
public interface ServiceListener
{
  /** Called once the component's properties are set. */
  public void startService(ServiceEvent pEvent) throws ServiceException;

  /** Called when the container shuts down. */
  public void stopService() throws ServiceException;
}
