package atg.reporting.service.md;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Class encapsulating a set of join clauses of the form
 * <em>TableName1.ColumnName1 = TableName2.ColumnName2</em>, combined with
 * <code>AND</code> by {@link #getSQLString}.
 */
public class JoinCondition {
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/reporting/service/md/JoinCondition.java#3 $$Change: 1174377 $";

  /**
   * Clause order sets the SQL text, and therefore equals and hashCode. The same clauses added in a
   * different order compare unequal.
   */
  List mJoinClauses = new ArrayList();
  
  void setJoinClauses(List pJoinClauses) {
    mJoinClauses = pJoinClauses;
  }
  
  List getJoinClauses() {
    return mJoinClauses;
  }

  Set mTableNames = null;
  
  /**
   * Lazily cached set of distinct table names from both sides of every clause. addJoinClause
   * clears it.
   */
  Set getTableNames() {
    if (mTableNames == null) {
      Set tableNames = new HashSet();
      Iterator it = mJoinClauses.iterator();
      
      while(it.hasNext()) {
        JoinClause jc = (JoinClause)it.next();
        tableNames.add(jc.getTableName1());
        tableNames.add(jc.getTableName2());
      } // while
      
      mTableNames = tableNames;
    } // if
    
    return mTableNames;
  } // getTableNames()

  String mSQLString = null;
  
  /** 
   * @return String suitable for use in the WHERE clause of an SQL query
   */   
  public String getSQLString() {
    // Lazily cached. Clauses A.x=B.y and B.z=C.w give "(A.x=B.y) AND (B.z=C.w)", and no clauses
    // give "".
    if (mSQLString == null) {
      StringBuffer sql = new StringBuffer();
      Iterator it = mJoinClauses.iterator();
    
      while(it.hasNext()) {
        JoinClause jc = (JoinClause)it.next();
        sql.append("("+jc.getSQLString()+")");

        if (it.hasNext()) {
          sql.append(" AND ");
        } // if
      } // while      
      
      mSQLString = sql.toString();
    } // if
    
    return mSQLString;
  } // getSQLString()

  /** Create a <code>JoinCondition</code> */  
  public JoinCondition() {

  } // JoinCondition()
  
  /**
   * Copy constructor
   */
  public JoinCondition(JoinCondition pJoinCondition) {
    // Shallow copy: the list is new but the JoinClause objects are shared, and they are only set
    // in their constructor. The cast requires the source list to be an ArrayList. The caches start
    // null, so they are rebuilt from the copy.
    setJoinClauses((List)
                   ((ArrayList)(pJoinCondition.getJoinClauses()))
                       .clone());
  } // JoinCondition(n)

  /** Add a {@link JoinClause} representing <code>pTableName1.pColumnName1 = pTableName2.pColumnName2</code>.
   *  @param pTableName1 Name of 1st table in the join condition.
   *  @param pColumnName1  Name of 1st column in the join condition
   *  @param pTableName2 Name of 2nd table in the join condition.
   *  @param pColumnName2  Name of 2nd column in the join condition
   **/         
  public void addJoinClause(String pTableName1, String pColumnName1,
                            String pTableName2, String pColumnName2) {
    // Both caches must be cleared after adding, or getSQLString, equals, hashCode and
    // getTableNames would report the old clause set.
    getJoinClauses().add(new JoinClause(pTableName1, pColumnName1,
                                        pTableName2, pColumnName2));
    // invalidate
    mSQLString = null;
    mTableNames = null;
  } // addJoinClause
  
  /**
   * @param pObj {@link JoinCondition} object
   * @return <code>true</code> if <code>pObj</code> is a non-null
   * <code>JoinCondition</code> and its {@link #getSQLString() SQLString}
   * returns the same string as for this object.
   */ 
  public boolean equals(Object pObj) {
    // Equality is by rendered SQL text, and hashCode uses the same text. Adding a clause to a
    // condition held as a hash key changes its hash.
    return ((pObj instanceof JoinCondition)
            ? getSQLString().equals(((JoinCondition)pObj).getSQLString())
            : false);
  } // equals
  

  /**
   * Provided for efficient insertion and retrieval of {@link JoinCondition}
   * objects into tables.
   * @see #equals
   * @return {@link #getSQLString()}.hashCode()
   */ 
  public int hashCode() {
    return getSQLString().hashCode();
  } // hashCode()


  /**
   * Class representing the clause <em>TableName1.ColumnName1 = TableName2.ColumnName2</em>.
   */
  class JoinClause {
    /** Class version string */
    public static final String CLASS_VERSION =
      "$Id: //product/DSS/version/11.2/Java/atg/reporting/service/md/JoinCondition.java#3 $$Change: 1174377 $";
      
    String mTableName1, mColumnName1;
    String mTableName2, mColumnName2;
    
    /**
     * @return Name of 1st table in the join clause
     */ 
    public String getTableName1() {
      return mTableName1;
    }
    /**
     * @return Name of 1st column in the join clause
     */ 
    public String getColumnName1() {
      return mColumnName1;
    }
    /**
     * @return Name of 2nd table in the join clause
     */ 
    public String getTableName2() {
      return mTableName2;
    }
    /**
     * @return Name of 2nd column in the join clause
     */ 
    public String getColumnName2() {
      return mColumnName2;
    }
    
    String mSQLString = null;
    
    String getSQLString() {
      if (mSQLString == null) {
        // No spaces or quoting are added, so the result looks like T1.a=T2.b, and null parts
        // render as "null".
        mSQLString =   mTableName1 + "." + mColumnName1
                   + "=" + mTableName2 + "." + mColumnName2;
      } // if

      return mSQLString;
    } // getSQLString()
    
    /**
     * @param pTableName1 Name of 1st table in the join clause.
     * @param pColumnName1  Name of 1st column in the join clause
     * @param pTableName2 Name of 2nd table in the join clause.
     * @param pColumnName2  Name of 2nd column in the join clause.
     */ 
    JoinClause(String pTableName1, String pColumnName1,
               String pTableName2, String pColumnName2) {
      mTableName1  = pTableName1;
      mColumnName1 = pColumnName1;
      mTableName2  = pTableName2;
      mColumnName2 = pColumnName2;         
    } // JoinClause(n)
    
    /**
     * @param pObj {@link JoinClause} object
     * @return <code>true</code> if <code>pObj</code> is a non-null
     * <code>JoinClause</code> and its {@link #getSQLString SQLString}
     * returns the same string as for this object.
     */ 
    public boolean equals(Object pObj) {
      // Equality is by rendered text, so A.x=B.y and B.y=A.x are not equal.
      return ((pObj instanceof JoinClause)
              ? getSQLString().equals(((JoinClause)pObj).getSQLString())
              : false);
    } // equals(n)

  } // class JoinClause
} // class JoinCondition
