// Stand-in for the platform class atg.ui.expreditor.targeting.ItemDescriptorChoiceExpression: the choice of a repository item type.
package atg.ui.expreditor.targeting;

import atg.ui.expreditor.ChoiceExpression;
import atg.ui.expreditor.TerminalExpression;

/**
 * A choice whose choices are terminals holding item descriptor names.
 */
public class ItemDescriptorChoiceExpression extends ChoiceExpression
{
  /** The name of the chosen item descriptor, or null if nothing is chosen. */
  public String getItemDescriptorName() {
    if (!(getCurrentChoice() instanceof TerminalExpression))
      return null;
    return (String) ((TerminalExpression) getCurrentChoice()).getValue();
  }
}
