// Stand-in for the platform class atg.ui.expreditor.Expression: a node of an edited expression.
package atg.ui.expreditor;

import java.util.ArrayList;
import java.util.List;

/**
 * An expression made by a construct in a context, part of a parent expression (null for the
 * root). A change is reported with fireExpressionChanged: the expression's listeners hear it,
 * then its parent's expressionChanged, which by default passes it on up.
 */
public abstract class Expression
{
  Construct mConstruct;
  ExpressionContext mContext;
  Expression mParent;
  List<ExpressionListener> mListeners = new ArrayList<>();
  /** The element content the expression was parsed from when the parse failed, or null. */
  org.w3c.dom.Element mUnparsedElement;

  /** Hears the changes of an expression and its parts. */
  public interface ExpressionListener
  {
    /** An expression changed. */
    public void expressionChanged(ExpressionChangeEvent pEvent);
  }

  /** The construct that made the expression. */
  public Construct getConstruct() {
    return mConstruct;
  }

  /** Sets the construct of the expression. */
  public void setConstruct(Construct pConstruct) {
    mConstruct = pConstruct;
  }

  /** The expression this one is a part of, or null. */
  public Expression getParent() {
    return mParent;
  }

  /** The context of the expression. */
  public ExpressionContext getContext() {
    return mContext;
  }

  /** Sets the context of the expression. */
  public void setContext(ExpressionContext pContext) {
    mContext = pContext;
  }

  /** The part of a name; none (null) but in a sequence. */
  public Expression getElement(String pName) {
    return null;
  }

  /** Sets the expression up once its construct and context are set. */
  public void initialize() {
  }

  /** The type of the expression's value. */
  public ExpressionType getType() {
    return ExpressionType.ANY;
  }

  /**
   * Makes the expression take a type where it can; returns the type it then has, or null if it
   * cannot have that type. By default the expression keeps its own type.
   */
  public ExpressionType coerceType(ExpressionType pType) {
    return getType();
  }

  /** The terminals a user may start this expression with; this expression by default. */
  public TerminalSet getLeadingTerminals() {
    TerminalSet set = new TerminalSet();
    set.add(this);
    return set;
  }

  /** Lets a visitor visit the expression; returns what the visitor returns. */
  public abstract boolean accept(ExpressionVisitor pVisitor, Object pContext);

  /** Adds a listener of the changes of this expression and its parts. */
  public void addExpressionListener(ExpressionListener pListener) {
    mListeners.add(pListener);
  }

  /** Removes a listener. */
  public void removeExpressionListener(ExpressionListener pListener) {
    mListeners.remove(pListener);
  }

  /** Reports a change of this expression (or of a part, passed up) to listeners and the parent. */
  public void fireExpressionChanged(ExpressionChangeEvent pEvent) {
    for (ExpressionListener listener : new ArrayList<>(mListeners))
      listener.expressionChanged(pEvent);
    if (mParent != null)
      mParent.expressionChanged(pEvent);
  }

  /** A part of this expression changed; passed on up by default. */
  public void expressionChanged(ExpressionChangeEvent pEvent) {
    fireExpressionChanged(pEvent);
  }

  /** The document element the expression failed to be read from, or null. */
  public org.w3c.dom.Element getUnparsedElement() {
    return mUnparsedElement;
  }

  /**
   * Keeps the document element the expression failed to be read from, so that it is written
   * back unchanged until the user edits the expression (null to drop it).
   */
  public void setUnparsedElement(org.w3c.dom.Element pElement) {
    mUnparsedElement = pElement;
  }

  /** Makes an expression of a construct as a part of this one. */
  Expression createPart(Construct pConstruct) {
    Expression part = pConstruct.createExpression(mContext, this);
    return part;
  }
}
