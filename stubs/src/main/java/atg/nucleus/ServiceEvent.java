// Stand-in for the platform class atg.nucleus.ServiceEvent.
package atg.nucleus;

import java.util.EventObject;

/**
 * Tells a starting component its name and the container that holds it.
 */
public class ServiceEvent extends EventObject
{
  Nucleus mNucleus;
  Object mService;
  Configuration mServiceConfiguration;

  /** Creates the event for the given component. */
  public ServiceEvent(Object pSource, Object pService, Nucleus pNucleus, Configuration pServiceConfiguration) {
    super(pSource);
    mService = pService;
    mNucleus = pNucleus;
    mServiceConfiguration = pServiceConfiguration;
  }

  /** The component being started. */
  public Object getService() {
    return mService;
  }

  /** The container. */
  public Nucleus getNucleus() {
    return mNucleus;
  }

  /** The component's configuration. */
  public Configuration getServiceConfiguration() {
    return mServiceConfiguration;
  }
}
