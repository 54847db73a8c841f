// Stand-in for the platform class atg.ui.common.registry.explorer.RegistryExplorerBrowser: the item commands of a registry explorer.
package atg.ui.common.registry.explorer;

import atg.service.registry.RegistryTreeObject;
import atg.ui.common.DevOptionPane;
import atg.ui.common.DevResourceBundleList;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.registry.interim.RegistryPicker60;

import java.awt.Frame;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.tree.TreeCellRenderer;

/**
 * New, copy, rename and delete of the items of a registry shown in an explorer. A picker asks
 * for paths; new items are made by createItem from the picker's answers (keys 0 to 3: path,
 * instance limit, expiration, inheritance), copies by copyItem; the registry client stores,
 * renames and removes.
 */
public class RegistryExplorerBrowser
{
  String mRegistryName;
  RegistryExplorer mExplorer;
  DevResourceBundleList mResources = new DevResourceBundleList();

  /** Creates the browser of a registry. */
  public RegistryExplorerBrowser(String pRegistryName) {
    mRegistryName = pRegistryName;
    mResources.insertBundle("atg.ui.common.registry.explorer.RegistryExplorerBrowserResources");
  }

  /** The resources of the browser's texts; subclasses insert their own first. */
  public DevResourceBundleList getResources() {
    return mResources;
  }

  /** The text of a resource key. */
  public String getResourceString(String pResourceKey) {
    return mResources.getString(pResourceKey);
  }

  /** Sets the explorer the browser acts on. */
  public void setExplorer(RegistryExplorer pExplorer) {
    mExplorer = pExplorer;
  }

  /** The explorer the browser acts on. */
  public RegistryExplorer getExplorer() {
    return mExplorer;
  }

  /** The project model. */
  public ProjectModel getProjectModel() {
    return mExplorer.mProjectModel;
  }

  /** The frame dialogs are shown over. */
  public Frame getDialogFrame() {
    return UIUtilities.getFrameAncestor(mExplorer);
  }

  /** The picker of a path: asks for a path (folder, rename or duplicate) in an input dialog. */
  protected RegistryPicker60 createPicker(final boolean pFolder, boolean pRename, boolean pDuplicate) {
    return new RegistryPicker60() {
      String mDefaultPath;
      DevResourceBundleList mPickerResources;
      String mStem;
      TreeCellRenderer mRenderer;
      public void setRegistryName(String pName) { }
      public void setCreateFolder(boolean pCreateFolder) { }
      public TreeCellRenderer getCellRenderer() { return mRenderer; }
      public void setCellRenderer(TreeCellRenderer pRenderer) { mRenderer = pRenderer; }
      public void setPickerStem(String pStem) { mStem = pStem; }
      public void setResources(DevResourceBundleList pResources) { mPickerResources = pResources; }
      public void setup(String pDefaultPath, boolean pRenaming) { mDefaultPath = pDefaultPath; }
      public void setHelpID(String pHelpID) { }
      public String getPathname() {
        return (String) JOptionPane.showInputDialog(getDialogFrame(), mPickerResources.getString(mStem + ".prompt"),
          mPickerResources.getString(mStem + ".title"), JOptionPane.QUESTION_MESSAGE, null, null, mDefaultPath);
      }
      public boolean isInherit() { return false; }
      public long getMaxInstances() { return -1; }
      public long getExpirationTime() { return -1; }
    };
  }

  /** Checks a picker's answer; accepted by default. */
  protected boolean acceptPickerInput(RegistryPicker60 pPicker, String pID) {
    return true;
  }

  /** Asks a picker of a kind for a path, starting at a default path; null if cancelled. */
  RegistryPicker60 pick(boolean pRename, boolean pDuplicate, String pStem, String pDefaultPath) {
    RegistryPicker60 picker = createPicker(false, pRename, pDuplicate);
    picker.setRegistryName(mRegistryName);
    picker.setCreateFolder(false);
    picker.setPickerStem(pStem);
    picker.setResources(mResources);
    picker.setup(pDefaultPath, pRename);
    return picker;
  }

  /** Asks for a new item and makes it; returns it, or null if cancelled. */
  public RegistryTreeObject newItem() {
    RegistryPicker60 picker = pick(false, false, "newRegistryPicker", mExplorer.getTree().getSelectedFolder());
    String path = picker.getPathname();
    if (path == null || !acceptPickerInput(picker, path))
      return null;
    Map<Integer, Object> attributes = new HashMap<>();
    attributes.put(0, path);
    attributes.put(1, picker.getMaxInstances());
    attributes.put(2, picker.getExpirationTime());
    attributes.put(3, picker.isInherit());
    RegistryTreeObject item = createItem(attributes);
    mExplorer.refresh();
    if (item != null)
      mExplorer.getTable().selectItem(item.getPathname());
    return item;
  }

  /** Makes a new item from a picker's answers; makes none by default. */
  protected RegistryTreeObject createItem(Map pAttributes) {
    return null;
  }

  /** Asks for the path of a copy of the selected item and makes it. */
  public void copySelectedItem() {
    RegistryTreeObject item = mExplorer.getTable().getSelectedRegistryTreeObject();
    if (item == null)
      return;
    String path = pick(false, true, "copyRegistryPicker", item.getPathname()).getPathname();
    if (path != null && !path.equals(item.getPathname()) && copyItem(item.getPathname(), path)) {
      mExplorer.refresh();
      mExplorer.getTable().selectItem(path);
    }
  }

  /** Copies an item: stores its document under the new path. */
  public boolean copyItem(String pSrcPathname, String pDestPathname) {
    byte[] bytes = getProjectModel().getRegistryClient().getItem(mRegistryName, pSrcPathname);
    return bytes != null && getProjectModel().getRegistryClient().putItem(mRegistryName, pDestPathname, bytes);
  }

  /** Asks for the new path of the selected item and renames it. */
  public void renameSelectedItem() {
    RegistryTreeObject item = mExplorer.getTable().getSelectedRegistryTreeObject();
    if (item == null)
      return;
    String path = pick(true, false, "renameRegistryPicker", item.getPathname()).getPathname();
    if (path != null && !path.equals(item.getPathname()) && renameItem(item.getPathname(), path)) {
      mExplorer.refresh();
      mExplorer.getTable().selectItem(path);
    }
  }

  /** Renames an item: stores its document unchanged under the new path and removes the old one. */
  public boolean renameItem(String pSrcPathname, String pDestPathname) {
    byte[] bytes = getProjectModel().getRegistryClient().getItem(mRegistryName, pSrcPathname);
    return bytes != null && getProjectModel().getRegistryClient().putItem(mRegistryName, pDestPathname, bytes)
      && getProjectModel().getRegistryClient().removeItem(mRegistryName, pSrcPathname);
  }

  /** Asks whether to delete the selected item and deletes it. */
  public void deleteSelectedItem() {
    RegistryTreeObject item = mExplorer.getTable().getSelectedRegistryTreeObject();
    if (item == null)
      return;
    int answer = DevOptionPane.showConfirmDialog(mExplorer,
      MessageFormat.format(getResourceString("itemConfirmDelete"), item.getPathname()),
      getResourceString("itemConfirmDeleteTitle"), JOptionPane.YES_NO_OPTION);
    if (answer == JOptionPane.YES_OPTION && removeItem(item.getPathname()))
      mExplorer.refresh();
  }

  /** Removes an item from the registry. */
  public boolean removeItem(String pPathname) {
    return getProjectModel().getRegistryClient().removeItem(mRegistryName, pPathname);
  }
}
