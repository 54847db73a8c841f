// Stand-in for the platform class atg.ui.repository.model.RepositoryClientImpl: the repository client over the server's repository agent.
package atg.ui.repository.model;

import atg.beans.DynamicBeanInfo;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks the repository agent, keeping the answers. A repository's views are its item types
 * (without sub-views). A failed remote call is reported and answered with null.
 */
public class RepositoryClientImpl implements RepositoryClient
{
  RepositoryAgent mAgent;
  Map<String, DynamicBeanInfo> mDescriptors = new HashMap<>();
  Map<String, String> mPaths;

  /** Creates the client over the agent. */
  public RepositoryClientImpl(RepositoryAgent pAgent) {
    mAgent = pAgent;
  }

  public RepositoryNode getRepository(final String pRepositoryName) {
    final String[] types;
    try {
      types = mAgent.getItemTypes(pRepositoryName);
    }
    catch (RemoteException exc) {
      exc.printStackTrace();
      return null;
    }
    if (types == null)
      return null;
    final String path = getRepositoryPaths().get(pRepositoryName);
    return new RepositoryNode() {
      public String getName() {
        return pRepositoryName;
      }
      public String getWrappedRepositoryName() {
        return path;
      }
      public RepositoryViewNode[] getViews() {
        RepositoryViewNode[] views = new RepositoryViewNode[types.length];
        for (int i = 0; i < types.length; i++) {
          final String type = types[i];
          views[i] = new RepositoryViewNode() {
            public String getName() { return type; }
            public String getDisplayName() { return type; }
            public RepositoryViewNode[] getViews() { return null; }
          };
        }
        return views;
      }
      public String getDefaultView() {
        return types[0];
      }
    };
  }

  public synchronized DynamicBeanInfo getRepositoryItemDescriptor(String pRepositoryName, String pItemType) {
    String key = pRepositoryName + ":" + pItemType;
    if (!mDescriptors.containsKey(key)) {
      try {
        mDescriptors.put(key, mAgent.getItemDescriptor(pRepositoryName, pItemType));
      }
      catch (RemoteException exc) {
        exc.printStackTrace();
        return null;
      }
    }
    return mDescriptors.get(key);
  }

  public DynamicBeanInfo getProfileItemDescriptor(String pProfileType) {
    try {
      return getRepositoryItemDescriptor(mAgent.getProfileRepositoryName(),
                                         pProfileType != null ? pProfileType : getDefaultProfileType());
    }
    catch (RemoteException exc) {
      exc.printStackTrace();
      return null;
    }
  }

  public String getDefaultProfileType() {
    try {
      return mAgent.getDefaultProfileType();
    }
    catch (RemoteException exc) {
      exc.printStackTrace();
      return null;
    }
  }

  public RepositoryNode getProfileRepository() {
    try {
      return getRepository(mAgent.getProfileRepositoryName());
    }
    catch (RemoteException exc) {
      exc.printStackTrace();
      return null;
    }
  }

  /** The component paths of the server's repositories by name (empty if they cannot be had). */
  synchronized java.util.Map<String, String> getRepositoryPaths() {
    if (mPaths == null) {
      try {
        mPaths = mAgent.getRepositoryPaths();
      }
      catch (RemoteException exc) {
        exc.printStackTrace();
        return new HashMap<>();
      }
    }
    return mPaths;
  }

  public RepositoryNode[] listRepositories() {
    java.util.List<RepositoryNode> nodes = new java.util.ArrayList<>();
    for (String name : getRepositoryPaths().keySet()) {
      RepositoryNode node = getRepository(name);
      if (node != null)
        nodes.add(node);
    }
    return nodes.isEmpty() ? null : nodes.toArray(new RepositoryNode[0]);
  }
}
