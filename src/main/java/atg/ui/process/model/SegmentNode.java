package atg.ui.process.model;

import atg.ui.process.common.ProcessResources;
import atg.ui.seqeditor.model.BranchNode;
import atg.ui.seqeditor.model.SequenceableNode;
import atg.ui.seqeditor.model.TraversalInfo;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;

/**
 *  An extension of {@link atg.ui.seqeditor.model.BranchNode} that represents a named
 *  segment of a process.
 */
public class SegmentNode extends BranchNode{
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/process/model/SegmentNode.java#4 $$Change: 1179550 $";

  /** *********** MEMBERS ******************************** */

  /** Whether the segment is retained after the process stops. */
  private boolean mRetainAfterStop;

  /** The placeholders for the segment. */
  private List mPlaceholders;

  /** *********** CONSTRUCTORS *************************** */
  /**
   *  Default constructor.
   */
  public SegmentNode ()
  {
    // Field initializers run before this body wherever they are declared, so these assignments are
    // the final defaults. They are: migration on, not migratable, empty migrate-from list,
    // priority 0, and -1 for max instances and expiration.
    mMigrateSubjects = true;
    mMigratable = false;

    // nothing to migrate from
    mMigrateFrom = new ArrayList();
    mSegmentPriority = 0;

    mMaxInstances = -1;
    mExpirationTime = -1;
  }

  /** *********** PROPERTY METHODS *********************** */

  /**
   *  Obtain a display name for this segment.
   * 
   *  @return The name of this segment.
   */
  public String getDisplayName()
  {
    return getSegmentName();
  }

  /**
   *  Numbers the labeled nodes of this segment and records them in the scope
   *  before validating, then keeps the scope's placeholders.
   * 
   *  @param pTraversalInfo The process scope in which this segment is validated.
   */
  protected Collection doValidate(
    TraversalInfo pTraversalInfo)
  {
    // The scope must be a ProcessScope; any other traversal info fails with a ClassCastException.
    ProcessScope scope = (ProcessScope)pTraversalInfo;

    Hashtable labeledNodes = new Hashtable();

    // Labels are numbered from 1 and recorded before the base validation runs. Nested jump nodes
    // resolve their target IDs through this table during that validation.
    processLabeledNodes (this, labeledNodes, 1);

    // The table replaces any left in the scope by an earlier segment.
    scope.setLabeledNodes (labeledNodes);

    Collection exceptions = super.doValidate (pTraversalInfo);

    // Read after validation, so it holds whatever the traversal put into the scope. Until the
    // first validation it is null.
    mPlaceholders = scope.getPlaceholders();

    return exceptions;
  }

  /**
   *  Set the name of the segment
   * 
   *  @param pSegmentName The name of the segment.
   *  @see #getSegmentName
   */
  public void setSegmentName (
    String pSegmentName)
  {
    // The name is stored as the tree node's user object, and getSegmentName casts it back to
    // String.
    setUserObject (pSegmentName);
  }

  /**
   *  Obtain the segment name
   * 
   *  @return The segment name.  This is an alias to getUserObject
   */
  public String getSegmentName ()
  {
    return (String)getUserObject();
  }

  /**
   *  Set whether the segment is retained after the process stops.
   *  The default is false.
   * 
   *  @param pRetainAfterStop Whether the segment is retained after the process stops.
   */
  public void setRetainAfterStop (
    boolean pRetainAfterStop)
  {
    mRetainAfterStop = pRetainAfterStop;
  }

  /**
   *  Get whether the segment is retained after the process stops.
   * 
   *  @return whether the segment is retained after the process stops.
   */
  public boolean getRetainAfterStop ()
  {
    return mRetainAfterStop;
  }

  /**
   *  Sets whether the segment is migratable.
   * 
   *  @param pMigratable Whether the segment is migratable.
   */

  public void setMigratable (
    boolean pMigratable)
  {
    mMigratable = pMigratable;
  }

  /**
   *  Returns whether the segment is migratable.
   * 
   *  @return whether the segment is migratable.
   *  @see #setMigratable
   */
  public boolean isMigratable ()
  {
    return mMigratable;
  }

  /**
   *  Sets whether subjects in this segment should be migrated.
   *  True by default.
   * 
   *  @param pMigrate Whether subjects in this segment should be migrated.
   */
  public void setMigrateSubjects (
    boolean pMigrate)
  {
    mMigrateSubjects = pMigrate;
  }

  /**
   *  Returns whether subjects in this segment should be migrated.
   * 
   *  @return whether subjects in this segment should be migrated.
   *  @see #setMigrateSubjects
   */
  public boolean getMigrateSubjects()
  {
    return mMigrateSubjects;
  }

  /**
   *  Sets the segments from which subjects will migrate.
   * 
   *  @param pMigrateFrom The segments from which subjects will migrate.
   */
  public void setMigrateFrom (
    List pMigrateFrom)
  {
    // There is no null check here, so a null list replaces the empty default.
    mMigrateFrom = pMigrateFrom;
  }

  /** The priority of this segment */
  private int mSegmentPriority = 0;

  /**
   *  Returns the priority of this segment.
   * 
   *  @return The priority of this segment.
   */
  public int getPriority ()
  {
    return mSegmentPriority;
  }

  /**
   *  Sets the priority of this segment.
   * 
   *  @param pPriority The priority of this segment.
   */
  public void setPriority (
    int pPriority)
  {
    mSegmentPriority = pPriority;
  }

  /**
   *  Returns the list of segments from which subjects migrate.
   * 
   *  @return The segments from which subjects migrate.
   */
  public List getMigrateFrom()
  {
    return mMigrateFrom;
  }

  /**
   *  Returns the maximum number of instances of this segment.
   * 
   *  @return The maximum number of instances of this segment.
   */
  public long getMaxInstances()
  {
    return mMaxInstances;
  }

  /**
   *  Sets the maximum number of instances of this segment.
   * 
   *  @param pMaxInstances The maximum number of instances of this segment.
   */
  public void setMaxInstances (
    long pMaxInstances)
  {
    mMaxInstances = pMaxInstances;
  }

  /**
   *  Returns the expiration time of this segment.
   * 
   *  @return The expiration time of the segment.
   */
  public long getExpirationTime()
  {
    return mExpirationTime;
  }

  /**
   *  Sets the expiration time of this segment.
   * 
   *  @param pExpirationTime The expiration time of the segment.
   */
  public void setExpirationTime (
    long pExpirationTime)
  {
    mExpirationTime = pExpirationTime;
  }

  /** Whether the subjects of this segment are migrated. */
  private boolean mMigrateSubjects;

  /** Whether this segment is migratable. */
  private boolean mMigratable;

  /** The segments from which subjects can migrate. */
  private List mMigrateFrom;

  /** The maximum number of instances that this segment can have. */
  private long mMaxInstances = -1;

  /** The expiration time of this segment. */
  private long mExpirationTime = -1;

  /** *********** METHODS ******************************** */

  /**
   *  Mark this segment as a duplicate.  This sets the segment name (segment node user object) to
   *  a message, formatted with the old name, that states that this is a copy.  Does not add
   *  this segment to any tree or collection.
   */
  public void markAsDuplicate ()
  {
    // The copy name is built from the current name through the copyOfSegment resource pattern. The
    // result is not checked for uniqueness.
    setSegmentName (MessageFormat.format (ProcessResources.getString ("copyOfSegment"), getSegmentName()));
  }

  /**
   *  Returns the placeholders used in this segment.  
   * 
   *  @return the placeholders used in this segment.
   */
  public List getPlaceholders()
  {
    return mPlaceholders;
  }

  /**
   *  Recursively iterate through the children nodes of this one, and update their label/index number
   *  to "List Style", starting with the given index, and add a node to the hashtable if
   *  it has an id.
   * 
   *  @param pParent A node in the tree for which to process labels.
   *  @param pTable A table in which processed labels will be stored.
   *  @param pIndex The starting label index.
   *  @return The next unused label index.
   */
  private static int processLabeledNodes (
    SequenceableNode pParent,
    Hashtable pTable,
    int pIndex)
  {
    int numChildren = pParent.getChildCount();

    for (int i = 0; i < numChildren; i++)
    {
      SequenceableNode child = (SequenceableNode)pParent.getChildAt (i);

      // Numbering is pre-order across the whole subtree: a labeled node takes the next number
      // before its children. For children A (with children B and C) and D, all labeled, the labels
      // are A=1, B=2, C=3, D=4. Unlabeled nodes take no number, but their descendants are still
      // numbered.
      if (child.shouldLabel())
      {
        // increment the child's index/label
        child.setLabelString (Integer.toString (pIndex++));

        // add this object to the table to speed up lookup of this object
        String id = child.getId();
        // Hashtable rejects null keys, so nodes without an ID are numbered but not recorded. A
        // repeated ID keeps only the later node.
        if (id != null)
        {
          pTable.put (id, child);
        }
      }

      // process this node's children
      pIndex = processLabeledNodes (child, pTable, pIndex);
    }

    // Returning the next index lets the caller continue numbering after this subtree.
    return pIndex;
  }

}
