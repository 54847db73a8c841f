// Stand-in for the platform interface atg.service.registry.RegistryFilter: selects nodes of a registry tree.
package atg.service.registry;

/**
 * Decides which nodes of a registry tree are shown.
 */
public interface RegistryFilter
{
  /** True if the node passes the filter. */
  public boolean acceptNode(RegistryTreeNode pNode);
}
