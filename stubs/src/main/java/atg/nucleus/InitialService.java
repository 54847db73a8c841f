// Stand-in for the platform class atg.nucleus.InitialService: starts the configured services in order.
package atg.nucleus;

/**
 * The /Initial component: resolving it creates and starts each of its initial services, in order.
 */
public class InitialService extends GenericService
{
  Object[] mInitialServices = new Object[0];

  /** Sets the services to start. */
  public void setInitialServices(Object[] pInitialServices) {
    mInitialServices = pInitialServices;
  }

  /** The services started. */
  public Object[] getInitialServices() {
    return mInitialServices;
  }
}
