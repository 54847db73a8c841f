// Stand-in for the platform class atg.ui.expreditor.TokenConstruct: a grammar rule for a fixed word or name.
package atg.ui.expreditor;

/**
 * Makes token expressions: a word shown as its description, whose value is the rule's name.
 */
public class TokenConstruct extends Construct
{
  /** Creates a token without a name. */
  public TokenConstruct() {
    super(null, TokenExpression.class);
  }

  /** Creates a token of a name. */
  public TokenConstruct(String pName) {
    super(pName, TokenExpression.class);
  }
}
