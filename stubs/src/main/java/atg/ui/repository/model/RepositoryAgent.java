// Stand-in for the platform interface atg.ui.repository.model.RepositoryAgent: the server's repositories as the admin client reaches them over RMI.
package atg.ui.repository.model;

import atg.beans.DynamicBeanInfo;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote access to the item types of the server's repositories, by repository name.
 */
public interface RepositoryAgent extends Remote
{
  /** The path the server binds its repository agent under. */
  public static final String REPOSITORY_AGENT = "/atg/devtools/RepositoryAgent";

  /** The item type names of a repository, the default one first; null for no such repository. */
  public String[] getItemTypes(String pRepositoryName) throws RemoteException;

  /** A copy of the description of an item type's properties, or null. */
  public DynamicBeanInfo getItemDescriptor(String pRepositoryName, String pItemType) throws RemoteException;

  /** The name of the profile repository. */
  public String getProfileRepositoryName() throws RemoteException;

  /** The profile item type. */
  public String getDefaultProfileType() throws RemoteException;

  /** The component paths of the repositories described, by repository name, in order. */
  public java.util.LinkedHashMap<String, String> getRepositoryPaths() throws RemoteException;
}
