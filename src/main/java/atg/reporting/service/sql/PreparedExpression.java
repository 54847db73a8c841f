package atg.reporting.service.sql;

/**
 * A piece of SQL text: an argument given to a function adapter, or the function expression it
 * returns.
 */
public class PreparedExpression
{
  String mSQL;

  /**
   * Creates an expression.
   * @param pSQL the SQL text
   */
  public PreparedExpression(String pSQL) {
    mSQL = pSQL;
  }

  /**
   * @return the SQL text
   */
  public String getSQL() {
    return mSQL;
  }
}
