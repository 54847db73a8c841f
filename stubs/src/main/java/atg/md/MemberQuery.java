// Stand-in for the platform interface atg.md.MemberQuery: what gives the members of a level.
package atg.md;

/**
 * The members of a level: the values of an expression, and a keep expression.
 */
public interface MemberQuery
{
  /** Returns the expression whose values are the members. */
  public Expression getMemberQueryExpression();

  /** Returns the expression the members' data must satisfy, or null. */
  public Expression getKeepExpression();
}
