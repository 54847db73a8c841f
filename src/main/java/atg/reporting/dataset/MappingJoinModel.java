package atg.reporting.dataset;

import java.io.Serializable;

/**
 * The MappingJoinModel class represents a filter. This class consists of
 * MappingJoinNode objects that together represent various tables, plus keys
 * and values in the tables that are targeted for additional filtering.
 * <p>
 * The model only holds a reference to the first node; the remaining nodes
 * are reached through the next references of the MappingJoinNode objects.
 */
public class MappingJoinModel 
  implements Serializable
{
  //-------------------------------------
  // Constants
  //-------------------------------------
  /** 
   * The class version string 
   */
  public static String CLASS_VERSION = 
    "$Id: //product/DSS/version/11.2/Java/atg/reporting/dataset/MappingJoinModel.java#3 $$Change: 1174377 $";
 
  //-------------------------------------
  // Properties
  //-------------------------------------
  /**
   *  A reference to the first JoinNode in the model.
   */
  MappingJoinNode mRootNode = null;

  //-------------------------------------
  // Constructors
  //-------------------------------------
  /**
   * Default Constructor
   */
  public MappingJoinModel()
  {
  }
  
  /**
   * This constructor sets the value for the the root node.
   */
  public MappingJoinModel(MappingJoinNode pNode)
  {
    // The given node need not be the head of its series. Nodes linked before it through
    // getPrevious are never visited by this model.
    mRootNode = pNode;
  }

  //-------------------------------------
  // Methods
  //-------------------------------------
  /**
   * Returns the first node for the reference in the join model.
   * @return The beginning node.
   */
  public MappingJoinNode getFirstNode()
  {
    return mRootNode;
  }

  /**
   * Returns the last node for the reference in the join model.
   * @return The ending node.
   */
  public MappingJoinNode getLastNode()
  {
    // An empty model has no last node.
    if (mRootNode == null) 
    {
      return null;
    }
    
    MappingJoinNode node = mRootNode;
  
    // This walks next links only, so it ends only if the series ends in a null next reference.
    while (node.getNext() != null) 
    {
      node = node.getNext();
    }
    
    return node;
  }

  /**
   * This method sets the value for the the root node
   */
  public void setRootNode(MappingJoinNode pNode)
  {
    mRootNode = pNode;
  }

  /**
   * Not implemented; always returns <code>null</code>.
   */
  public MappingJoinNode cloneNodes()
  {
    return null;
  }
  
  /**
   * Tests the equality of this object with another object.
   * @param pObject The other object to test
   * @return  <code>true</code> if the objects are equal,<code>false</code> otherwise
   */
  @Override
  public boolean equals(Object pObject)
  {     
    if (pObject == null)
    {
        return false;
    }
    
    if (pObject instanceof MappingJoinModel) 
    {
      MappingJoinNode a = this.getFirstNode();
      MappingJoinNode b = ((MappingJoinModel) pObject).getFirstNode();
      
      // compare the models
      while ((a != null) || (b != null))
      {
        // This runs once per position while either series still has nodes. Series of different
        // length differ, so [A, B] and [A] are unequal, while two empty models are equal.
        if ((a == null) || (b == null))
        {
          return false;
        }
        
        if (!a.equals(b)) 
        {
          return false;   
        }
        
        a = a.getNext();
        b = b.getNext();
      }
    } 
    else 
    {
      return false;
    }
    
    return true;
  }
  
  /**
   * Computes a hash code. 
   * @return a hash code      
   */
  @Override
  public int hashCode()
  {
    MappingJoinNode first = getFirstNode();
    // Only the first node is used. Equal models share it, so this stays consistent with equals. An
    // empty model hashes to 0.
    return (first == null) ? 0 : first.hashCode();
  }
  
  /**
   * Returns a string representation of the join model.
   */
  public String getJoinString()
  {
    String retValue = "No join data.";
    
    if (mRootNode != null) 
    {
      // With one node the result reads "  Root: Node(t, k, v) ->  end." because the arrow also
      // follows the last node.
      String joinString = "  Root: ";      
      MappingJoinNode node = mRootNode;
      
      while (node != null) 
      {
        joinString = joinString.concat( node.displayJoin() );
        joinString = joinString.concat( "-> " );
        node = node.getNext();
      }
      
      joinString = joinString.concat( " end." );      
      retValue = joinString;      
    }
    
    return retValue;
  }
  
}
