/*
 * Adds to the process segment node a reference to the expression node that supplies its profile
 * type. ScenarioExpressionNode clears it before visiting a people-element expression, then hands
 * this segment to the visitor that sets it.
 */
package atg.ui.scenario.model;

import atg.ui.process.model.SegmentNode;
import atg.ui.seqeditor.model.expression.ExpressionNode;

/**
 * This sequenceable node represents a SegmentNode for a scenario model.
 * 
 * 
 */

public class ScenarioSegmentNode extends SegmentNode {
  public static String CLASS_VERSION =
      "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/model/ScenarioSegmentNode.java#3 $$Change: 1174377 $";

  //-------------------------------------

  private ExpressionNode mProfileTypeExpressionNode;

  //-------------------------------------

  public void setProfileTypeExpressionNode(ExpressionNode pExpressionNode) {
    // A null value is allowed and means no profile-type expression is recorded.
    mProfileTypeExpressionNode = pExpressionNode;
  }

  // -------------------------------------

  public ExpressionNode getProfileTypeExpressionNode() {
    // This may be null until a people-element validation has set it.
    return mProfileTypeExpressionNode;
  }
}
