// Stand-in for the platform class atg.ui.expreditor.TokenExpression: a fixed word of an expression.
package atg.ui.expreditor;

/**
 * A word: its text is its construct's description, its value the construct's name.
 */
public class TokenExpression extends TerminalExpression
{
  /** Creates a token; its construct is set by the construct that makes it. */
  public TokenExpression() {
  }

  /** The construct's name. */
  public Object getValue() {
    return getConstruct() == null ? null : getConstruct().getName();
  }

  /** The text shown: the construct's description. */
  public String getText() {
    return getConstruct() == null ? "" : getConstruct().getDescription();
  }
}
