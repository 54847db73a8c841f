package atg.process;

import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.RepositoryException;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

//-----------------------------------------------------------------
//                                                                W
//                                                                A
//                                                                I
//                                                                T
//                                                                S
//                                                                T
//                                                                A
//                                                                T
//                                                                E
//                                                                Q
//                                                                U
//                                                                E
//                                                                R
//                                                                Y
//
class WaitStateQueryInfo 
  implements ProcessConstants
{
  //-----------------------------------------------------------------
  // CONSTANTS
  //-----------------------------------------------------------------

  /** Class version string */
  public static final String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/process/ProcessManagerService.java#4 $$Change: 1179550 $";

  //-----------------------------------------------------------------
  // MEMBER VARIABLES
  //-----------------------------------------------------------------

  /** This is the name of the process being administered */
  String mProcessName;

  /** This is the name of the segment to be administered */
  String mSegmentName;

  /** This is the set of state IDs that are candidates for the query */
  Set mStates = new HashSet();

  //-----------------------------------------------------------------
  // CONSTRUCTORS
  //-----------------------------------------------------------------

  /** Construct from a process name and segment name */
  public WaitStateQueryInfo(String pProcessName, String pSegmentName)
  {
    // Both names go into the query unchanged. The state set starts empty and grows only through
    // addStates.
    mProcessName = pProcessName;
    mSegmentName = pSegmentName;
  }

  //-----------------------------------------------------------------
  public void addStates(Set pStates) {
    // States merge into one set, so a state given twice appears once. Passing null throws
    // NullPointerException from addAll.
    mStates.addAll(pStates);
  }

  //-----------------------------------------------------------------
  // This utility method creates a query that expresses the set of wait
  // states in the segment with which we were constructed.
  //-----------------------------------------------------------------
  public Query createQuery(QueryBuilder pQueryBuilder)
    throws RepositoryException
  {
    // The three slots are process name, segment name and the OR of states. All three are ANDed,
    // for example processName=P AND segmentName=S AND (state=s1 OR state=s2).
    Query[] queries = new Query[3];

    // Create a query for the process name
    queries[0] = ProcessUtils.createComparisonQuery("processName",
                                                    mProcessName,
                                                    QueryBuilder.EQUALS,
                                                    pQueryBuilder);

    // Create a query for the segment name
    queries[1] = ProcessUtils.createComparisonQuery("segmentName",
                                                    mSegmentName,
                                                    QueryBuilder.EQUALS,
                                                    pQueryBuilder);

    // Create a query for the state
    Query[] subqueries = new Query[mStates.size()];
    // The array was sized from the set before iterating, so the set must not change while the
    // query is built. HashSet order is unspecified, so the order of the OR terms can vary.
    Iterator iter = mStates.iterator();
    int i = 0;
    while(iter.hasNext()) {
      String state = (String)iter.next();
      subqueries[i] = ProcessUtils.createComparisonQuery("state",
                                                         state,
                                                         QueryBuilder.EQUALS,
                                                         pQueryBuilder);
      i++;
    }
    queries[2] = pQueryBuilder.createOrQuery(subqueries);


    // AND together these separate queries into one
    return pQueryBuilder.createAndQuery(queries);
  }
}
