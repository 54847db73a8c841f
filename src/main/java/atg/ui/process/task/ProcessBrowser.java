package atg.ui.process.task;

import atg.process.ProcessException;
import atg.process.registry.ProcessTreeObject;
import atg.service.registry.RegistryTreeObject;
import atg.ui.common.registry.explorer.RegistryExplorerBrowser;

import java.util.Map;

/**
 * A RegistryExplorerBrowser responsible to managing the presentation
 * of ProcessTreeObject.
 */
public class ProcessBrowser extends RegistryExplorerBrowser
{
  //-------------------------------------
  // class members
  //-------------------------------------

  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/process/task/ProcessBrowser.java#4 $$Change: 1179550 $";

  //-------------------------------------
  // properties
  //-------------------------------------

  //-------------------------------------
  // methods
  //-------------------------------------

  public ProcessBrowser (String pRegistryName, ProcessTask pTask)
  {
    super(pRegistryName);

    mTask = pTask;

    // This makes the process browser's bundle available to getResourceString, including the
    // processDeleteReadOnly key.
    getResources().insertBundle("atg.ui.process.task.ProcessBrowserResources");
  }

  protected RegistryTreeObject createItem(Map pAttributes)
  {
    // The map is read with Integer keys 0 to 3: path, max instances (Long), expiration time (Long)
    // and inherit flag (Boolean). A missing value for keys 1 to 3 throws NullPointerException on
    // unboxing, and a wrong type throws ClassCastException.
    String newPath = (String)pAttributes.get(0);
    long maxinstances = ((Long)pAttributes.get(1)).longValue();
    long expirationTime = ((Long)pAttributes.get(2)).longValue();
    boolean inherit = ((Boolean)pAttributes.get(3)).booleanValue();

    return mTask.createProcess(newPath, maxinstances,
                                        expirationTime,
                                        inherit);
  }

  public boolean copyItem (String pSrcPathname, String pDestPathname)
  {
    return mTask.duplicateProcess(pSrcPathname, pDestPathname);
  }

  /**
   * Handles issuing an update instruction to the ProcessManager
   * for a removed process item.
   */
  protected boolean itemRemoved (String pPath)
  {
    // A ProcessException is only printed. The method still returns true.
    try {
      mTask.updateProcess(pPath);
    } catch (ProcessException e) {
      e.printStackTrace();
    }
    return true;
  }

  /**
   * Handles issuing an update instruction to the ProcessManager
   * for a renamed process item.
   */
  protected boolean itemRenamed(String pOldPath, String pNewPath)
  {
    try {
      // Both names are sent to the manager. If the first update throws, the second is skipped.
      mTask.updateProcess(pOldPath);
      mTask.updateProcess(pNewPath);
    } catch (ProcessException e) {
      e.printStackTrace();
    }
    return true;
  }

  /**
   * Handles remove of both the RegistryTreeObject and the process's
   * representation in the ProcessManager.
   */
  public boolean removeItem (String pPathname){
    // The manager is updated only when the registry removal succeeded. The return value reflects
    // the registry removal alone.
    boolean removed = super.removeItem (pPathname);
    if(removed){
      try {
        mTask.updateProcess(pPathname);
      } catch (ProcessException e) {
        e.printStackTrace();
      }
    }
    return removed;
  }

  /**
   * Handles rename of both the RegistryTreeObject and the process's
   * representation in the ProcessManager.
   */
  public boolean renameItem(String pSrcPathname, String pDestPathname)
  {
    // The manager is updated only after a successful registry rename. If the first update throws,
    // the second is skipped.
    boolean renamed = super.renameItem(pSrcPathname,pDestPathname);
    if(renamed){
      try {
        mTask.updateProcess(pSrcPathname);
        mTask.updateProcess(pDestPathname);
      } catch (ProcessException e) {
        e.printStackTrace();
      }
    }
    return renamed;
  }

  public String getResourceString (String pResourceKey)
  {
    // For a read-only selected item, the delete-confirmation key is swapped for a read-only
    // variant. The selection is cast to ProcessTreeObject.
    if (pResourceKey.equals("itemConfirmDelete")) {
      ProcessTreeObject item =
        (ProcessTreeObject) getExplorer().getTable().getSelectedRegistryTreeObject();
      if (item != null && item.isReadonly()) {
        pResourceKey = "processDeleteReadOnly";
      }
    }
    return super.getResourceString(pResourceKey);
  }

  //-------------------------------------
  // property: ProcessTask
  //-------------------------------------

  /**
   * Returns the ProcessTask.
   *
   * @return the ProcessTask.
   */
  public final ProcessTask getProcessTask ()
  {
    return mTask;
  }

  //-------------------------------------
  // member variables
  //-------------------------------------

  private ProcessTask mTask;
}
