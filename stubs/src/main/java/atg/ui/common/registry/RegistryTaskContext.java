// Stand-in for the platform interface atg.ui.common.registry.RegistryTaskContext: the task that shows a registry and opens its items.
package atg.ui.common.registry;

import atg.ui.common.model.ProjectModel;

/**
 * A task showing the items of a registry.
 */
public interface RegistryTaskContext
{
  /** The project model of the task. */
  public ProjectModel getProjectModel();

  /** The absolute name of the registry. */
  public String getRegistryName();

  /** Tells the task an item of its registry changed, so its views show the item anew. */
  public void setItemDirty(String pPath);
}
