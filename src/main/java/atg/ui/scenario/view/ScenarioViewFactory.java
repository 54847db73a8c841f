/*
 * Chooses a view for each node by its type. The process root gets a VerticalSequenceContainer, and
 * segment nodes get a ScenarioSegmentPanel with a mouse adapter. Every other node type goes to
 * ProcessViewFactory. Insertion handling, drop targets and dragging are installed only when the
 * editor is editable.
 */
package atg.ui.scenario.view;

import atg.ui.process.editor.ProcessEditor;
import atg.ui.process.event.EditableSegmentPanelMouseAdapter;
import atg.ui.process.event.SegmentInsertionMouseAdapter;
import atg.ui.process.model.ProcessRootNode;
import atg.ui.process.model.SegmentNode;
import atg.ui.process.view.ProcessViewFactory;
import atg.ui.seqeditor.event.InsertionStripDropTarget;
import atg.ui.seqeditor.event.NodeDragger;
import atg.ui.seqeditor.model.SequenceableNode;
import atg.ui.seqeditor.view.SequenceableNodeView;
import atg.ui.seqeditor.view.VerticalSequenceContainer;

/**
 * ScenarioViewFactory creates the views for the process root and segment
 * nodes, and installs their mouse handlers, drop targets and draggers when
 * the editor is editable.
 * <P>
 **/

public class ScenarioViewFactory
     extends ProcessViewFactory
{
  //-------------------------------------
  /** Class version string. */

  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/view/ScenarioViewFactory.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // Constructors
  //-------------------------------------

  public ScenarioViewFactory (ProcessEditor pEditor) {
    super (pEditor);
  }

  //-------------------------------------
  // ViewFactory API
  //-------------------------------------

 /**
  * Overrides to create and install ScenarioSegmentPanels and their mouse
  * handlers.
  */

  public SequenceableNodeView createNodeView (SequenceableNode pNode) {

    if (pNode instanceof ProcessRootNode) {

      ProcessEditor editor = getProcessEditor();
      VerticalSequenceContainer panel = new VerticalSequenceContainer (pNode, this, true);

      // A read-only editor gets neither insertion handling nor a drop target, but it still gets
      // viewport dragging below.
      if (editor.isEditable()) {
        new SegmentInsertionMouseAdapter (editor, panel);
        // The move and copy prompts come from the task's resources under "moveNodes.text" and
        // "copyNodes.text".
        panel.setViewDropTarget (new InsertionStripDropTarget (panel, editor,
          editor.getTask().getResourceString ("moveNodes.text"),
          editor.getTask().getResourceString ("copyNodes.text")));
      }

      panel.enableViewportDragging();
      return panel;

    }

    if (pNode instanceof SegmentNode) {
      ProcessEditor editor = getProcessEditor();
      ScenarioSegmentPanel panel = new ScenarioSegmentPanel
                                   (editor, (SegmentNode)pNode, this);
      // The mouse adapter is created whether or not the editor is editable. Only the node dragger
      // depends on the editable flag.
      EditableSegmentPanelMouseAdapter adapter =
                new EditableSegmentPanelMouseAdapter (editor, panel);
      if (editor.isEditable())
        adapter.setDragger (new NodeDragger());
      return panel;
    }

    // All remaining node types, expression nodes among them, are handled by ProcessViewFactory.
    // ScenarioTemplateViewFactory catches expression nodes before it calls this method.
    return super.createNodeView(pNode);
  }

}
