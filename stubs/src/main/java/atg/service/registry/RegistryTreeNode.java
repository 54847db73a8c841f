// Stand-in for the platform class atg.service.registry.RegistryTreeNode: a node of a registry tree.
package atg.service.registry;

import java.io.Serializable;

/**
 * A node of a registry tree, holding the tree object of a document or folder.
 */
public class RegistryTreeNode implements Serializable
{
  RegistryTreeObject mRegistryTreeObject;

  /** Creates the node of a tree object. */
  public RegistryTreeNode(RegistryTreeObject pRegistryTreeObject) {
    mRegistryTreeObject = pRegistryTreeObject;
  }

  /** The tree object of this node. */
  public RegistryTreeObject getRegistryTreeObject() {
    return mRegistryTreeObject;
  }
}
