// Stand-in for the platform interface atg.ui.common.registry.interim.RegistryPicker60: asks the user for a registry path.
package atg.ui.common.registry.interim;

import atg.ui.common.DevResourceBundleList;

import javax.swing.tree.TreeCellRenderer;

/**
 * A dialog that asks for the path of a new, copied or renamed registry item (or folder), and,
 * for a new process, its instance limit, expiration and inheritance.
 */
public interface RegistryPicker60
{
  /** Sets the registry. */
  public void setRegistryName(String pRegistryName);

  /** Sets whether a folder is asked for. */
  public void setCreateFolder(boolean pCreateFolder);

  /** The renderer of the registry tree. */
  public TreeCellRenderer getCellRenderer();

  /** Sets the renderer of the registry tree. */
  public void setCellRenderer(TreeCellRenderer pCellRenderer);

  /** Sets the stem of the resource keys of the dialog's texts. */
  public void setPickerStem(String pPickerStem);

  /** Sets the resources of the dialog's texts. */
  public void setResources(DevResourceBundleList pResources);

  /** Prepares the dialog with a default path. */
  public void setup(String pDefaultPath, boolean pRename);

  /** Sets the help id. */
  public void setHelpID(String pHelpID);

  /** Shows the dialog; the path chosen, or null if cancelled. */
  public String getPathname();

  /** Whether the new process is inherited. */
  public boolean isInherit();

  /** The instance limit of the new process, -1 for none. */
  public long getMaxInstances();

  /** The expiration time of the new process in milliseconds, -1 for none. */
  public long getExpirationTime();
}
