package atg.ui.scenario.view;

import atg.ui.process.editor.ProcessEditor;
import atg.ui.process.event.ProcessNodeViewMouseAdapter;
import atg.ui.process.model.ProcessExpressionNode;
import atg.ui.seqeditor.model.SequenceableNode;
import atg.ui.seqeditor.view.SequenceableNodeView;

/**
 * ScenarioTemplateViewFactory extends ScenarioViewFactory by installing
 * ScenarioTemplateExpressionViews for expression nodes.
 * <P>
 **/

public class ScenarioTemplateViewFactory
     extends ScenarioViewFactory
{
  //-------------------------------------
  /** Class version string. */

  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/view/ScenarioTemplateViewFactory.java#3 $$Change: 1174377 $";

  /**
   * Construct a ScenarioTemplateViewFactory
   */
  public ScenarioTemplateViewFactory (ProcessEditor pEditor)
  {
    super (pEditor);
  }

  //-------------------------------------
  // ViewFactory API
  //-------------------------------------

  /**
   * Create a ScenarioTemplateExpressionView for expression nodes; other
   * nodes are handled by the superclass.
   */
  public SequenceableNodeView createNodeView (SequenceableNode pNode) {

    // Expression nodes are caught before delegating, so they never get the superclass view.
    if (pNode instanceof ProcessExpressionNode) {
      ScenarioTemplateExpressionView panel = new ScenarioTemplateExpressionView
        (getProcessEditor(), (ProcessExpressionNode)pNode);
      // The adapter is not kept. It is created only for the effect of its constructor on the
      // panel.
      new ProcessNodeViewMouseAdapter (getProcessEditor(), panel);
      return panel;
    }

    // Every other node type, including root and segment nodes, goes to ScenarioViewFactory.
    return super.createNodeView(pNode);
  }
}
