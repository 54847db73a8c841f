// Stand-in for the platform class atg.repository.rql.RqlStatement: a repository query in the query language, run with parameters.
package atg.repository.rql;

import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A parsed statement of comparisons joined by AND, each a property, an operator (=, !=, <, <=,
 * >, >=) and a parameter ?N, with an optional RANGE [start]+count at the end; for example
 * "expirationTime <= ?0 RANGE +200".
 */
public class RqlStatement
{
  static final List<String> OPERATORS = Arrays.asList("=", "!=", "<", "<=", ">", ">=");
  static final int[] QUERY_OPERATORS = {
    QueryBuilder.EQUALS, QueryBuilder.NOT_EQUALS, QueryBuilder.LESS_THAN,
    QueryBuilder.LESS_THAN_OR_EQUALS, QueryBuilder.GREATER_THAN, QueryBuilder.GREATER_THAN_OR_EQUALS
  };

  List<String[]> mComparisons = new ArrayList<>();
  int mStart;
  int mCount = -1;

  /**
   * Parses a statement.
   *
   * @throws RepositoryException if it is not of the form above
   */
  public static RqlStatement parseRqlStatement(String pStatement)
    throws RepositoryException
  {
    RqlStatement statement = new RqlStatement();
    String text = pStatement.trim();
    int range = text.toUpperCase().indexOf(" RANGE ");
    if (range >= 0) {
      String[] bounds = text.substring(range + 7).trim().split("\\+");
      statement.mStart = bounds[0].trim().isEmpty() ? 0 : Integer.parseInt(bounds[0].trim());
      statement.mCount = Integer.parseInt(bounds[1].trim());
      text = text.substring(0, range);
    }
    for (String clause : text.split("(?i)\\s+and\\s+")) {
      String[] parts = clause.trim().split("\\s+");
      if (parts.length != 3 || !OPERATORS.contains(parts[1]) || !parts[2].startsWith("?"))
        throw new RepositoryException("Unsupported query: " + pStatement);
      statement.mComparisons.add(parts);
    }
    return statement;
  }

  /**
   * Runs the statement on a view, with ?N standing for pParams[N].
   */
  public RepositoryItem[] executeQuery(RepositoryView pView, Object[] pParams)
    throws RepositoryException
  {
    QueryBuilder builder = pView.getQueryBuilder();
    Query[] queries = new Query[mComparisons.size()];
    for (int i = 0; i < queries.length; i++) {
      String[] parts = mComparisons.get(i);
      queries[i] = builder.createComparisonQuery(
        builder.createPropertyQueryExpression(parts[0]),
        builder.createConstantQueryExpression(pParams[Integer.parseInt(parts[2].substring(1))]),
        QUERY_OPERATORS[OPERATORS.indexOf(parts[1])]);
    }
    Query query = queries.length == 1 ? queries[0] : builder.createAndQuery(queries);
    return mCount < 0 ? pView.executeQuery(query, mStart) : pView.executeQuery(query, mStart, mStart + mCount);
  }
}
