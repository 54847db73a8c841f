package atg.reporting.dataset;

import java.io.Serializable;

/**
 * Represents a join between two tables. The node holds a reference to the
 * previous and next nodes in the join order, so the series can be walked
 * in either direction.
 */
public class MappingJoinNode 
  implements Serializable
{
  //------------------------------------------------------------------------
  // Constants
  //------------------------------------------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/reporting/dataset/MappingJoinNode.java#3 $$Change: 1174377 $";  

  //------------------------------------------------------------------------
  // Properties
  //------------------------------------------------------------------------
  /**
   * The node immediately before this node in the join series.
   */
  MappingJoinNode mPrev = null;
 
  /**
   * The next node in the join series.
   */
  MappingJoinNode mNext = null;

  /**
   * The table that is the target of the join.
   */
  String mTable = null;

  /**
   * The table column representing the opposing table's "key" value.
   */
  String mKeyColumn = null;

  /**
   * The table column representing the primary value to return. 
   */
  String mValueColumn = null;
  
  //------------------------------------------------------------------------
  // Constructors
  //------------------------------------------------------------------------
  /**
   * Creates a node for the given table, key column and value column.
   */
  public MappingJoinNode(String table, String keyCol, String valCol)
  {
    // Null arguments are stored as given, but equals and hashCode then throw NullPointerException.
    // All three names are therefore expected to be non-null.
    mTable = table;
    mKeyColumn = keyCol;
    mValueColumn = valCol;
  }
  
  /**
   * Copy Constructor
   */
  public MappingJoinNode(MappingJoinNode pNode)
  {
    // Only the names are copied, so the new node starts with no previous or next link.
    mTable = pNode.getTableName();
    mKeyColumn = pNode.getKeyColumn();
    mValueColumn = pNode.getValueColumn();
    
  }
  
  //------------------------------------------------------------------------
  // Methods
  //------------------------------------------------------------------------
  /**
   * Returns the next node in sequence (toward the value node)
   * @return The next node in the series.
   */
  public MappingJoinNode getNext()
  {
    return mNext;
  }

  /**
   * Sets the next node in sequence (toward the value node)
   * @param node The new 'next' node in the series.
   */
  public void setNext(MappingJoinNode node)
  {
    mNext = node;
  }

  /**
   * Returns the previous node in sequence (toward the root node)
   * @return The previous node in the series.
   */
  public MappingJoinNode getPrevious()
  {
    return mPrev;
  }

  /**
   * Sets the previous node in sequence (toward the root node)
   * @param node The new 'previous' node in the series.
   */
  public void setPrevious(MappingJoinNode node)
  {
    mPrev = node;
  }

  /**
   * Returns the name of the 'target' table for this reference.
   * @return The table name.
   */
  public String getTableName()
  {
    return mTable;
  }
  
  /**
   * Returns the name of the 'key' column for this join (the column that is
   * the link to the previous table in the list)
   * @return The column for the 'key' value.
   */
  public String getKeyColumn()
  {
    return mKeyColumn;
  }

  /**
   * Returns the name of the 'value' column for this join (the column that is
   * the link to the table in the next node in the list)
   * @return The column for the 'value' value.
   */
  public String getValueColumn()
  {
    return mValueColumn;
  }

  /**
   * Inserts a node into the join series after this node.
   * @param node The node to insert.
   */
  public void insertAfter(MappingJoinNode node)
  {
    // The old next node must be read before setNext replaces it.
    MappingJoinNode temp = getNext();
    // Any links the inserted node had are overwritten. Its former neighbours still point at it, so
    // it should be unlinked first.
    node.setNext( temp );
    node.setPrevious(this);    
    setNext( node );
    if (temp != null)
    {
      temp.setPrevious(node);
    }
    
  }

  /**
   * Inserts a node into the join series before this node.
   * @param node The node to insert.
   */
  public void insertBefore(MappingJoinNode node)
  {
    // This mirrors insertAfter: the old previous node is read before setPrevious replaces it.
    MappingJoinNode temp = getPrevious();
    node.setPrevious( temp );
    node.setNext(this);    
    // If this node is a model's root, the model keeps it as root. Walks from the root then never
    // reach the inserted node.
    setPrevious( node );
    if (temp != null)
    {
      temp.setNext(node);
    }
  }
  
  /**
   * Tests the equality of this object with another object.
   * @param inObj The other object to test
   * @return <code>true</code> if the objects are equal, <code>false</code>
   * otherwise.
   */
  @Override
  public boolean equals(Object inObj)
  {     
      
    if (inObj == null)
    {
        return false;
    }
      
    if (inObj instanceof MappingJoinNode) 
    {
      MappingJoinNode inNode = (MappingJoinNode) inObj;
      
      // Links are not compared. Two nodes in different positions or series are equal when their
      // three names match.
      return ((mTable.equals(inNode.getTableName()))
        && (mKeyColumn.equals(inNode.getKeyColumn())))
        && (mValueColumn.equals(inNode.getValueColumn()));               
    } 
    else 
    {
      return false;
    }
  }
  
  /**
   * Computes a hash code.
   * @return a hash code for this object.
   */
  @Override
  public int hashCode()
  {
    // This is the XOR of the three name hashes. Matching key and value column names cancel: key
    // "id" and value "id" leave just the table's hash.
    return mTable.hashCode()
      ^ mKeyColumn.hashCode()
      ^ mValueColumn.hashCode();
    
  }

  /**
   * Returns the contents of this node as a dump for debugging purposes.
   * @return String containing the dump.
   */
  public String displayJoin()
  {
    return "Node("+mTable+", "+mKeyColumn+", "+mValueColumn+") ";
  }
  
  /**
   * Returns the debugging dump for this node.
   * @see #displayJoin()
   */
  @Override
  public String toString()
  {
    return displayJoin();
  }
  
}
