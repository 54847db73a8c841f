// Stand-in for the platform class atg.ui.expreditor.targeting.TargeterChoiceExpression: the choice of a targeter.
package atg.ui.expreditor.targeting;

import atg.ui.component.model.ComponentTreeObject;
import atg.targeting.Targeter;

/**
 * Chooses one of the targeter components getComponentList gives.
 */
public class TargeterChoiceExpression extends ComponentChoiceExpression
{
  /** Only targeters may be chosen. */
  protected boolean validateComponent(ComponentTreeObject pComponent) {
    return Targeter.class.isAssignableFrom(pComponent.getComponentClass());
  }
}
