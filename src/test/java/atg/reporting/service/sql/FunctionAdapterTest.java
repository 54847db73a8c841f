/*
 * Checks the SQL that the function adapters write for function codes, with the adapters taken from
 * the server's adapter map by database product name. One adapter is the generic one chosen for H2
 * and the other is chosen for a DB2 product name. Each call passes prepared argument expressions
 * and compares the SQL returned. Unknown function codes, or argument counts that do not fit, must
 * throw NotAdaptableException.
 */
package atg.reporting.service.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import atg.nucleus.Nucleus;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The SQL the function adapters the server's adapter map picks write.
 */
public class FunctionAdapterTest
{
  /**
   * Wraps each SQL string in a PreparedExpression in the same order; no strings give an empty
   * array.
   */
  static PreparedExpression[] sql(String... pArguments) {
    PreparedExpression[] arguments = new PreparedExpression[pArguments.length];
    for (int i = 0; i < arguments.length; i++)
      arguments[i] = new PreparedExpression(pArguments[i]);
    return arguments;
  }

  @Test
  void theGenericAndTheDB2AdapterWriteTheFunctions() throws Exception {
    AdapterMap map = (AdapterMap) new Nucleus(List.of(new File("src/main/config"))).resolveName("/atg/reporting/service/sql/AdapterMap");
    FunctionAdapter generic = map.getFunctionAdapter("H2");
    FunctionAdapter db2 = map.getFunctionAdapter("DB2/LINUXX8664");
    // A product name the map does not know gives null rather than an exception.
    assertNull(map.getFunctionAdapter("NoSuchDatabase"));

    // The generic adapter writes the JDBC escape form, passing its three arguments through
    // unchanged and in order.
    assertEquals("{fn TIMESTAMPDIFF(SQL_TSI_DAY, t1.a, t1.b)}",
                 generic.getFunctionExpression(451, sql("SQL_TSI_DAY", "t1.a", "t1.b")).getSQL());
    // The DB2 adapter accepts the interval name in lower case and writes it as 16; it turns the
    // {ts ...} escape into TIMESTAMP( '...') and subtracts the first argument from it, so the
    // order of the two times is reversed.
    assertEquals("TIMESTAMPDIFF(16,CHAR(TIMESTAMP( '2024-01-02 00:00:00') - t1.a))",
                 db2.getFunctionExpression(451, sql("sql_tsi_day", "t1.a", "{ts '2024-01-02 00:00:00'}")).getSQL());
    // For function 434 the DB2 adapter keeps the JDBC escape, as the generic form does.
    assertEquals("{fn DAYOFMONTH(t1.a)}", db2.getFunctionExpression(434, sql("t1.a")).getSQL());
    // A parameter marker passes through as ? in its place among the arguments.
    assertEquals("{fn TIMESTAMPADD(SQL_TSI_HOUR, ?, t1.a)}", generic.getFunctionExpression(450, sql("SQL_TSI_HOUR", "?", "t1.a")).getSQL());
    // Function 403 is written as an infix division wrapped in parentheses.
    assertEquals("(t1.a / ?)", generic.getFunctionExpression(403, sql("t1.a", "?")).getSQL());

    // Function 499 is unknown, function 400 with one argument does not fit, and the DB2 function
    // 451 with two arguments instead of three is refused.
    assertThrows(NotAdaptableException.class, () -> generic.getFunctionExpression(499, sql("t1.a")));
    assertThrows(NotAdaptableException.class, () -> generic.getFunctionExpression(400, sql("t1.a")));
    assertThrows(NotAdaptableException.class, () -> db2.getFunctionExpression(451, sql("SQL_TSI_DAY", "t1.a")));
  }
}
