// Stand-in for the platform class atg.ui.repository.model.RepositoryAgentImpl: the server side of the repository agent.
package atg.ui.repository.model;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicPropertyDescriptor;
import atg.beans.SimpleDynamicBeanInfo;
import atg.nucleus.GenericRMIService;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * Describes the item types of its repositories (found by repository name) to the admin client,
 * as serializable copies; names the profile repository and profile type.
 */
public class RepositoryAgentImpl extends GenericRMIService implements RepositoryAgent
{
  Repository[] mRepositories = new Repository[0];
  Repository mProfileRepository;
  String mDefaultProfileType;

  /** Creates the agent. */
  public RepositoryAgentImpl() throws RemoteException {
  }

  /** Sets the repositories described. */
  public void setRepositories(Repository[] pRepositories) {
    mRepositories = pRepositories;
  }

  /** The repositories described. */
  public Repository[] getRepositories() {
    return mRepositories;
  }

  /** Sets the profile repository. */
  public void setProfileRepository(Repository pRepository) {
    mProfileRepository = pRepository;
  }

  /** The profile repository. */
  public Repository getProfileRepository() {
    return mProfileRepository;
  }

  /** Sets the profile item type. */
  public void setDefaultProfileType(String pType) {
    mDefaultProfileType = pType;
  }

  public String getDefaultProfileType() {
    return mDefaultProfileType;
  }

  public String getProfileRepositoryName() {
    return mProfileRepository == null ? null : mProfileRepository.getRepositoryName();
  }

  /** The repository of a name, or null. */
  Repository find(String pName) {
    for (Repository repository : mRepositories) {
      if (repository.getRepositoryName().equals(pName))
        return repository;
    }
    return null;
  }

  public String[] getItemTypes(String pRepositoryName) {
    Repository repository = find(pRepositoryName);
    if (repository == null)
      return null;
    List<String> types = new ArrayList<>();
    types.add(repository.getDefaultViewName());
    for (String type : repository.getItemDescriptorNames()) {
      if (!types.contains(type))
        types.add(type);
    }
    return types.toArray(new String[0]);
  }

  public DynamicBeanInfo getItemDescriptor(String pRepositoryName, String pItemType) {
    Repository repository = find(pRepositoryName);
    try {
      RepositoryItemDescriptor descriptor = repository == null ? null : repository.getItemDescriptor(pItemType);
      if (descriptor == null)
        return null;
      List<DynamicPropertyDescriptor> copies = new ArrayList<>();
      for (DynamicPropertyDescriptor property : descriptor.getPropertyDescriptors()) {
        DynamicPropertyDescriptor copy = new DynamicPropertyDescriptor(property.getName(), property.getPropertyType(),
                                                                       property.isReadable(), property.isWritable());
        copy.setComponentPropertyType(property.getComponentPropertyType());
        copies.add(copy);
      }
      return new SimpleDynamicBeanInfo(pItemType, copies.toArray(new DynamicPropertyDescriptor[0]));
    }
    catch (RepositoryException exc) {
      if (isLoggingError())
        logError(exc);
      return null;
    }
  }

  public java.util.LinkedHashMap<String, String> getRepositoryPaths() {
    java.util.LinkedHashMap<String, String> paths = new java.util.LinkedHashMap<>();
    for (Repository repository : mRepositories) {
      paths.put(repository.getRepositoryName(),
                repository instanceof atg.nucleus.GenericService ? ((atg.nucleus.GenericService) repository).getAbsoluteName() : null);
    }
    return paths;
  }
}
