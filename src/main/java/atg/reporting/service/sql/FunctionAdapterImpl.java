package atg.reporting.service.sql;

/**
 * Writes the generic SQL of the function codes of the expression builder: the arithmetic codes
 * (400..403) as infix operators, the others as JDBC scalar functions, <code>{fn NAME(arguments)}</code>,
 * which the JDBC driver turns into its database's own form. A subclass adapts a function to its
 * database by overriding the function's method.
 */
public class FunctionAdapterImpl implements FunctionAdapter
{
  /** Creates the adapter. */
  public FunctionAdapterImpl() {
  }

  /**
   * Returns the expression for a function code applied to its arguments.
   * @param pFunctionId the function code
   * @param pArguments the arguments' SQL
   * @return the function's SQL
   * @exception AdapterException NotAdaptableException for an unknown code, or for an operator
   *   or TIMESTAMPDIFF with the wrong number of arguments
   */
  public PreparedExpression getFunctionExpression(int pFunctionId, PreparedExpression[] pArguments)
    throws AdapterException
  {
    switch (pFunctionId) {
      case 400: return getOperatorExpression("+", pArguments);
      case 401: return getOperatorExpression("-", pArguments);
      case 402: return getOperatorExpression("*", pArguments);
      case 403: return getOperatorExpression("/", pArguments);
      case 451: return getTimestampDiffFunctionExpression(pArguments);
      default:
        String name = getScalarFunctionName(pFunctionId);
        if (name == null || pArguments == null)
          throw new NotAdaptableException();
        return getScalarFunctionExpression(name, pArguments);
    }
  }

  /** The JDBC scalar function name of a function code, or null. */
  static String getScalarFunctionName(int pFunctionId) {
    switch (pFunctionId) {
      case 410: return "MOD";
      case 411: return "ABS";
      case 412: return "FLOOR";
      case 413: return "CEILING";
      case 414: return "ROUND";
      case 415: return "TRUNCATE";
      case 416: return "POWER";
      case 417: return "SQRT";
      case 420: return "CONCAT";
      case 421: return "LENGTH";
      case 422: return "SUBSTRING";
      case 423: return "LCASE";
      case 424: return "UCASE";
      case 425: return "LTRIM";
      case 426: return "RTRIM";
      case 430: return "YEAR";
      case 431: return "QUARTER";
      case 432: return "MONTH";
      case 433: return "WEEK";
      case 434: return "DAYOFMONTH";
      case 440: return "HOUR";
      case 441: return "MINUTE";
      case 442: return "SECOND";
      case 450: return "TIMESTAMPADD";
      default: return null;
    }
  }

  /** Joins two arguments with an infix operator, in parentheses. */
  PreparedExpression getOperatorExpression(String pOperator, PreparedExpression[] pArguments)
    throws AdapterException
  {
    if (pArguments == null || pArguments.length != 2)
      throw new NotAdaptableException();
    return new PreparedExpression("(" + pArguments[0].getSQL() + " " + pOperator + " " + pArguments[1].getSQL() + ")");
  }

  /** Writes a JDBC scalar function call. */
  PreparedExpression getScalarFunctionExpression(String pName, PreparedExpression[] pArguments) {
    StringBuffer exp = new StringBuffer("{fn ").append(pName).append("(");
    for (int i = 0; i < pArguments.length; i++)
      exp.append((i == 0) ? "" : ", ").append(pArguments[i].getSQL());
    return new PreparedExpression(exp.append(")}").toString());
  }

  /**
   * Builds the difference of two timestamps in an interval's units.
   * @param pArguments the interval name (e.g. SQL_TSI_DAY), the start time and the end time
   * @return the TIMESTAMPDIFF expression
   * @exception AdapterException NotAdaptableException if the arguments are not three expressions
   */
  protected PreparedExpression getTimestampDiffFunctionExpression(PreparedExpression[] pArguments)
    throws AdapterException
  {
    if (pArguments == null || pArguments.length != 3)
      throw new NotAdaptableException();
    return getScalarFunctionExpression("TIMESTAMPDIFF", pArguments);
  }
}
