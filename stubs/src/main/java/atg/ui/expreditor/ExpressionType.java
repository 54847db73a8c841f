// Stand-in for the platform class atg.ui.expreditor.ExpressionType: the type of value an expression stands for.
package atg.ui.expreditor;

/**
 * The type of an expression's value: ANY (unknown: every type is one), NONE (no value), or a
 * ClassType.
 */
public class ExpressionType
{
  /** The type of any value. */
  public static final ExpressionType ANY = new ExpressionType();

  /** The type of an expression without a value. */
  public static final ExpressionType NONE = new ExpressionType();

  /** True if a value of this type is a value of the other type. */
  public boolean isA(ExpressionType pType) {
    return this != NONE && (pType == ANY || pType == this);
  }
}
