package atg.reporting.service.md;

import atg.md.MDException;
import atg.reporting.dataset.Dataset;
import atg.reporting.dataset.DatasetMapping;
import atg.reporting.dataset.MappingJoinModel;
import atg.reporting.dataset.MappingJoinNode;

import java.util.HashMap;
import java.util.Map;

/**
 * Internal model (used by DatasetDomain SQL generator).
 *
 */
public class DatasetModel
  extends
    Model
{
  //-------------------------------------
  /**
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/reporting/service/md/DatasetModel.java#3 $$Change: 1174377 $";

  //-------------------------------------
  /**
   * Build next unique table name.
   */
  int mNextTableId = 1;
  String getNextTableAlias() throws MDException {
    // Aliases run t1, t2, t3 and so on, counted per model, so each new join path gets a distinct
    // alias.
    return "t" + (mNextTableId++);
  }
  //-------------------------------------
  /**
   * Maps from JoinKey to TableAlias.
   */
  Map mJoinMap = new HashMap();

  /**
   * Sets the join map
   **/
  void setJoinMap(Map pJoinMap) {
    mJoinMap = pJoinMap;
  }

  /**
   * Returns the join map
   **/
  Map getJoinMap() {
    return (mJoinMap);
  }

  /**
   * Builds model for given dataset.
   */
  DatasetModel(Dataset pDataset) throws MDException {
    initialize(pDataset);
  }

  /**
   * Initialize model for given mapping.
   */
  void initializeMapping(DatasetMapping pMapping) throws MDException {
    // (used by all nodes)
    JoinCondition joinCondition = new JoinCondition();
    // (used for multiple keys)
    JoinCondition aliasJoinCondition = null;

    String columnAlias = pMapping.getID();
    // Handle mapping join model
    MappingJoinModel joinModel = pMapping.getJoinModel();
    if (joinModel != null) {
      // Join to target
      MappingJoinNode node1 = joinModel.getFirstNode();
      MappingJoinNode node2 = null;
      String tableName1 = null;
      String tableName2 = null;
      // Walks the join chain. The accumulated condition, holding the clauses from the first node
      // up to the current one, is the key for the current node's alias, so mappings sharing a join
      // prefix reuse the same aliases. For a chain A then B: A is stored as t1 under the empty
      // condition, and B as t2 under A.value = B.key.
      while (node1 != null) {
        // Start joining tables once two nodes are found.
        if (node2 != null) {
          // Add next clause
          joinCondition.addJoinClause(
            node2.getTableName(),
            node2.getValueColumn(),
            node1.getTableName(),
            node1.getKeyColumn());
        }
        // Check for existing tables, add table(s) as needed
        tableName1 = getJoin(joinCondition);
        // The first node always looks up the empty condition, the same key used for the base
        // table.
        if (tableName1==null) {
          tableName1 = getNextTableAlias();
          // A new JoinCondition built from the current one is stored, because joinCondition itself
          // keeps gaining clauses on later passes.
          putJoin(new JoinCondition(joinCondition), tableName1);
          Table table1 = new Table(node1.getTableName());
          putTable(tableName1, table1);
        }
        
        // Provide alias for multiple values, if any
        if (tableName2 != null)  {
          // Holds the same clauses written with table aliases instead of table names, starting
          // from the second node.
          if (aliasJoinCondition == null) {
            aliasJoinCondition = new JoinCondition();
          }
          if (node2 != null) {
            aliasJoinCondition.addJoinClause(
              tableName2,
              node2.getValueColumn(),
              tableName1,
              node1.getKeyColumn());
          }
        }
        
        tableName2 = tableName1;
        node2 = node1;
        node1 = node1.getNext();
      }
    }
    // Resolve table at end of join chain
    String tableName = getJoin(joinCondition);
    if (tableName == null) {
      tableName = getNextTableAlias();
      putJoin(new JoinCondition(joinCondition), tableName);
      Table table = new Table(pMapping.getTableName());
      putTable(tableName, table);
    }
    // Add column for end of join chain
    String columnName = pMapping.getColumnName();
    Column column = new Column(
      tableName,
      columnName,
      aliasJoinCondition);
    putColumn(columnAlias, column);
  }
  
  /**
   * Initialize model for given dataset.
   */
  void initialize(Dataset pDataset) throws MDException {
    DatasetMapping[] mappings = pDataset.getMappings();
    if (mappings != null) {
      int len = mappings.length;
      for (int i = 0; i < len; i++) {
        DatasetMapping mapping = mappings[i];
        // Mappings lacking a table or column name get neither an alias nor a column.
        if ((mapping.getTableName() == null)
          || (mapping.getColumnName() == null)) {
          // Incomplete mapping, skip
          continue;
        } else {   
          // Handle mapping join model
          initializeMapping(mapping);
        }
      }
    }
    // Base table and primary key column
    String tableName = getJoin(new JoinCondition());
    String tableName2 = pDataset.getBaseTableName();
    Table table = new Table(tableName2);
    setBaseTable(table);
    String columnName = pDataset.getIDColumnName();
    // Like every other column, the base column names its table by the alias.
    Column column = new Column(tableName, columnName, null);
    setBaseColumn(column);
    setName(pDataset.getID());
  }

  /**
   * Get TableAlias for JoinKey.
   */
  String getJoin(JoinCondition pJoinCondition) {
    return ((String) getJoinMap().get(pJoinCondition));
  }

  /**
   * Put JoinKey-TableAlias pair.
   */
  void putJoin(JoinCondition pJoinCondition, String pTableAlias) {
    getJoinMap().put(pJoinCondition, pTableAlias);
  }

}
