/*
 * Maps workflow model nodes to their views and to the connectors drawn between sibling nodes.
 * createNodeView tests the node type in a fixed order, uses the first match, and gives each view
 * its own mouse handling. It falls back to the superclass for any other type. createConnector
 * returns null before a start node, picks a width for connectors around task attributes and
 * outcomes, and otherwise defers to the superclass.
 */
package atg.ui.workflow.view;

import atg.ui.process.editor.ProcessEditor;
import atg.ui.process.event.ProcessNodeViewMouseAdapter;
import atg.ui.process.model.SegmentNode;
import atg.ui.process.view.ProcessNodeConnector;
import atg.ui.process.view.ProcessViewFactory;
import atg.ui.process.view.SegmentPanel;
import atg.ui.seqeditor.event.ChildViewMouseAdapter;
import atg.ui.seqeditor.event.NodeDragger;
import atg.ui.seqeditor.event.SequenceableViewMouseAdapter;
import atg.ui.seqeditor.model.SequenceableNode;
import atg.ui.seqeditor.view.Connector;
import atg.ui.seqeditor.view.SequenceableNodeView;
import atg.ui.workflow.event.WorkflowStartViewMouseAdapter;
import atg.ui.workflow.model.OutcomeNode;
import atg.ui.workflow.model.TaskAttributesNode;
import atg.ui.workflow.model.TaskNode;
import atg.ui.workflow.model.WorkflowStartNode;
import atg.xcl.XclContext;

import javax.swing.JPopupMenu;

public class WorkflowViewFactory extends ProcessViewFactory {

    public static String
        CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/workflow/view/WorkflowViewFactory.java#3 $$Change: 1174377 $";

    public WorkflowViewFactory(ProcessEditor pEditor) {
        super(pEditor);
    }

    public SequenceableNodeView createNodeView(SequenceableNode pNode) {
        if (pNode instanceof TaskNode) {
            TaskView view = new TaskView((TaskNode)pNode, this);
            // The adapter is not stored. Its constructor receives the editor and the view it
            // serves.
            new SequenceableViewMouseAdapter(getProcessEditor(), view);
            return view;
        } else if (pNode instanceof TaskAttributesNode) {
            TaskAttributesView view =
                new TaskAttributesView(getProcessEditor(),
                                       (TaskAttributesNode)pNode);
            ChildViewMouseAdapter mouseAdapter =
                new ChildViewMouseAdapter(getProcessEditor(), view);
            // The attributes view's popup menu is the "ElementPopup" element of the task's menu
            // definition.
            XclContext context =
                getProcessEditor().getTask().getMenuDefinition();
            mouseAdapter.setPopupMenu(((JPopupMenu)
                                       context.getElement("ElementPopup")));
            // if the editor is editable set a node dragger on the mouse
            // adapter
            if (getProcessEditor().isEditable()) {
                // A dragger is set only for editable editors. Without one, attribute nodes in a
                // read-only editor cannot be dragged.
                mouseAdapter.setDragger(new NodeDragger());
            }          
            return view;
        } else if (pNode instanceof OutcomeNode) {
            OutcomeView view =
                new OutcomeView(getProcessEditor(), (OutcomeNode)pNode);
            new ProcessNodeViewMouseAdapter(getProcessEditor(), view);
            return view;
        } else if (pNode instanceof SegmentNode) {
            return new SegmentPanel
                (getProcessEditor(), (SegmentNode)pNode, this);
        } else if (pNode instanceof WorkflowStartNode) {
            WorkflowStartView view = 
                new WorkflowStartView(getProcessEditor(), 
                                      (WorkflowStartNode)pNode);
            new WorkflowStartViewMouseAdapter(getProcessEditor(), view);
            return view;
        } else {
            return super.createNodeView(pNode);
        }
    }

    public Connector createConnector(SequenceableNode pParentNode,
                                     SequenceableNode pNode1,
                                     SequenceableNode pNode2) {
        // This test comes first, so nothing is ever drawn leading into a start node, whatever
        // pNode1 is.
        if (pNode2 instanceof WorkflowStartNode) {
            return null;
        } else if (pNode1 instanceof TaskAttributesNode) {
            ProcessNodeConnector pconnector =
                new ProcessNodeConnector(pParentNode,pNode1,pNode2);
            // The widths are 2 after an attributes node, 8 before one, 15 before an outcome, and 2
            // at the end of a task. The first match wins, so an attributes node followed by an
            // outcome gets 2, not 15.
            pconnector.setPreferredWidth(2);
            return pconnector;
        } else if (pNode2 instanceof TaskAttributesNode) {
            ProcessNodeConnector pconnector =
                new ProcessNodeConnector(pParentNode,pNode1,pNode2);
            pconnector.setPreferredWidth(8);
            return pconnector;
        } else if (pNode2 instanceof OutcomeNode) {
            ProcessNodeConnector pconnector =
                new ProcessNodeConnector(pParentNode,pNode1,pNode2);
            pconnector.setPreferredWidth(15);
            return pconnector;
        } else if (pParentNode instanceof TaskNode && pNode2 == null) {
            ProcessNodeConnector pconnector =
                new ProcessNodeConnector(pParentNode,pNode1,pNode2);
            pconnector.setPreferredWidth(2);
            return pconnector;
        } else  {
            // Any other pair gets the superclass's connector.
            return super.createConnector(pParentNode, pNode1, pNode2);
        }
    }


}
