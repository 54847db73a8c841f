// Stand-in for the platform class atg.ui.expreditor.AttributeFinder: looks up construct attributes through current choices.
package atg.ui.expreditor;

/**
 * Finds an attribute of an expression's construct, or of its current choice's, and so on down.
 */
public class AttributeFinder
{
  /** The first value of the attribute down the chain of current choices, or null. */
  public static Object findAttribute(Expression pExpression, String pName) {
    for (Expression e = pExpression; e != null; ) {
      Object value = e.getConstruct() == null ? null : e.getConstruct().getAttribute(pName);
      if (value != null)
        return value;
      e = (e instanceof ChoiceExpression) ? ((ChoiceExpression) e).getCurrentChoice() : null;
    }
    return null;
  }
}
