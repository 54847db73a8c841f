/*
 * Creates task-attribute node views whose detail editor comes from the task editor XCL template.
 * The template is loaded once into a static field shared by every instance. Each
 * createDetailEditor call builds a fresh context and returns its "Editor" element.
 */
package atg.ui.workflow.view;

import atg.ui.process.editor.ProcessEditor;
import atg.ui.seqeditor.view.expression.ExpressionDetailEditor;
import atg.ui.seqeditor.view.expression.ExpressionView;
import atg.ui.workflow.model.TaskAttributesNode;
import atg.xcl.Xcl;
import atg.xcl.XclContext;
import atg.xcl.XclTemplate;

public class TaskAttributesView
  extends ExpressionView
{
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/workflow/view/TaskAttributesView.java#3 $$Change: 1174377 $";

  private static XclTemplate sEditorTemplate;

  public TaskAttributesView(ProcessEditor pEditor, TaskAttributesNode pNode)
  {
    super(pEditor, pNode);
  }

  public ExpressionDetailEditor createDetailEditor()
  {
    if(sEditorTemplate == null)
      sEditorTemplate = Xcl.getTemplate("atg.ui.workflow.view.TaskEditorTemplate");
    XclContext context = sEditorTemplate.createContext();
    return (ExpressionDetailEditor) context.getElement("Editor");
  }
}
