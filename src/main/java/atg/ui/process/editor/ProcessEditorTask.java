package atg.ui.process.editor;

import atg.ui.common.DevOptionPane;
import atg.ui.common.DevResourceBundleList;
import atg.ui.common.DevUndoableCommand;
import atg.ui.common.registry.RegistryTaskContext;
import atg.ui.process.model.ProcessNodeFactory;
import atg.ui.process.model.ProcessRootNode;
import atg.ui.process.model.SegmentNode;
import atg.ui.process.rmi.ProcessClient;
import atg.ui.process.task.ProcessTask;
import atg.ui.process.task.ProcessTaskContext;
import atg.ui.seqeditor.model.SequenceModel;
import atg.ui.seqeditor.model.SequenceableNode;
import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;

import java.awt.BorderLayout;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.WindowConstants;

/**
 * The editor of one process of a registry task, in a window of its own: the process editor
 * panel under the tool bar of the actions its menu template defines (the actions call this
 * task's methods by name). Saving writes the process back through the task's process task
 * context.
 */
public class ProcessEditorTask
  implements ProcessEditorTaskContext
{
  /** The task of the registry the process is in. */
  private RegistryTaskContext mRegistryTaskContext;

  /** The path of the process in the registry. */
  private String mItemPath;

  /** The client of the process manager. */
  private ProcessClient mProcessClient;

  /** True if the user may change the process. */
  private boolean mEdit;

  /** The resources of the task's texts. */
  private DevResourceBundleList mResources = new DevResourceBundleList();

  /** The actions, by name. */
  private XclContext mMenuDefinition;

  /** The editor panel. */
  private ProcessEditorPanel mProcessEditorPanel;

  /** The document of the process as last saved (or read). */
  private byte[] mCurrentPDL;

  /** The window of the editor. */
  private JFrame mFrame;

  /**
   * Creates the editor of a process.
   * @param pRegistryTaskContext the task of the registry (a ProcessTask)
   * @param pItemPath the path of the process
   * @param pProcessClient the client of the process manager
   * @param pEdit true to allow changes
   */
  public ProcessEditorTask(RegistryTaskContext pRegistryTaskContext, String pItemPath,
                           ProcessClient pProcessClient, boolean pEdit)
  {
    mRegistryTaskContext = pRegistryTaskContext;
    mItemPath = pItemPath;
    mProcessClient = pProcessClient;
    mEdit = pEdit;
    mResources.insertBundle("atg.ui.process.editor.ProcessEditorTaskResources");
  }

  /** Returns the resources of the task's texts; subclasses insert their own first. */
  public DevResourceBundleList getResources()
  {
    return mResources;
  }

  public String getResourceString(String pKey)
  {
    return mResources.getString(pKey);
  }

  /** Returns the path of the process. */
  public String getItemPath()
  {
    return mItemPath;
  }

  public ProcessTaskContext getProcessTaskContext()
  {
    return ((ProcessTask) mRegistryTaskContext).getProcessTaskContext();
  }

  /** Returns the editor panel (null before the process is opened). */
  public ProcessEditorPanel getProcessEditorPanel()
  {
    return mProcessEditorPanel;
  }

  /** Returns true if the user may change the process: editing was asked for and it is not read-only. */
  public boolean isEditable()
  {
    SequenceModel model = mProcessEditorPanel == null ? null : mProcessEditorPanel.getModel();
    return mEdit && (model == null || !((ProcessRootNode) model.getRootNode()).isReadonly());
  }

  /** Records the document of the process as saved. */
  public void setCurrentPDL(byte[] pPDL)
  {
    mCurrentPDL = pPDL;
  }

  /**
   * Reads the process, makes the editor panel and the actions, and shows them in a window.
   */
  public void open()
  {
    SequenceableNode root = getProcessTaskContext().loadProcess(mRegistryTaskContext.getRegistryName(), mItemPath);
    if (root == null)
      return;
    mCurrentPDL = mRegistryTaskContext.getProjectModel().getRegistryClient()
      .getItem(mRegistryTaskContext.getRegistryName(), mItemPath);
    mProcessEditorPanel = createProcessEditorPanel();
    mProcessEditorPanel.setModel(new SequenceModel(root));
    JToolBar actions = (JToolBar) getMenuDefinition().getElement("EditorToolBar");
    mFrame = new JFrame(MessageFormat.format(getResourceString("editorTitle"), mItemPath));
    mFrame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    mFrame.getContentPane().add(actions, BorderLayout.NORTH);
    mFrame.getContentPane().add(mProcessEditorPanel, BorderLayout.CENTER);
    updateActionStatus();
    mFrame.setSize(1270, 560);
    mFrame.setLocationRelativeTo(null);
    mFrame.setVisible(true);
  }

  /**
   * Builds the actions into a context: the task is its element "Task", the texts come from
   * the task's resources, the template is atg.ui.process.editor.ProcessEditorTaskMenu.
   */
  protected void buildMenuDefinition(XclContext pContext)
  {
    pContext.putElement("Task", this);
    pContext.addBundle(new ResourceBundle() {
      protected Object handleGetObject(String pKey) {
        try {
          return mResources.getString(pKey);
        }
        catch (MissingResourceException exc) {
          return null;
        }
      }
      public Enumeration<String> getKeys() {
        return Collections.emptyEnumeration();
      }
    });
    Xuill.getTemplate("atg.ui.process.editor.ProcessEditorTaskMenu").buildContext(pContext);
  }

  /**
   * Creates the editor panel.
   */
  protected ProcessEditorPanel createProcessEditorPanel()
  {
    return new ProcessEditorPanel(this);
  }

  /** Returns the actions, by name, built on first use. */
  public XclContext getMenuDefinition()
  {
    if (mMenuDefinition == null) {
      mMenuDefinition = new XclContext();
      buildMenuDefinition(mMenuDefinition);
    }
    return mMenuDefinition;
  }

  /** Enables or disables the action of a name, if there is one. */
  public void setActionEnabled(String pName, boolean pEnabled)
  {
    Action action = mMenuDefinition == null ? null : (Action) mMenuDefinition.getElement(pName);
    if (action != null)
      action.setEnabled(pEnabled);
  }

  /** Returns the text of the action of a name. */
  public String getActionText(String pName)
  {
    return (String) ((Action) mMenuDefinition.getElement(pName)).getValue(Action.NAME);
  }

  /**
   * Enables the actions that apply: the changing ones when the process may be changed, undo,
   * redo and save when there is something to undo, redo or save, delete when a node other than
   * the process is selected.
   */
  public void updateActionStatus()
  {
    if (mMenuDefinition == null)
      return;
    boolean editable = isEditable();
    SequenceableNode selected = mProcessEditorPanel.getSelectedNode();
    for (String name : new String[] { "CreateEvent", "CreateCondition", "CreateAction", "CreateTime",
                                      "CreateFork", "CreateSegment", "CreateStop" })
      setActionEnabled(name, editable);
    setActionEnabled("DeleteNode", editable && selected != null && selected.getParent() != null);
    setActionEnabled("Undo", editable && mProcessEditorPanel.canUndo());
    setActionEnabled("Redo", editable && mProcessEditorPanel.canRedo());
    setActionEnabled("Save", editable && mProcessEditorPanel.hasActiveEdits());
  }

  /** Returns the node factory of the process model. */
  private ProcessNodeFactory getNodeFactory()
  {
    return getProcessTaskContext().getNodeFactory();
  }

  /** Inserts an event after the selection. */
  public void createEvent()
  {
    mProcessEditorPanel.insertNode(getNodeFactory().createEventNode(), getActionText("CreateEvent"), true, true);
  }

  /** Inserts a condition after the selection. */
  public void createCondition()
  {
    mProcessEditorPanel.insertNode(getNodeFactory().createConditionNode(), getActionText("CreateCondition"), true, true);
  }

  /** Inserts an action after the selection. */
  public void createAction()
  {
    mProcessEditorPanel.insertNode(getNodeFactory().createActionNode(), getActionText("CreateAction"), true, true);
  }

  /** Inserts a wait after the selection. */
  public void createTime()
  {
    mProcessEditorPanel.insertNode(getNodeFactory().createTimeNode(), getActionText("CreateTime"), true, true);
  }

  /** Inserts a fork of two branches after the selection. */
  public void createFork()
  {
    SequenceableNode fork = getNodeFactory().createForkNode();
    fork.add(getNodeFactory().createBranchNode());
    fork.add(getNodeFactory().createOtherwiseBranch());
    mProcessEditorPanel.insertNode(fork, getActionText("CreateFork"), true, false);
  }

  /** Inserts a stop after the selection. */
  public void createStop()
  {
    mProcessEditorPanel.insertNode(getNodeFactory().createStopNode(), getActionText("CreateStop"), true, false);
  }

  /** Adds a new segment to the process. */
  public void createSegment()
  {
    ProcessRootNode root = (ProcessRootNode) mProcessEditorPanel.getModel().getRootNode();
    mProcessEditorPanel.setSelectedNode(root);
    mProcessEditorPanel.insertNode(getNodeFactory().createSegmentNode(), getActionText("CreateSegment"), true, false);
  }

  /** Removes the selected node. */
  public void deleteNode()
  {
    SequenceableNode selected = mProcessEditorPanel.getSelectedNode();
    if (selected == null || selected.getParent() == null)
      return;
    mProcessEditorPanel.setSelectedNode(null);
    mProcessEditorPanel.doEdit(mProcessEditorPanel.removeNode(selected, getActionText("DeleteNode")));
  }

  /** Undoes the last edit. */
  public void undo()
  {
    mProcessEditorPanel.undo();
  }

  /** Redoes the last edit undone. */
  public void redo()
  {
    mProcessEditorPanel.redo();
  }

  public void changeSegmentName(final SegmentNode pSegment, String pName)
  {
    ProcessRootNode root = (ProcessRootNode) mProcessEditorPanel.getModel().getRootNode();
    final String oldName = pSegment.getSegmentName();
    final String newName = root.getUniqueSegmentName(pName);
    Runnable redo = () -> {
      pSegment.setSegmentName(newName);
      mProcessEditorPanel.getModel().nodeChanged(pSegment);
    };
    Runnable undo = () -> {
      pSegment.setSegmentName(oldName);
      mProcessEditorPanel.getModel().nodeChanged(pSegment);
    };
    redo.run();
    mProcessEditorPanel.doEdit(new DevUndoableCommand(getResourceString("renameSegment"), redo, undo));
  }

  /**
   * Saves the process; after a save the edits are forgotten and the registry task shows the
   * process anew.
   */
  public void save()
  {
    mProcessEditorPanel.commitDetails();
    SequenceableNode root = mProcessEditorPanel.getModel().getRootNode();
    ProcessTaskContext context = getProcessTaskContext();
    byte[] pdl = context.saveProcess(root, mItemPath);
    if (pdl != null) {
      setCurrentPDL(pdl);
      mProcessEditorPanel.discardAllEdits();
      context.setItemDirty(mItemPath);
    }
    updateActionStatus();
  }

  /**
   * Tells which segments of the running process would keep their instances if the edited
   * process were saved now.
   */
  public void verifyChanges()
  {
    mProcessEditorPanel.commitDetails();
    try {
      Map migratable = mProcessClient.isMigratable(mCurrentPDL, buildPDL(), mItemPath);
      DevOptionPane.showMessageDialog(mProcessEditorPanel, MessageFormat.format(getResourceString("verifyChangesResult"), migratable),
                                      getResourceString("verifyChangesTitle"), JOptionPane.INFORMATION_MESSAGE);
    }
    catch (Exception exc) {
      DevOptionPane.showMessageDialog(mProcessEditorPanel, exc.getMessage(), getResourceString("verifyChangesTitle"),
                                      JOptionPane.ERROR_MESSAGE);
    }
  }

  /** The document of the edited process, as it would be saved. */
  private byte[] buildPDL()
  {
    ProcessRootNode root = (ProcessRootNode) mProcessEditorPanel.getModel().getRootNode();
    long modified = root.getModificationTime();
    try {
      return getProcessTaskContext().buildProcess(root);
    }
    finally {
      root.setModificationTime(modified);
    }
  }

  /** Closes the editor's window. */
  public void close()
  {
    mFrame.dispose();
  }
}
