// Stand-in for the platform class atg.adapter.gsa.SQLSelect: builds and runs a SELECT over JDBC.
package atg.adapter.gsa;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds "SELECT col1, col2 FROM table WHERE condition" from the columns added and the text
 * appended to the WHERE clause, and runs it on a JDBC connection. close releases the statement
 * (and so the result set) of the last executeQuery.
 */
public class SQLSelect
{
  final Table mTable;
  final List<String> mColumns = new ArrayList<>();
  final StringBuilder mWhere = new StringBuilder();
  Statement mStatement;

  /** Creates a select from the given table. */
  public SQLSelect(Table pTable) {
    if (pTable == null || pTable.getName() == null)
      throw new IllegalArgumentException("SQLSelect needs a named table");
    mTable = pTable;
  }

  /** Adds a column to select. */
  public void addColumn(String pColumnName) {
    mColumns.add(pColumnName);
  }

  /** Appends text to the WHERE clause. */
  public void append(String pText) {
    mWhere.append(pText);
  }

  /** The SQL statement: the columns (or * when none), the table and the WHERE clause if any. */
  public String getStatement() {
    StringBuilder sql = new StringBuilder("SELECT ");
    sql.append(mColumns.isEmpty() ? "*" : String.join(", ", mColumns));
    sql.append(" FROM ").append(mTable.getName());
    if (mWhere.toString().trim().length() > 0)
      sql.append(" WHERE ").append(mWhere);
    return sql.toString();
  }

  /** Runs the statement on the connection. */
  public ResultSet executeQuery(Connection pConnection) throws SQLException {
    close();
    mStatement = pConnection.createStatement();
    return mStatement.executeQuery(getStatement());
  }

  /** Closes the statement of the last executeQuery, if any. */
  public void close() throws SQLException {
    Statement statement = mStatement;
    mStatement = null;
    if (statement != null)
      statement.close();
  }

  public String toString() {
    return getStatement();
  }
}
