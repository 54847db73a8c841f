/*
 * Adds one text field to the workflow detail editor for the outcome's "atg.workflow.formURI"
 * attribute. It reads the attribute after the base class loads the expression and writes it back
 * only after the base commit succeeds.
 */
package atg.ui.workflow.view;

import atg.ui.common.DevTextField;
import atg.ui.expreditor.Expression;
import atg.ui.workflow.expression.AttributesExpression;
import atg.xcl.XclContext;

import java.awt.Component;

public class OutcomeEditor 
  extends WorkflowExpressionDetailEditor
{
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/workflow/view/OutcomeEditor.java#3 $$Change: 1174377 $";

  private DevTextField mURIField;
  
  public Component getContentPanel(XclContext pContext)
  {
    // The field comes from the same XCL context as the base widgets, so this must run before
    // setContentPanelExpression or commitContentPanel touch it.
    mURIField = (DevTextField) pContext.getElement("URIField");
    return super.getContentPanel(pContext);
  }

  public void setContentPanelExpression(Expression pExpression)
  {
    super.setContentPanelExpression(pExpression);
    String text = (String) getAttributesExpression().getAttribute("atg.workflow.formURI");
    if(text != null)
      mURIField.setText(text);
  }

  public boolean commitContentPanel()
  {
    if(!super.commitContentPanel())
      return false;
    AttributesExpression expr = getAttributesExpression();
    // Trimmed text; blank input clears the attribute only if it was already set, so an unset
    // attribute is left alone.
    String text = mURIField.getText().trim();
    if(text.length() > 0)
      expr.setAttribute("atg.workflow.formURI", text);
    else if(expr.getAttribute("atg.workflow.formURI") != null)
      expr.setAttribute("atg.workflow.formURI", null);
    return true;
  }
}
