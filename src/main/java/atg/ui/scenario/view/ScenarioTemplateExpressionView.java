/*
 * Displays expression nodes in scenario templates. When constructed, it finds the process root by
 * taking the parent of the expression's segment node. When the view is opened for editing, it
 * turns on placeholders in the expression panel and passes in the root's placeholders as external
 * ones.
 */
package atg.ui.scenario.view;

import atg.ui.expreditor.ExpressionPanel;
import atg.ui.process.common.ProcessUtilities;
import atg.ui.process.editor.ProcessEditor;
import atg.ui.process.model.ProcessExpressionNode;
import atg.ui.process.model.ProcessRootNode;
import atg.ui.process.view.ProcessExpressionView;
import atg.ui.seqeditor.view.DetailEditor;
import atg.ui.seqeditor.view.expression.DefaultExpressionDetailEditor;

public class ScenarioTemplateExpressionView
  extends ProcessExpressionView
{
  //--------------------------------------------------
  /** Class version string. */

  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/view/ScenarioTemplateExpressionView.java#3 $$Change: 1174377 $";

  //--------------------------------------------------
  // Constructor
  //--------------------------------------------------

  public ScenarioTemplateExpressionView
    (ProcessEditor pEditor, ProcessExpressionNode pNode)
  {
    super (pEditor, pNode);

    // The cast requires the segment's parent to be a ProcessRootNode, or construction fails with
    // ClassCastException. The root is looked up only here.
    mRootNode = (ProcessRootNode)ProcessUtilities.getSegmentNode(pNode).getParent();
  }

  //--------------------------------------------------
  // NodeView API
  //--------------------------------------------------

  /** Overridden to enable expression place holders and create
    * external placeholders.
    */

  public DetailEditor createOpenedView ()
  {
    // The cast requires the superclass to return a DefaultExpressionDetailEditor.
    DefaultExpressionDetailEditor editor = (DefaultExpressionDetailEditor)super.createOpenedView();
    ExpressionPanel panel = editor.getExpressionPanel();
    panel.setAllowPlaceholders(true);
    // Placeholders are fetched from the root each time the view opens, not at construction.
    panel.setExternalPlaceholders(mRootNode.getPlaceholders());
    return editor;
  }

  //--------------------------------------------------
  // Data
  //--------------------------------------------------

  private ProcessRootNode mRootNode;
}
