/*
 * Chooses profile groups against the bean info of the scenario's current profile type, read from
 * the scenario scope of the context's expression node and looked up through the repository client.
 */
package atg.ui.scenario.expression;

import atg.beans.DynamicBeanInfo;
import atg.ui.expreditor.targeting.GroupChoiceExpression;
import atg.ui.process.expression.ProcessExpressionContext;
import atg.ui.scenario.model.ScenarioExpressionNode;

import java.beans.IntrospectionException;

public class ProfileGroupChoiceExpression extends GroupChoiceExpression {
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/expression/ProfileGroupChoiceExpression.java#3 $$Change: 1174377 $";

  @Override
  public DynamicBeanInfo getChoiceBeanInfo() throws IntrospectionException
  {
    // Both casts require a ProcessExpressionContext whose node is a ScenarioExpressionNode; any
    // other kind fails with ClassCastException.
    ProcessExpressionContext context = (ProcessExpressionContext)getContext();
    ScenarioExpressionNode node =
      (ScenarioExpressionNode)context.getProcessExpressionNode();
    return context.getRepositoryClient().getProfileItemDescriptor( node.getScenarioScope().getProfileType() );
  }
}
