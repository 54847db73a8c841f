package atg.ui.scenario.model;

import atg.ui.expreditor.Construct;
import atg.ui.process.expression.ProcessExpressionContext;
import atg.ui.process.model.ProcessExpressionNode;
import atg.ui.process.task.ProcessTaskContext;
import atg.ui.scenario.expression.ProfileTypeChoiceVisitor;
import atg.ui.scenario.expression.ScenarioExpressionContext;
import atg.ui.seqeditor.model.TraversalInfo;

import java.util.Collection;

import javax.swing.tree.TreeNode;

/**
 * This class represents the model corresponding to an expression within a
 * scenario.
 * 
 * 
 */

public class ScenarioExpressionNode extends ProcessExpressionNode {
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/model/ScenarioExpressionNode.java#3 $$Change: 1174377 $";

  // the default scope
  private static ScenarioScope DEFAULT_SCOPE = new ScenarioScope();

  //-------------------------------------

  public ScenarioExpressionNode(ProcessTaskContext pTask, String pElementType, Construct pConstruct) {
    super(pTask, pElementType, pConstruct);
  }

  // -------------------------------------

  protected Collection doValidate(TraversalInfo pTraversalInfo) {
    Collection problems = super.doValidate(pTraversalInfo);

    // Assumes validation always runs with a ScenarioScope. Any other TraversalInfo throws
    // ClassCastException, unlike getScenarioScope, which falls back to the default.
    ScenarioScope scope = (ScenarioScope) pTraversalInfo;

    String constructName = getExpression().getConstruct().getName();
    // A null name is mapped to empty so the equals test below cannot throw.
    if (constructName == null) {
      constructName = "";
    }

    // Extract profile type from people element
    if (constructName.equals("people-element")) {
      ProfileTypeChoiceVisitor visitor = new ProfileTypeChoiceVisitor();

      // Give the visitor the current scenario scope
      visitor.setScenarioScope(scope);

      // Use the parent as segment node if it is one
      ScenarioSegmentNode segmentNode = null;
      TreeNode parentNode = getParent();
      if (parentNode instanceof ScenarioSegmentNode) {
        segmentNode = (ScenarioSegmentNode) parentNode;
      }

      // Set the segment node into the visitor in order to set the expression
      // node
      // which is going to be used to obtain the profile type
      visitor.setSegmentNode(segmentNode);
      // Clear the expression recorded by an earlier pass, so each validation starts with none
      // before the visitor runs.
      if (segmentNode != null) {
        segmentNode.setProfileTypeExpressionNode(null);
      }

      // visit the expression
      getExpression().accept(visitor, null);
    }

    return problems;
  }

  // -------------------------------------

  protected ProcessExpressionContext createExpressionContext() {
    return new ScenarioExpressionContext(this);
  }

  // -------------------------------------

  public ScenarioScope getScenarioScope() {
    TraversalInfo scope = getTraversalInfo();
    // Nodes outside a scenario traversal all share this one static scope: status 3, no profile
    // type. Changing it affects every such node.
    return (scope instanceof ScenarioScope) ? (ScenarioScope) scope : DEFAULT_SCOPE;
  }
}
