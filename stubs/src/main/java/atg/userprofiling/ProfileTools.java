// Stand-in for the platform class atg.userprofiling.ProfileTools: the profile repository and its property manager.
package atg.userprofiling;

import atg.nucleus.GenericService;
import atg.repository.MutableRepository;

/**
 * Gives the profile components the profile repository and the property manager.
 */
public class ProfileTools extends GenericService
{
  MutableRepository mProfileRepository;
  PropertyManager mPropertyManager;

  /** The repository of the profiles; its default item type is the profile type. */
  public MutableRepository getProfileRepository() {
    return mProfileRepository;
  }

  public void setProfileRepository(MutableRepository pProfileRepository) {
    mProfileRepository = pProfileRepository;
  }

  /** The names of the profile properties. */
  public PropertyManager getPropertyManager() {
    return mPropertyManager;
  }

  public void setPropertyManager(PropertyManager pPropertyManager) {
    mPropertyManager = pPropertyManager;
  }
}
