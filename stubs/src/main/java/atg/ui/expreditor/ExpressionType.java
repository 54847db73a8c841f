// Stand-in for the platform class atg.ui.expreditor.ExpressionType: the type of value an expression stands for.
package atg.ui.expreditor;

/**
 * The type of an expression's value; ANY is the type of an expression of unknown type.
 */
public class ExpressionType
{
  /** The type of any value. */
  public static final ExpressionType ANY = new ExpressionType();
}
