package atg.ui.process.editor;

import atg.ui.common.DevUndoableCommand;
import atg.ui.process.model.ProcessExpressionNode;
import atg.ui.process.model.ProcessRootNode;
import atg.ui.process.view.ProcessExpressionView;
import atg.ui.process.view.ProcessViewFactory;
import atg.ui.process.view.SegmentPanel;
import atg.ui.seqeditor.common.SequenceConstants;
import atg.ui.seqeditor.model.BranchNode;
import atg.ui.seqeditor.model.SequenceModel;
import atg.ui.seqeditor.model.SequenceableNode;
import atg.ui.seqeditor.view.DetailEditor;
import atg.ui.seqeditor.view.SequenceableNodeView;
import atg.ui.seqeditor.view.ViewFactory;
import atg.ui.seqeditor.view.expression.DefaultExpressionDetailEditor;
import atg.ui.seqeditor.view.expression.ExpressionDetailEditor;
import atg.ui.seqeditor.view.expression.ExpressionView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

/**
 * The editor of a process: the views of its segments and elements (made by the view factory)
 * above the opened view of the selected expression node (an expression panel, or the detail
 * editor of an ExpressionView). Edits go through the sequence model
 * and are kept for undo; after each the process is validated again and the views are made
 * anew.
 */
public class ProcessEditorPanel
  extends JPanel
  implements ProcessEditor
{
  /** The task the editor works for. */
  private ProcessEditorTaskContext mTask;

  /** Makes the views of the nodes. */
  private ViewFactory mViewFactory;

  /** The model edited. */
  private SequenceModel mModel;

  /** The selected node. */
  private SequenceableNode mSelectedNode;

  /** The edits that can be undone. */
  private UndoManager mUndoManager = new UndoManager();

  /** True when an expression was edited since the edits were last discarded. */
  private boolean mExpressionEdited;

  /** The holder of the process views. */
  private JPanel mSequencePanel = new JPanel(new BorderLayout());

  /** The holder of the opened view of the selected expression. */
  private JPanel mDetailPanel = new JPanel(new BorderLayout());

  /** The opened view of the selected expression, or null. */
  private DetailEditor mDetailEditor;

  /**
   * Creates the editor of a task.
   * @param pTask the task the editor works for
   */
  public ProcessEditorPanel(ProcessEditorTaskContext pTask)
  {
    super(new BorderLayout());
    mTask = pTask;
    mViewFactory = createViewFactory();
    mSequencePanel.setBackground(SequenceConstants.BACKGROUND_COLOR);
    JScrollPane details = new JScrollPane(mDetailPanel);
    details.setPreferredSize(new Dimension(600, 90));
    JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(mSequencePanel), details);
    split.setResizeWeight(0.8);
    add(split, BorderLayout.CENTER);
  }

  /**
   * Returns the view factory of a new editor: a ProcessViewFactory.
   */
  protected ViewFactory createViewFactory()
  {
    return new ProcessViewFactory(this);
  }

  /**
   * Sets the view factory and shows the views it makes.
   */
  public void setViewFactory(ViewFactory pViewFactory)
  {
    mViewFactory = pViewFactory;
    rebuild();
  }

  /**
   * Sets the model to edit, validates it and shows it.
   */
  public void setModel(SequenceModel pModel)
  {
    mModel = pModel;
    mModel.addTreeModelListener(new TreeModelListener() {
      public void treeNodesChanged(TreeModelEvent pEvent) {
        nodesChanged(pEvent);
      }
      public void treeNodesInserted(TreeModelEvent pEvent) {
        rebuild();
      }
      public void treeNodesRemoved(TreeModelEvent pEvent) {
        rebuild();
      }
      public void treeStructureChanged(TreeModelEvent pEvent) {
        rebuild();
      }
    });
    validateModel();
    rebuild();
  }

  public SequenceModel getModel()
  {
    return mModel;
  }

  public ProcessEditorTaskContext getTask()
  {
    return mTask;
  }

  public boolean isEditable()
  {
    return mTask.isEditable();
  }

  public SequenceableNode getSelectedNode()
  {
    return mSelectedNode;
  }

  /**
   * Selects a node: frames its view and opens the view of an expression node below.
   */
  public void setSelectedNode(SequenceableNode pNode)
  {
    if (mDetailEditor != null)
      mDetailEditor.commit();
    mSelectedNode = pNode;
    mDetailPanel.removeAll();
    mDetailEditor = null;
    if (pNode instanceof ProcessExpressionNode) {
      SequenceableNodeView view = mViewFactory.createNodeView(pNode);
      if (view instanceof ProcessExpressionView) {
        mDetailEditor = ((ProcessExpressionView) view).createOpenedView();
        if (mDetailEditor instanceof DefaultExpressionDetailEditor) {
          ((DefaultExpressionDetailEditor) mDetailEditor).getExpressionPanel().addChangeListener(e -> expressionEdited());
        }
        mDetailPanel.add((Component) mDetailEditor, BorderLayout.CENTER);
      }
      else if (view instanceof ExpressionView) {
        mDetailEditor = ((ExpressionView) view).createOpenedView();
        if (mDetailEditor instanceof ExpressionDetailEditor)
          ((ExpressionDetailEditor) mDetailEditor).addChangeListener(e -> expressionEdited());
        mDetailPanel.add((Component) mDetailEditor, BorderLayout.CENTER);
      }
    }
    mDetailPanel.revalidate();
    mDetailPanel.repaint();
    highlight(mSequencePanel);
    mTask.updateActionStatus();
  }

  /**
   * Inserts a node after the selected node (or as the last child of a selected segment or
   * branch, or as a new segment when nothing is selected), as an undoable edit.
   *
   * @param pNode the node
   * @param pCommandName the name of the edit
   * @param pSelect true to select the node
   * @param pOpen true to select the node and open its view
   */
  public void insertNode(SequenceableNode pNode, String pCommandName, boolean pSelect, boolean pOpen)
  {
    SequenceableNode parent;
    int index;
    if (mSelectedNode == null || mSelectedNode == mModel.getRootNode() || mSelectedNode.getParent() == null) {
      parent = mModel.getRootNode();
      index = parent.getChildCount();
    }
    else if (mSelectedNode instanceof BranchNode) {
      parent = mSelectedNode;
      index = parent.getChildCount();
    }
    else {
      parent = (SequenceableNode) mSelectedNode.getParent();
      index = parent.getIndex(mSelectedNode) + 1;
    }
    doEdit(parent.add(new SequenceableNode[] { pNode }, index, this, pCommandName, false));
    if (pSelect || pOpen)
      setSelectedNode(pNode);
  }

  public UndoableEdit insertNode(SequenceableNode pNode, SequenceableNode pParent, int pIndex, String pCommandName)
  {
    return pParent.add(new SequenceableNode[] { pNode }, pIndex, this, pCommandName, false);
  }

  public UndoableEdit removeNode(final SequenceableNode pNode, String pCommandName)
  {
    final SequenceableNode parent = (SequenceableNode) pNode.getParent();
    final int index = parent.getIndex(pNode);
    Runnable redo = () -> mModel.removeNodeFromParent(pNode);
    Runnable undo = () -> mModel.insertNodeInto(pNode, parent, index);
    redo.run();
    return new DevUndoableCommand(pCommandName, redo, undo);
  }

  /**
   * Keeps an edit for undo, then validates the process and shows it anew.
   */
  public void doEdit(UndoableEdit pEdit)
  {
    mUndoManager.addEdit(pEdit);
    validateModel();
    rebuild();
    mTask.updateActionStatus();
  }

  /** Undoes the last edit. */
  public void undo()
  {
    if (mUndoManager.canUndo())
      mUndoManager.undo();
    validateModel();
    rebuild();
    mTask.updateActionStatus();
  }

  /** Redoes the last edit undone. */
  public void redo()
  {
    if (mUndoManager.canRedo())
      mUndoManager.redo();
    validateModel();
    rebuild();
    mTask.updateActionStatus();
  }

  /** Returns true if there is an edit to undo. */
  public boolean canUndo()
  {
    return mUndoManager.canUndo();
  }

  /** Returns true if there is an edit to redo. */
  public boolean canRedo()
  {
    return mUndoManager.canRedo();
  }

  /**
   * Forgets the edits (after a save).
   */
  public void discardAllEdits()
  {
    mUndoManager.discardAllEdits();
    mExpressionEdited = false;
  }

  /**
   * Returns true if the process was changed since the edits were last discarded.
   */
  public boolean hasActiveEdits()
  {
    return mUndoManager.canUndo() || mExpressionEdited;
  }

  /**
   * Applies the values typed into the opened view of the selected expression.
   */
  public void commitDetails()
  {
    if (mDetailEditor != null)
      mDetailEditor.commit();
  }

  /** An expression was edited in the opened view. */
  void expressionEdited()
  {
    mExpressionEdited = true;
    validateModel();
    rebuild();
    mTask.updateActionStatus();
  }

  /** Validates the process. */
  void validateModel()
  {
    SequenceableNode root = mModel.getRootNode();
    root.validate(mTask.getProcessTaskContext().createScope());
  }

  /** Makes the views anew. */
  void rebuild()
  {
    if (mModel == null)
      return;
    mSequencePanel.removeAll();
    mSequencePanel.add((Component) mViewFactory.createNodeView(mModel.getRootNode()), BorderLayout.NORTH);
    highlight(mSequencePanel);
    mSequencePanel.revalidate();
    mSequencePanel.repaint();
  }

  /** Lets the views of changed segments show their changes; other changes make all views anew. */
  void nodesChanged(TreeModelEvent pEvent)
  {
    Object[] changed = pEvent.getChildren();
    boolean segmentsOnly = changed != null;
    for (int i = 0; changed != null && i < changed.length; i++) {
      SequenceableNodeView view = findView(mSequencePanel, changed[i]);
      if (view instanceof SegmentPanel)
        ((SegmentPanel) view).graphNodeChanged();
      else
        segmentsOnly = false;
    }
    if (!segmentsOnly)
      rebuild();
  }

  /** The view of a node among a container's components, or null. */
  SequenceableNodeView findView(Container pContainer, Object pNode)
  {
    for (Component component : pContainer.getComponents()) {
      if (component instanceof SequenceableNodeView && ((SequenceableNodeView) component).getSequenceableNode() == pNode)
        return (SequenceableNodeView) component;
      if (component instanceof Container) {
        SequenceableNodeView view = findView((Container) component, pNode);
        if (view != null)
          return view;
      }
    }
    return null;
  }

  /** Frames the view of the selected node. */
  void highlight(Container pContainer)
  {
    for (Component component : pContainer.getComponents()) {
      if (component instanceof SequenceableNodeView && !(component instanceof SegmentPanel)
          && !(((SequenceableNodeView) component).getSequenceableNode() instanceof ProcessRootNode)) {
        boolean selected = ((SequenceableNodeView) component).getSequenceableNode() == mSelectedNode;
        if (!(((SequenceableNodeView) component).getSequenceableNode() instanceof BranchNode))
          ((JComponent) component).setBorder(selected ? BorderFactory.createLineBorder(SequenceConstants.SELECTION_COLOR, 2)
                                             : BorderFactory.createEmptyBorder(2, 2, 2, 2));
      }
      if (component instanceof SegmentPanel)
        ((SegmentPanel) component).setSelected(((SegmentPanel) component).getSequenceableNode() == mSelectedNode);
      if (component instanceof Container)
        highlight((Container) component);
    }
  }
}
