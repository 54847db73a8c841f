// Stand-in for the platform class atg.ui.common.model.RegistryClient: the admin client's view of the server's registries.
package atg.ui.common.model;

/**
 * The registry items the admin client has read; it keeps no copies yet, so there is nothing
 * to flush.
 */
public class RegistryClient
{
  /** Drops the client's copy of a registry item. */
  public void flushItem(String pRegistryName, String pPath) {
  }
}
