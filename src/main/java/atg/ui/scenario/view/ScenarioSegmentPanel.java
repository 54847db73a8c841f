package atg.ui.scenario.view;

import atg.ui.process.editor.ProcessEditor;
import atg.ui.process.model.SegmentNode;
import atg.ui.process.view.EditableSegmentPanel;
import atg.ui.seqeditor.view.DetailedView;
import atg.ui.seqeditor.view.ViewFactory;

/**
 * ScenarioSegmentPanel provides an editable interface to a SegmentNode. It
 * overrides the default behavior of the panel so that when the segment label
 * component updates the name is written directly to the process task used
 * by node representation in the task in addition to the text rendered on the
 * label component.
 * <P>
 **/

public class ScenarioSegmentPanel
     extends EditableSegmentPanel
{
  //-------------------------------------
  /** Class version string. */

  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/view/ScenarioSegmentPanel.java#3 $ $Change: 1174377 $";

  //-------------------------------------
  // Constructors
  //-------------------------------------

  public ScenarioSegmentPanel (ProcessEditor pEditor, SegmentNode pSegmentNode,
                           ViewFactory pViewFactory) {
    super (pEditor, pSegmentNode, pViewFactory);
  }

  //-------------------------------------
  // NodeView API
  //-------------------------------------

 /**
  * Override this method to udpate the display properties.
  */

  public void graphNodeChanged () {
    super.graphNodeChanged();
    // The priority is refreshed after the superclass update, so a priority change on the node
    // reaches the label.
    updatePriority();
  }

  //-------------------------------------
  // DetailedNodeView API
  //-------------------------------------

 /**
  * Creates the label panel for the segment node. The label panel is sized
  * to show the full label and allows the user to enter and exit a detail
  * editing mode.
  */

  protected DetailedView createLabelPanel () {

    // Assumes the node's user object is a String and the node is a SegmentNode. Otherwise these
    // casts throw ClassCastException.
    String name = (String)(getSequenceableNode().getUserObject());
    int priority = ((SegmentNode)getSequenceableNode()).getPriority();

    return new ScenarioSegmentLabelPanel (name, priority) {
        public static final String CLASS_VERSION =
          "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/view/ScenarioSegmentPanel.java#3 $$Change: 1174377 $";

        // Sends the new name to the task's changeSegmentName instead of setting the label text
        // here.
        public void labelEdited (String pText)
        {
          ScenarioSegmentPanel.this.getProcessEditor().getTask().
              changeSegmentName((SegmentNode)(ScenarioSegmentPanel.this.getSequenceableNode()), pText);
        }
     };
  }

  //-------------------------------------

  protected void updatePriority () {
    // Assumes getSegmentLabel returns the ScenarioSegmentLabelPanel built by createLabelPanel. Any
    // other label type throws ClassCastException.
    int priority = ((SegmentNode)getSequenceableNode()).getPriority();
    ((ScenarioSegmentLabelPanel)getSegmentLabel()).setPriority(priority);
  }

}
