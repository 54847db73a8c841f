package atg.ui.process.expression;

import atg.ui.expreditor.ChoiceExpression;
import atg.ui.expreditor.TerminalExpression;

/**
 * RepositoryChoiceExpression represents the choice of a repository: each choice is a
 * terminal whose value is a repository name.
 */
public class RepositoryChoiceExpression extends ChoiceExpression
{
  /**
   * Returns the name of the chosen repository, or null if nothing is chosen.
   */
  public String getRepositoryName()
  {
    if (!(getCurrentChoice() instanceof TerminalExpression))
      return null;
    return (String) ((TerminalExpression) getCurrentChoice()).getValue();
  }
}
