package atg.ui.process.task;

import atg.process.ProcessException;
import atg.service.registry.RegistryException;
import atg.service.registry.RegistryTreeObject;
import atg.ui.common.DevResourceBundle;
import atg.ui.common.UIUtilities;
import atg.ui.common.registry.RegistryTaskContext;
import atg.ui.hub.task.Task;
import atg.ui.process.editor.ProcessEditorTask;
import atg.ui.process.model.ProcessRootNode;
import atg.ui.process.rmi.ProcessClient;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * The task of the processes of one process manager: its panel is an explorer of the manager's
 * process registry with commands to make, open, copy, rename and delete processes and to set
 * the manager's debug logging. The process client is the project model's tool under the
 * task's client key.
 */
public class ProcessTask extends Task implements RegistryTaskContext
{
  /** The resources of the task's texts. */
  public static DevResourceBundle RESOURCES =
    DevResourceBundle.getBundle("atg.ui.process.task.ProcessTaskResources");

  /** The key of the process client among the project model's tools. */
  private String mClientKey;

  /** The explorer of the registry. */
  private ProcessExplorer mExplorer;

  /** The registry commands. */
  private ProcessBrowser mBrowser;

  /** The context of the process models the task edits, made on first use. */
  private ProcessTaskContext mProcessTaskContext;

  /**
   * Creates the task.
   * @param pTaskKey the task's key
   * @param pClientKey the key of the process client among the project model's tools
   */
  public ProcessTask(String pTaskKey, String pClientKey)
  {
    super(pTaskKey);
    mClientKey = pClientKey;
  }

  /**
   * Returns the client of the task's process manager.
   */
  public ProcessClient getProcessClient()
  {
    return (ProcessClient) getProjectModel().getTool(mClientKey);
  }

  /**
   * Returns the absolute name of the registry the task shows: the process registry.
   */
  public String getRegistryName()
  {
    return getProcessClient().getProcessRegistryAbsoluteName();
  }

  /**
   * Returns the type (name extension) of the registry items the task shows, or null for all.
   */
  protected String getItemType()
  {
    return null;
  }

  /**
   * Returns the context of the process models the task edits, or null if the task edits none.
   */
  public ProcessTaskContext getProcessTaskContext()
  {
    if (mProcessTaskContext == null)
      mProcessTaskContext = createProcessTaskContext();
    return mProcessTaskContext;
  }

  /**
   * Creates the context of the process models the task edits; a plain process task edits
   * none.
   */
  protected ProcessTaskContext createProcessTaskContext()
  {
    return null;
  }

  /**
   * Makes the panel: the registry explorer under the command buttons.
   */
  protected JComponent createTaskPanel()
  {
    mExplorer = createExplorer();
    mExplorer.setItemType(getItemType());
    mBrowser = createBrowser();
    mBrowser.setExplorer(mExplorer);
    mExplorer.getTable().addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent pEvent) {
        if (pEvent.getClickCount() == 2)
          openSelectedItem();
      }
    });
    JToolBar commands = new JToolBar();
    commands.setFloatable(false);
    commands.add(action("New", () -> mBrowser.newItem()));
    commands.add(action("Open", this::openSelectedItem));
    commands.add(action("Copy", () -> mBrowser.copySelectedItem()));
    commands.add(action("Rename", () -> mBrowser.renameSelectedItem()));
    commands.add(action("Delete", () -> mBrowser.deleteSelectedItem()));
    commands.add(action("Refresh", () -> mExplorer.refresh()));
    commands.add(action("DebugLogging", () -> ProcessDebugDialog.editSettings(UIUtilities.getFrameAncestor(mExplorer),
      RESOURCES.getString("DebugLogging"), getProcessClient())));
    addCommands(commands);
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(commands, BorderLayout.NORTH);
    panel.add(mExplorer, BorderLayout.CENTER);
    return panel;
  }

  /** Adds the task's own commands after the registry commands; a plain process task has none. */
  protected void addCommands(JToolBar pCommands)
  {
  }

  /** An action named by a key of the task's resources that runs a command. */
  protected AbstractAction action(String pKey, final Runnable pCommand)
  {
    return new AbstractAction(RESOURCES.getString(pKey)) {
      public void actionPerformed(ActionEvent pEvent) {
        pCommand.run();
      }
    };
  }

  /**
   * Creates the explorer of the task's registry.
   */
  protected ProcessExplorer createExplorer()
  {
    return new ProcessExplorer(getProjectModel(), getRegistryName());
  }

  /**
   * Creates the registry commands.
   */
  protected ProcessBrowser createBrowser()
  {
    return new ProcessBrowser(getRegistryName(), this);
  }

  /** Returns the registry commands (null before the panel is made). */
  public ProcessBrowser getBrowser()
  {
    return mBrowser;
  }

  /** Opens the selected process for editing. */
  private void openSelectedItem()
  {
    RegistryTreeObject item = mExplorer.getTable().getSelectedRegistryTreeObject();
    if (item != null)
      openItem(item, true);
  }

  /**
   * Opens a process of the registry in its editor.
   * @param pItem the process
   * @param pEdit true to allow changes
   */
  public void openItem(RegistryTreeObject pItem, boolean pEdit)
  {
    ProcessEditorTask editor = createEditorTask(pItem.getPathname(), pEdit);
    if (editor != null)
      editor.open();
  }

  /**
   * Creates the editor of a process; a plain process task has none.
   */
  protected ProcessEditorTask createEditorTask(String pPath, boolean pEdit)
  {
    return null;
  }

  /**
   * Makes a new process at a path of the registry (the item type is added to a name without
   * it), disabled, with one segment and the given lifetime settings; has the process manager
   * load it.
   *
   * @param pPath the path
   * @param pMaxInstances the instance limit, -1 for none
   * @param pExpirationTime the time after which instances expire, in milliseconds, -1 for never
   * @param pInherit true if the process is inherited
   * @return the registry item of the new process, or null if it was not made
   */
  public RegistryTreeObject createProcess(String pPath, long pMaxInstances, long pExpirationTime, boolean pInherit)
  {
    ProcessTaskContext context = getProcessTaskContext();
    if (context == null)
      return null;
    String path = pPath;
    if (getItemType() != null && !path.endsWith("." + getItemType()))
      path = path + "." + getItemType();
    ProcessRootNode root = createProcessRoot();
    if (root == null)
      return null;
    root.setProcessName(path);
    root.setMaxInstances(pMaxInstances);
    root.setExpirationTime(pExpirationTime);
    root.setInherit(pInherit);
    if (context.saveProcess(root, path) == null)
      return null;
    try {
      return getProjectModel().getRegistryClient().getTreeObject(getRegistryName(), path);
    }
    catch (RegistryException exc) {
      return null;
    }
  }

  /**
   * Creates the model of a new process: disabled, by the client's user, created now, with one
   * segment; null if none is to be made.
   */
  protected ProcessRootNode createProcessRoot()
  {
    ProcessRootNode root = getProcessTaskContext().getNodeFactory().createProcessNode(
      getProjectModel().getClient().getUserName(), false, System.currentTimeMillis(), -1);
    root.repair(null, null);
    return root;
  }

  /**
   * Copies a process of the registry to another path (with the task's name extension, as
   * createProcess adds it): the copy is by the client's user, created now.
   *
   * @return true if the copy was saved
   */
  public boolean duplicateProcess(String pSrcPath, String pDestPath)
  {
    ProcessTaskContext context = getProcessTaskContext();
    ProcessRootNode root = context == null ? null : (ProcessRootNode) context.loadProcess(getRegistryName(), pSrcPath);
    if (root == null)
      return false;
    String path = pDestPath;
    if (getItemType() != null && !path.endsWith("." + getItemType()))
      path = path + "." + getItemType();
    root.setProcessName(path);
    root.setAuthor(getProjectModel().getClient().getUserName());
    root.setCreationTime(System.currentTimeMillis());
    root.setOriginalModificationTime(-1);
    return context.saveProcess(root, path) != null;
  }

  /**
   * Has the process manager load the process at a path anew (or drop it, if it is gone).
   */
  public void updateProcess(String pPath) throws ProcessException
  {
    getProcessClient().updateProcess(pPath);
  }

  /**
   * Shows the registry anew.
   */
  public void setItemDirty(String pPath)
  {
    if (mExplorer != null)
      mExplorer.refresh();
  }
}
