/*
 * Adds task settings to the workflow detail editor: an assignable check box, a subject combo
 * filled from the asset names in the node's workflow scope, and an ACL string edited through a
 * dialog. Values are read from the attribute expression after the base class loads it and held in
 * the widgets and mACLString. They are written back only when commitContentPanel gets past the
 * base commit, so changes made in setAccessRights stay pending until then.
 */
package atg.ui.workflow.view;

import atg.ui.common.DevCheckBox;
import atg.ui.common.DevComboBox;
import atg.ui.common.UIUtilities;
import atg.ui.expreditor.Expression;
import atg.ui.security.acl.ClientACLEditable;
import atg.ui.security.acl.GenericACLDialog;
import atg.ui.seqeditor.model.TraversalInfo;
import atg.ui.seqeditor.model.expression.ExpressionNode;
import atg.ui.workflow.common.WorkflowResources;
import atg.ui.workflow.editor.WorkflowEditor;
import atg.ui.workflow.editor.WorkflowEditorTaskContext;
import atg.ui.workflow.expression.AttributesExpression;
import atg.ui.workflow.model.WorkflowScope;
import atg.ui.workflow.rmi.WorkflowClient;
import atg.workflow.WorkflowException;
import atg.xcl.XclContext;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;

public class TaskEditor
  extends WorkflowExpressionDetailEditor
{
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/workflow/view/TaskEditor.java#3 $$Change: 1174377 $";

  /**
   * Serialized ACL as stored in "atg.workflow.acl"; it may be null and is replaced only when the
   * access dialog ends with OK.
   */
  private String mACLString;
  private DevCheckBox mAssignableCheckBox;
  private DevComboBox mTaskSubjectCombo;

  public Component getContentPanel(XclContext pContext)
  {
    mAssignableCheckBox = (DevCheckBox) pContext.getElement("AssignableCheckBox");
    mTaskSubjectCombo = (DevComboBox) pContext.getElement("TaskSubjectCombo");
    return super.getContentPanel(pContext);
  }

  public void setContentPanelExpression(Expression pExpression)
  {
    super.setContentPanelExpression(pExpression);
    AttributesExpression expr = getAttributesExpression();
    mACLString = (String) expr.getAttribute("atg.workflow.acl");
    Boolean bVal = (Boolean) expr.getAttribute("atg.workflow.assignable");
    if(bVal != null)
      mAssignableCheckBox.setSelected(bVal.booleanValue());
    // Index 0 always holds the "unspecified" entry, so asset i sits at combo index i+1. For
    // example, assets {"a","b"} with current subject "b" select index 2, and a missing or
    // unmatched subject selects 0.
    ArrayList subjects = new ArrayList();
    subjects.add(WorkflowResources.getString("unspecifiedTaskSubject"));
    int cursel = 0;
    String currentSubject = (String) expr.getAttribute("atg.workflow.taskSubject");
    ExpressionNode exprNode = getExpressionNode();
    // A null node, or traversal info that is not a WorkflowScope, leaves only the placeholder
    // entry in the combo.
    TraversalInfo info = (exprNode != null) ? exprNode.getTraversalInfo() : null;
    WorkflowScope scope = (info instanceof WorkflowScope) ? (WorkflowScope) info : null;
    if(scope != null)
    {
      String assetNames[] = scope.getAssetScope().listAssetNames();
      for (int i = 0; i < assetNames.length; i++)
      {
        String subj = assetNames[i];
        subjects.add(subj);
        if(subj != null && subj.equals(currentSubject))
          cursel = i+1;
      }
    }
    mTaskSubjectCombo.setModel(new DefaultComboBoxModel(subjects.toArray()));
    mTaskSubjectCombo.setSelectedIndex(cursel);
  }

  public boolean commitContentPanel()
  {
    if(!super.commitContentPanel())
      return false;
    AttributesExpression expr = getAttributesExpression();
    expr.setAttribute("atg.workflow.acl", mACLString);
    expr.setAttribute("atg.workflow.assignable",
                      (mAssignableCheckBox.isSelected() ? Boolean.TRUE : Boolean.FALSE));
    // The placeholder at index 0 maps to null, so choosing it stores null for the task subject.
    String subject = null;
    if(mTaskSubjectCombo != null &&
       mTaskSubjectCombo.getSelectedIndex() != 0)
      subject = mTaskSubjectCombo.getSelectedString();
    expr.setAttribute("atg.workflow.taskSubject", subject);
    return true;
  }

  public void setAccessRights()
  {
    WorkflowEditorTaskContext editor = ((WorkflowEditor) getSequenceEditor()).getWorkflowEditorTask();
    WorkflowClient client = editor.getWorkflowTaskContext().getWorkflowClient();
    ClientACLEditable aclState = null;
    try
    {
      // If conversion fails, the stack trace is printed and the method returns without a dialog,
      // leaving mACLString as it was.
      aclState = client.convertStringToTaskACLState(mACLString);
    } catch (WorkflowException e)
    {
      e.printStackTrace();
      return;
    }
    // The ACL state is labelled with the trimmed task name from the base editor's name field.
    aclState.setDisplayName(getNameField().getText().trim());
    GenericACLDialog dialog = new GenericACLDialog(UIUtilities.getFrameAncestor(this),
                                                   aclState, false);
    dialog.setDefaultRightState(new Integer(0));
    dialog.show();
    // Cancel leaves mACLString untouched. On OK the edited state is turned back into a string,
    // which reaches the expression only at the next commit.
    if(dialog.isOk())
    {
      try
      {
        // Recompute string ACL
        mACLString = client.convertTaskACLStateToString(aclState);
      } catch (WorkflowException e)
      {
        e.printStackTrace();
        return;
      }
    }
  }
}
