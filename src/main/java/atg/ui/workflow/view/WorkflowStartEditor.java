/*
 * Holds the property editor for a workflow's start node, which reads and writes the form URI,
 * resource bundle and ACL attributes of the node's attributes expression. getContentPanel looks up
 * the text fields in the XCL context, so it must run before the expression is loaded or committed.
 * setContentPanelExpression copies the attribute values into the fields and into mACLString.
 * commitContentPanel writes them back only after the superclass commit succeeds. setAccessRights
 * edits mACLString in a dialog, and that change reaches the expression only at the next commit.
 */
package atg.ui.workflow.view;

import atg.ui.common.DevLabel;
import atg.ui.common.DevTextField;
import atg.ui.common.UIUtilities;
import atg.ui.expreditor.Expression;
import atg.ui.security.acl.ClientACLEditable;
import atg.ui.security.acl.GenericACLDialog;
import atg.ui.workflow.editor.WorkflowEditor;
import atg.ui.workflow.editor.WorkflowEditorTaskContext;
import atg.ui.workflow.expression.AttributesExpression;
import atg.ui.workflow.rmi.WorkflowClient;
import atg.workflow.WorkflowException;
import atg.xcl.XclContext;

import java.awt.Component;

public class WorkflowStartEditor extends WorkflowExpressionDetailEditor {

    public static String
        CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/workflow/view/WorkflowStartEditor.java#3 $$Change: 1174377 $";

    private DevLabel mResourceBundleLabel;
    private DevTextField mResourceBundleTextField;
    private DevTextField mURIField;
    private String mACLString;

    public Component getContentPanel(XclContext pContext) {
        // Each field is found by its element name in the template context. The resource bundle
        // field is null-checked when values are loaded.
        mResourceBundleLabel =
                (DevLabel)pContext.getElement("ResourceBundleLabel");
        mResourceBundleTextField = 
                (DevTextField)pContext.getElement("ResourceBundleField");
        mURIField = (DevTextField)pContext.getElement("URIField");
        return super.getContentPanel(pContext);
    }

    public void setContentPanelExpression(Expression pExpression) {
        super.setContentPanelExpression(pExpression);
        AttributesExpression expr = getAttributesExpression();
        // The form URI is copied only when the attribute is present. A null attribute leaves
        // whatever text the field already holds.
        String text = (String)expr.getAttribute("atg.workflow.formURI");
        if (text != null) {
            mURIField.setText(text);
        }

        if (mResourceBundleTextField != null) {
            String currentResourceBundle = 
		(String)expr.getAttribute("atg.workflow.resourceBundle");
            if (currentResourceBundle != null) {
                mResourceBundleTextField.setText(currentResourceBundle);
            }
        }
	// The ACL string is held here rather than in a text field. Only setAccessRights changes it, and
	// commit writes it back, even when it is null.
	mACLString = (String)expr.getAttribute("atg.workflow.acl");
    }

    public void abortContentPanel() {
    }

    public boolean commitContentPanel() {
        if (!super.commitContentPanel()) {
            return false;
        }
        AttributesExpression expr = getAttributesExpression();
        String text = mURIField.getText().trim();
        if (text.length() > 0) {
            expr.setAttribute("atg.workflow.formURI", text);
        } else if (expr.getAttribute("atg.workflow.formURI") != null) {
            // only set the form URI to null if it exists so as
            // to avoid marking the expression dirty
            expr.setAttribute("atg.workflow.formURI", null);
        }

        // Unlike the form URI, a blank bundle name is always written as null, even when the
        // attribute was already absent.
        String resourceBundleText = mResourceBundleTextField.getText().trim();
        if (resourceBundleText.length() > 0) {
            expr.setAttribute("atg.workflow.resourceBundle",
                              resourceBundleText);
        } else {
            expr.setAttribute("atg.workflow.resourceBundle", null);
        }
	expr.setAttribute("atg.workflow.acl", mACLString);
        return true;
    }

    public void activateDefaultEditor() {
        // Focus goes to the display name, and its text is selected so that typing replaces it.
        getDisplayNameField().requestFocus();
        getDisplayNameField().selectAll();
    }
    public void setAccessRights(){
	// Builds the editable ACL state from mACLString through the workflow client. If that
	// conversion fails, the trace is printed and no dialog is shown. If the dialog is cancelled,
	// or converting back fails, mACLString keeps its old value.
	WorkflowEditor editor               = (WorkflowEditor)getSequenceEditor();
	WorkflowEditorTaskContext editorTaskContext = editor.getWorkflowEditorTask();
	WorkflowClient            workflowClient   = editorTaskContext.getWorkflowTaskContext().getWorkflowClient();
	ClientACLEditable         aclState         = null;
	try{
	    aclState                       = workflowClient.convertStringToWorkflowACLState(mACLString);
	}catch(WorkflowException e){
	    e.printStackTrace();
	    return;
	}
	// The item path becomes the display name shown in the dialog.
	aclState.setDisplayName(editorTaskContext.getItemPath());
	
	GenericACLDialog genericACLDialog       = new GenericACLDialog(UIUtilities.getFrameAncestor(this),aclState, false);
	genericACLDialog.setDefaultRightState(new Integer(0));
	genericACLDialog.show();
	if (genericACLDialog.isOk()){
	    try{
		mACLString = workflowClient.convertWorkflowACLStateToString(aclState);
	    }catch(WorkflowException e){
		e.printStackTrace();
	    }
	}
    }
}
