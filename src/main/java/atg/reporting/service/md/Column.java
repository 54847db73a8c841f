package atg.reporting.service.md;

/**
 * A column of a model: the alias of its table, its name, and the join path that reaches its
 * table from the base table, written with table aliases (null for a column of the base table).
 */
public class Column
{
  String mTableAlias;
  String mColumnName;
  JoinCondition mAliasJoinCondition;

  /**
   * Creates a column.
   * @param pTableAlias the alias of the column's table
   * @param pColumnName the column's name
   * @param pAliasJoinCondition the join path to its table, or null
   */
  public Column(String pTableAlias, String pColumnName, JoinCondition pAliasJoinCondition) {
    mTableAlias = pTableAlias;
    mColumnName = pColumnName;
    mAliasJoinCondition = pAliasJoinCondition;
  }

  /**
   * @return the alias of the column's table
   */
  public String getTableAlias() {
    return mTableAlias;
  }

  /**
   * @return the column's name
   */
  public String getColumnName() {
    return mColumnName;
  }

  /**
   * @return the join path to the column's table, or null
   */
  public JoinCondition getAliasJoinCondition() {
    return mAliasJoinCondition;
  }
}
