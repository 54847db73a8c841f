/*
 * Creates outcome node views whose detail editor comes from an XCL template. The template is
 * loaded once into a static field shared by every instance. Each createDetailEditor call builds a
 * new context from it and returns that context's "Editor" element.
 */
package atg.ui.workflow.view;

import atg.ui.process.editor.ProcessEditor;
import atg.ui.seqeditor.view.expression.ExpressionDetailEditor;
import atg.ui.seqeditor.view.expression.ExpressionView;
import atg.ui.workflow.model.OutcomeNode;
import atg.xcl.Xcl;
import atg.xcl.XclContext;
import atg.xcl.XclTemplate;

public class OutcomeView
  extends ExpressionView
{
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/workflow/view/OutcomeView.java#3 $$Change: 1174377 $";

  private static XclTemplate sEditorTemplate;

  public OutcomeView(ProcessEditor pEditor, OutcomeNode pNode)
  {
    super(pEditor, pNode);
  }

  public ExpressionDetailEditor createDetailEditor()
  {
    if(sEditorTemplate == null)
      sEditorTemplate = Xcl.getTemplate("atg.ui.workflow.view.OutcomeEditorTemplate");
    XclContext context = sEditorTemplate.createContext();
    return (ExpressionDetailEditor) context.getElement("Editor");
  }
}
