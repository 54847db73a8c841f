package atg.process;

import atg.process.definition.PDLParser;
import atg.process.definition.Segment;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.SimpleRepositoryItem;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Static helpers of the process engine: repository queries and updates, wait state lookup,
 * array rendering and the migration check of process definitions.
 */
public class ProcessUtils
{
  ProcessUtils() {
  }

  //-------------------------------------
  // Queries
  //-------------------------------------

  /**
   * Creates a query comparing a property with a constant.
   *
   * @param pPropertyName the property name
   * @param pValue the constant
   * @param pOperator a comparison operator of QueryBuilder, e.g. QueryBuilder.EQUALS
   * @param pQueryBuilder the query builder
   * @return the query
   * @throws RepositoryException if the query cannot be built
   */
  public static Query createComparisonQuery(String pPropertyName, Object pValue, int pOperator,
                                            QueryBuilder pQueryBuilder)
    throws RepositoryException
  {
    return pQueryBuilder.createComparisonQuery(pQueryBuilder.createPropertyQueryExpression(pPropertyName),
                                               pQueryBuilder.createConstantQueryExpression(pValue),
                                               pOperator);
  }

  /**
   * Creates the and of comparisons of properties with constants, all with the same operator.
   *
   * @param pPropertyNames the property names
   * @param pValues the constants, one per property name
   * @param pOperator a comparison operator of QueryBuilder
   * @param pQueryBuilder the query builder
   * @return the query
   * @throws RepositoryException if the query cannot be built
   */
  public static Query createAndComparisonQuery(String[] pPropertyNames, Object[] pValues,
                                               int pOperator, QueryBuilder pQueryBuilder)
    throws RepositoryException
  {
    return createAndComparisonQuery(null, pPropertyNames, pValues, pOperator, pQueryBuilder);
  }

  /**
   * Creates the and of a query and comparisons of properties with constants, all with the same
   * operator.
   *
   * @param pQuery a further query to and in, or null for none
   * @param pPropertyNames the property names
   * @param pValues the constants, one per property name
   * @param pOperator a comparison operator of QueryBuilder
   * @param pQueryBuilder the query builder
   * @return the query
   * @throws RepositoryException if the query cannot be built
   */
  public static Query createAndComparisonQuery(Query pQuery, String[] pPropertyNames,
                                               Object[] pValues, int pOperator,
                                               QueryBuilder pQueryBuilder)
    throws RepositoryException
  {
    int offset = (pQuery == null) ? 0 : 1;
    Query[] queries = new Query[pPropertyNames.length + offset];
    if (pQuery != null)
      queries[0] = pQuery;
    for (int i = 0; i < pPropertyNames.length; i++)
      queries[i + offset] = createComparisonQuery(pPropertyNames[i], pValues[i], pOperator, pQueryBuilder);
    return pQueryBuilder.createAndQuery(queries);
  }

  //-------------------------------------
  // Items
  //-------------------------------------

  /**
   * Saves the changes made to an item obtained for update.
   *
   * @param pItem the item
   * @param pRepository the repository of the item
   * @throws RepositoryException if the item cannot be saved
   */
  public static void updateItem(MutableRepositoryItem pItem, MutableRepository pRepository)
    throws RepositoryException
  {
    pRepository.updateItem(pItem);
  }

  /**
   * @param pItem a repository item
   * @return true if the item has been removed from its repository
   */
  public static boolean isRemovedItem(RepositoryItem pItem) {
    return (pItem instanceof SimpleRepositoryItem) && ((SimpleRepositoryItem) pItem).isRemoved();
  }

  //-------------------------------------
  // Wait states
  //-------------------------------------

  /**
   * @param pStates wait states, may be null
   * @param pState a wait state
   * @return true if one of pStates equals pState
   */
  public static boolean contains(ProcessWaitState[] pStates, ProcessWaitState pState) {
    if (pStates == null)
      return false;
    for (int i = 0; i < pStates.length; i++) {
      if (pState.equals(pStates[i]))
        return true;
    }
    return false;
  }

  //-------------------------------------
  // Rendering
  //-------------------------------------

  /**
   * @param pArray an array, may be null
   * @return the elements rendered as "[a, b, c]", or "null"
   */
  public static String toString(Object[] pArray) {
    return Arrays.toString(pArray);
  }

  //-------------------------------------
  // Migration
  //-------------------------------------

  /**
   * Tells for each segment of a new process definition whether the instances of the old
   * definition can migrate to it: the old definition must have a segment of the same name, and
   * every state of the old segment must also be a state of the new one (states are named by the
   * definition element ids).
   *
   * @param pOldPDL the old definition document
   * @param pNewPDL the new definition document
   * @param pProcessName the process name
   * @param pProcessManager the process manager whose parser reads the documents
   * @return segment name of the new definition to Boolean, in definition order
   * @throws ProcessException if a document cannot be parsed
   */
  public static Map isMigratable(byte[] pOldPDL, byte[] pNewPDL, String pProcessName,
                                 ProcessService pProcessManager)
    throws ProcessException
  {
    PDLParser parser = pProcessManager.getPDLParser();
    atg.process.definition.Process oldProcess = parser.parseProcess(pOldPDL, pProcessName);
    atg.process.definition.Process newProcess = parser.parseProcess(pNewPDL, pProcessName);

    Map result = new LinkedHashMap();
    Iterator segments = newProcess.getSegments().iterator();
    while (segments.hasNext()) {
      Segment segment = (Segment) segments.next();
      Segment oldSegment = oldProcess.getSegment(segment.getName());
      boolean migratable = false;
      if (oldSegment != null) {
        Set oldStates = oldSegment.getStateMachine().getStateNameMap().keySet();
        Set newStates = segment.getStateMachine().getStateNameMap().keySet();
        migratable = newStates.containsAll(oldStates);
      }
      result.put(segment.getName(), Boolean.valueOf(migratable));
    }
    return result;
  }
}
