// Stand-in for the platform class atg.ui.expreditor.Expression: a node of an edited expression.
package atg.ui.expreditor;

/**
 * An expression made by a construct in a context.
 */
public abstract class Expression
{
  Construct mConstruct;
  ExpressionContext mContext;

  /** The construct that made the expression. */
  public Construct getConstruct() {
    return mConstruct;
  }

  /** The context of the expression. */
  public ExpressionContext getContext() {
    return mContext;
  }

  /** Sets the expression up once its construct and context are set. */
  public void initialize() {
  }

  /** The type of the expression's value. */
  public ExpressionType getType() {
    return ExpressionType.ANY;
  }

  /** Lets a visitor visit the expression; returns what the visitor returns. */
  public abstract boolean accept(ExpressionVisitor pVisitor, Object pContext);
}
