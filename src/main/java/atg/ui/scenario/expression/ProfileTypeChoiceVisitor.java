/*
 * Walks an expression tree to record the chosen profile type: each ProfileTypeChoiceExpression it
 * reaches sets the scope's profile type and, when a segment node was given, registers its
 * expression node with that segment. Terminal expressions are accepted without action, and other
 * choice expressions go to the default visitor.
 */
package atg.ui.scenario.expression;

import atg.ui.expreditor.ChoiceExpression;
import atg.ui.expreditor.DefaultExpressionVisitor;
import atg.ui.expreditor.TerminalExpression;
import atg.ui.process.expression.ProcessExpressionContext;
import atg.ui.scenario.model.ScenarioScope;
import atg.ui.scenario.model.ScenarioSegmentNode;

public class ProfileTypeChoiceVisitor extends DefaultExpressionVisitor
{
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/expression/ProfileTypeChoiceVisitor.java#3 $$Change: 1174377 $";

  ScenarioScope mScope;
  ScenarioSegmentNode mSegmentNode;

  public ProfileTypeChoiceVisitor() {
  }

  public void setScenarioScope(ScenarioScope pScope) {
    // Must be set before a profile type choice is visited, since visit writes the chosen type into
    // it.
    mScope = pScope;
  }

  public void setSegmentNode(ScenarioSegmentNode pSegmentNode) {
    mSegmentNode = pSegmentNode;
  }
  
  public boolean visit(TerminalExpression pExpression, Object pParam)
  {
    return true;
  }

  public boolean visit(ChoiceExpression pExpression, Object pParam)
  {
    if (pExpression instanceof ProfileTypeChoiceExpression) {
      ProfileTypeChoiceExpression choice =
        (ProfileTypeChoiceExpression)pExpression;
      // The segment is optional; without one only the scope is updated.
      if (mSegmentNode != null) {
        ProcessExpressionContext context =
          (ProcessExpressionContext)choice.getContext();
        mSegmentNode.setProfileTypeExpressionNode(context.getProcessExpressionNode());
      }
      // Stores null when the default type is chosen or nothing is chosen.
      mScope.setProfileType(choice.getCurrentProfileType());
      return true;
    } else {
      return super.visit(pExpression, pParam);
    }
  }
}
