// Stand-in for the platform class atg.ui.common.model.ProjectModel: the admin client's connection and the tools modules add to it.
package atg.ui.common.model;

import atg.ui.component.model.ComponentAgent;
import atg.ui.component.model.ComponentClient;
import atg.ui.repository.model.RepositoryAgent;
import atg.ui.repository.model.RepositoryClientImpl;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the connection to the server, its component, registry and messaging clients, and the
 * tools (clients, extensions, classes) modules add under a key; several tools may share a key.
 * The repository client is the tool "repositoryClient".
 */
public class ProjectModel
{
  DevClient mClient;
  ComponentClient mComponentClient;
  RegistryClient mRegistryClient;
  MessagingClient mMessagingClient;
  Map<String, List<Object>> mTools = new LinkedHashMap<>();

  /** Creates the model of the server a client is connected to. */
  public ProjectModel(DevClient pClient) throws RemoteException {
    mClient = pClient;
    mComponentClient = new ComponentClient((ComponentAgent) pClient.lookup(ComponentAgent.COMPONENT_AGENT));
    mRegistryClient = new RegistryClient(mComponentClient);
    mMessagingClient = new MessagingClient(mComponentClient);
    addTool("repositoryClient", new DeferredClient(pClient, RepositoryAgent.REPOSITORY_AGENT) {
      protected Object realize(java.rmi.Remote pAgent) {
        return new RepositoryClientImpl((RepositoryAgent) pAgent);
      }
    });
  }

  /** The client of the server's message types. */
  public MessagingClient getMessagingClient() {
    return mMessagingClient;
  }

  /** The connection to the server. */
  public DevClient getClient() {
    return mClient;
  }

  /** The client of the server's components. */
  public ComponentClient getComponentClient() {
    return mComponentClient;
  }

  /** The client of the server's registries. */
  public RegistryClient getRegistryClient() {
    return mRegistryClient;
  }

  /** Adds a tool under a key. */
  public synchronized void addTool(String pKey, Object pTool) {
    mTools.computeIfAbsent(pKey, k -> new ArrayList<>()).add(pTool);
  }

  /**
   * The first tool added under a key, or null; a DeferredClient is realized and its client
   * returned (null if its agent cannot be reached).
   */
  public Object getTool(String pKey) {
    List<Object> tools;
    synchronized (this) {
      tools = mTools.get(pKey);
    }
    if (tools == null)
      return null;
    Object tool = tools.get(0);
    if (!(tool instanceof DeferredClient))
      return tool;
    try {
      return ((DeferredClient) tool).getClient();
    }
    catch (RemoteException exc) {
      exc.printStackTrace();
      return null;
    }
  }

  /** All tools added under a key, in the order they were added. */
  public synchronized Enumeration getToolSet(String pKey) {
    return Collections.enumeration(new ArrayList<>(mTools.getOrDefault(pKey, new ArrayList<>())));
  }
}
