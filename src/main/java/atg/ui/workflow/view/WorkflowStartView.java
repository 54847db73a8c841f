/*
 * Displays a workflow's start node in the sequence editor and passes its selection and highlight
 * on to a parent SequenceableView, so both change together. When closed it shows a plain label.
 * When opened it first clears its own state and then returns a detail editor. That editor is built
 * from an XCL template that is loaded once into a static field.
 */
package atg.ui.workflow.view;

import atg.ui.process.editor.ProcessEditor;
import atg.ui.seqeditor.view.DetailEditor;
import atg.ui.seqeditor.view.LabelPanel;
import atg.ui.seqeditor.view.SequenceableView;
import atg.ui.seqeditor.view.expression.ExpressionDetailEditor;
import atg.ui.seqeditor.view.expression.ExpressionView;
import atg.ui.workflow.common.WorkflowResources;
import atg.ui.workflow.model.WorkflowStartNode;
import atg.xcl.Xcl;
import atg.xcl.XclContext;
import atg.xcl.XclTemplate;

import java.awt.Component;

public class WorkflowStartView extends ExpressionView {

    public static String
        CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/workflow/view/WorkflowStartView.java#3 $$Change: 1174377 $";

    /**
     * Construct Start view with given editor and WorkflowStartNode
     **/
    public WorkflowStartView(ProcessEditor pEditor, WorkflowStartNode pNode) {
        super(pEditor, pNode);
    }

    /**
     * Override to select expression when a Start is selected
     **/
    public void setSelected(int pSelected) {
        // Acts only when the state flips between zero and nonzero. For example, going from 0 to 1
        // forwards the change, but going from 1 to 2 does nothing at all.
        if ((getSelected() != 0) != (pSelected != 0)) {
            super.setSelected(pSelected);
            Component parent = getParent();
            if (parent instanceof SequenceableView) {
                ((SequenceableView)parent).setSelected(pSelected);
            }
        }
    }

    /**
     * Override to highlight expression when a WorkflowStartView is highlighted
     **/
    public void setHighlighted(int pHighlighted) {
        // Highlighting compares exact values, unlike selection. So going from 1 to 2 is forwarded
        // here.
        if (pHighlighted != getHighlighted()) {
            super.setHighlighted(pHighlighted);
            Component parent = getParent();
            if (parent instanceof SequenceableView) {
                ((SequenceableView)parent).setHighlighted(pHighlighted);
            }
        }
    }

    /**
     * Returns detail editor for Expression nodes
     **/
    public DetailEditor createOpenedView() {
        // Clear existing highlighting and selection
        setHighlighted(0);
        // Clearing both states before opening also clears them on the parent through the overrides
        // above.
        setSelected(0);
        // Create proper editor
        return super.createOpenedView();
    }

    public SequenceableView createClosedView() {
        return new LabelPanel(WorkflowResources.getString
                                  ("workflowStartNodeLabel"));
    }

    private static XclTemplate sEditorTemplate = null;    

    public ExpressionDetailEditor createDetailEditor() {
        // The template is loaded on first use only. Each call creates a new context, so every call
        // returns a new editor element.
        if (sEditorTemplate == null) {
            sEditorTemplate =
                Xcl.getTemplate("atg.ui.workflow.view." +
                                "WorkflowStartEditorTemplate");
        }
        XclContext context = sEditorTemplate.createContext();
        return (ExpressionDetailEditor)context.getElement("Editor");
    }
}
