package atg.process.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A representation of the end-user editable aspects of a process.
 * <p>
 * A ProcessDefinition represents the user-definable aspects of a process. In addition to the ProcessDefinition, a
 * process is associated with a process ID, process version, and process classification. The process classification and
 * process ID of a process are managed for the definition, and cannot (directly) be set via the api. A ProcessDefinition
 * is also made up of one or many segments.
 * <p>
 * 
 * @see Segment
 * @see Process
 * @see ProcessAPI
 */
public class ProcessDefinition
extends AttributeContainer
{
  //---------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/process/api/ProcessDefinition.java#4 $$Change: 1179550 $";

  //-------------------------------------
  // Resource keys
  //-------------------------------------

  private static final String NULL_SEGMENT = "processDefinitionNullSegment";

  //-------------------------------------
  // member variables
  //-------------------------------------
  private String mName;
  /**
   * Defaults are enabled, with -1 for the unset times. hashCode skips any long still at -1, so a
   * default value adds nothing to the hash.
   */
  private boolean mEnabled = true;
  private long mModificationTime = -1;
  private long mCreationTime = -1;
  private String mAuthor;
  private String mLastModifiedBy;
  //---------------------------------------------
  /** 
   * if true, we want this definition as well as those we inherit from. 
   */
  protected boolean mInherit = false;
  /**
   * -1 means an unlimited number of instances, and an expiration of -1 means none is set.
   */
  private long mMaxInstances = -1;
  private long mExpirationTime = -1;
  private boolean mReadOnly = false;
  private boolean mModifiedByServer = false;

  /**
   * Holds no nulls, since both addSegment overloads reject null before inserting. Order is kept
   * and is significant to equals.
   */
  private List mSegments = new ArrayList(3);

  /**
   * Constructs an uninitialized ProcessDefinition.
   */
  public ProcessDefinition()
  {
  }

  /**
   * Constructs an ProcessDefinition with the specified name.
   */
  public ProcessDefinition(String pName)
  {
    mName = pName;
  }

  /**
   * This method sets the name of the process definition.
   * 
   * @param pName The name of the process.
   */
  public void setName(String pName)
  {
    mName = pName;
  }

  /**
   * This method returns the name of the process definition.
   * 
   * @return The name of the process definition
   */
  public String getName()
  {
    return (mName);
  }

  /**
   * This method sets the read only flag.
   * 
   * @param pReadOnly true if the definition is read only.
   */
  public void setReadOnly(boolean pReadOnly)
  {
    mReadOnly = pReadOnly;
  }

  /**
   * This method returns the status of the read only flag. This defaults to false.
   * 
   * @return true if the definition is read only.
   */
  public boolean isReadOnly()
  {
    return (mReadOnly);
  }

  /**
   * This method sets the enabled flag for the ProcessDefinition. The default is true.
   * 
   * @param pEnabled true if we are to enable the ProcessDefinition
   */
  public void setEnabled(boolean pEnabled)
  {
    mEnabled = pEnabled;
  }

  /**
   * This method returns the status of the enabled flag
   * 
   * @return true if the process definition is enabled.
   */
  public boolean isEnabled()
  {
    return (mEnabled);
  }

  /**
   * This method sets the modification time for when the definition was modified
   * 
   * @param pModificationTime The modificationTime in milliseconds since the Epoch
   */
  public void setModificationTime(long pModificationTime)
  {
    mModificationTime = pModificationTime;
  }

  /**
   * This method returns the time the definition was modified
   * 
   * @return the time the definition was modified
   */
  public long getModificationTime()
  {
    return (mModificationTime);
  }

  /**
   * This method sets the author (the person who created the definition).
   * 
   * @param pAuthor The name of the author
   */
  public void setAuthor(String pAuthor)
  {
    mAuthor = pAuthor;
  }

  /**
   * This method gets the author (the person who created the definition)
   * 
   * @return The name of the author
   */
  public String getAuthor()
  {
    return (mAuthor);
  }

  /**
   * This method sets the name of the person who last modified the definition.
   * 
   * @param pLastModifiedBy The name of the person who last modified the definition
   */
  public void setLastModifiedBy(String pLastModifiedBy)
  {
    mLastModifiedBy = pLastModifiedBy;
  }

  /**
   * This method gets the name of the person who last modified the definition
   * 
   * @return The name of the person who last modified the definition
   */
  public String getLastModifiedBy()
  {
    return (mLastModifiedBy);
  }

  /**
   * Sets whether this process is private or inheritable. Defaults to false.
   */
  public void setInherit(boolean pInherit)
  {
    mInherit = pInherit;
  }

  /**
   * Returns whether this process is private or inheritable.
   */
  public boolean isInherit()
  {
    return mInherit;
  }

  /**
   * This method indicates the maximum number of instances allowed for this process definition.
   * <p>
   * A value of -1 indicates that an unlimited number of instances are allowed.
   * 
   * @return The maximum number of instances allowed.
   */
  public long getMaxInstances()
  {
    return (mMaxInstances);
  }

  /**
   * This method sets the maximum number of instances allowed for this process definition.
   * <p>
   * A value of -1 indicates that an unlimited number of instances are allowed.
   * 
   * @param pMaxInstances The new maximum number of instances.
   */
  public void setMaxInstances(long pMaxInstances)
  {
    mMaxInstances = pMaxInstances;
  }

  /**
   * This method returns the time that this process in its current form expires. Once expired, a new definition of the
   * same process is used to create new process instances.
   * 
   * @return the time that his process in its current form expires.
   */
  public long getExpirationTime()
  {
    return (mExpirationTime);
  }

  /**
   * This method sets the expiration time for instances that are created from this process definition. Once expired, a
   * new definition of the same process is used to create new process instances. By default, there is no expiration time
   * set.
   * 
   * @param pExpirationTime The expiration time in milliseconds from the Epoch.
   */
  public void setExpirationTime(long pExpirationTime)
  {
    mExpirationTime = pExpirationTime;
  }

  /**
   * This methods tells us if the server made modifications to this ProcessDefinition on our behalf.
   * 
   * @return true if the server made modifications.
   */
  public boolean isModifiedByServer()
  {
    return (mModifiedByServer);
  }

  /**
   * This method indicates whether or not the server has modified this ProcessDefinition on our behalf.
   * 
   * @param flag true if the server made modifications
   */
  public void setModifiedByServer(boolean flag)
  {
    mModifiedByServer = flag;
  }

  /**
   * The time this ProcessDefinition was created.
   * 
   * @return The time this ProcessDefinition was created.
   */
  public long getCreationTime()
  {
    return (mCreationTime);
  }

  /**
   * This method is used to set the time this ProcessDefinition was created.
   * 
   * @param pCreationTime The time this ProcessDefinition was created
   */
  public void setCreationTime(long pCreationTime)
  {
    mCreationTime = pCreationTime;
  }

  /**
   * This method adds a segment to the end of the list of segments.
   * 
   * @param pSegment The segment to be added
   * @throws ProcessAPIException If the segment is null
   */
  public void addSegment(Segment pSegment)
  throws ProcessAPIException
  {
    // Rejecting null here lets the name lookups call getSegmentName() on every element without a
    // check.
    if (pSegment == null)
      throw new ProcessAPIException(APIUtils.getResource(NULL_SEGMENT));

    mSegments.add(pSegment);
    // The back-reference is set only after the add succeeds. The same segment or a repeated name
    // is not rejected, and the name lookups act on the first match in list order.
    pSegment.setProcessDefinition(this);
  }
  
  /**
   * This method inserts a segment at the specified index and adds the segment to the list of segments.
   * 
   * @param pIndex The index at which to insert the segment.
   * @param pSegment The segment to be added
   * @throws ProcessAPIException If the segment is null
   */
 public void addSegment(int pIndex, Segment pSegment)
  throws ProcessAPIException
  {
    if (pSegment == null)
      throw new ProcessAPIException(APIUtils.getResource(NULL_SEGMENT));

    // pIndex must lie between 0 and the segment count inclusive. Otherwise ArrayList throws
    // IndexOutOfBoundsException and the back-reference is left unchanged.
    mSegments.add(pIndex,pSegment);
    pSegment.setProcessDefinition(this);
  }
 
  /**
   * The method removes a segment from the list of segments and returns it.
   * 
   * @param pSegmentName the segmentName to be removed
   * @return The removed segment.
   */
  public Segment removeSegment(String pSegmentName)
  {
    // A null name matches nothing, not even a segment whose name is null.
    if (pSegmentName == null)
      return null;
    
    for (Iterator iter = mSegments.iterator(); iter.hasNext(); )
    {
      Segment segment = (Segment)iter.next();

      if (pSegmentName.equals(segment.getSegmentName()))
      {
        // Removing through the iterator avoids ConcurrentModificationException. Only the first
        // segment with this name is removed, and its back-reference is cleared.
        iter.remove();
        segment.setProcessDefinition(null);
        return segment;
      }
    }

    return null;
  }

  /**
   * The method removes a segment from the specified index in the list of segments and returns it.
   * 
   * @param pIndex The index of the segment to be removed
   * @return The removed segment.
   */
  public Segment removeSegment(int pIndex)
  {
    // An index outside 0..count-1 throws IndexOutOfBoundsException.
    Segment segment = (Segment)mSegments.remove(pIndex);
    if (segment != null)
    {
      segment.setProcessDefinition(null);
    }

    return (segment);
  }

  /**
   * This method returns the number of segments.
   * 
   * @return the number of segments.
   */
  public int getSegmentCount()
  {
    return mSegments.size();
  }

  /**
   * This method returns a specified segment.
   * 
   * @param pIndex The index of the segment to return
   * @return The segment that is returned
   */
  public Segment getSegment(int pIndex)
  {
    return (Segment)mSegments.get(pIndex);
  }

  /**
   * This method returns the Segment with the matching name, if any.
   * 
   * @param pSegmentName the segment name to find
   * @return a Segment with the matching name
   */
  public Segment getSegment(String pSegmentName)
  {
    if (pSegmentName == null)
      return null;

    for (Iterator iter = mSegments.iterator(); iter.hasNext(); )
    {
      Segment segment = (Segment)iter.next();

      if (pSegmentName.equals(segment.getSegmentName()))
      {
        return segment;
      }
    }
    
    return null;    
  }

  /**
   * This method removes all seguments currently associated with the definition.
   * 
   */
  public void clearSegments()
  {
    // Back-references are cleared before the list is emptied, because afterwards there is nothing
    // left to walk.
    for (Iterator iter = mSegments.iterator(); iter.hasNext(); )
    {
      Segment segment = (Segment)iter.next();

      segment.setProcessDefinition(null);
    }
    
    mSegments.clear();
  }

  /**
   * The description of a process definition is determined by its content. Any differences should be considered
   * significant.
   * 
   * @return if the content of this object matches the object passed into this call
   */
  public boolean equals(Object pOther)
  {
    if (pOther == this)
      return true;

    if (!(pOther instanceof ProcessDefinition))
      return false;

    ProcessDefinition other = (ProcessDefinition)pOther;

    // Get all property values for comparison
    //
    String otherName = other.mName;
    boolean otherEnabled = other.mEnabled;
    long otherModificationTime = other.mModificationTime;
    long otherCreationTime = other.mCreationTime;
    String otherAuthor = other.mAuthor;
    String otherLastModifiedBy = other.mLastModifiedBy;
    boolean otherModifiedByServer = other.mModifiedByServer;
    long otherMaxinstances = other.mMaxInstances;
    long otherExpirationtime = other.mExpirationTime;
    List otherSegments = other.mSegments;
    boolean otherInherit = other.mInherit;

    

    // mReadOnly is neither compared here nor hashed, so two definitions that differ only in it are
    // equal. Segments compare in order through Segment.equals, which ignores the owning
    // definition, so the comparison never cycles back here.
    return ((otherName == null ? mName == null : otherName.equals(mName)) && (otherEnabled == mEnabled)
    && (otherModificationTime == mModificationTime) && (otherCreationTime == mCreationTime) && (otherAuthor == null ? mAuthor == null : otherAuthor.equals(mAuthor))
    && (otherLastModifiedBy == null ? mLastModifiedBy == null : otherLastModifiedBy.equals(mLastModifiedBy))
    && (otherModifiedByServer == mModifiedByServer) && (otherExpirationtime == mExpirationTime) && (otherMaxinstances == mMaxInstances)
    && (otherInherit == mInherit) && otherSegments.equals(mSegments));

  }

  public int hashCode()
  {
    // The three boolean flags all toggle the same bit, so any two set flags cancel. Equal objects
    // still hash alike because equals compares every flag.
    int hash = 0x25;

    if (mName != null)
      hash += mName.hashCode();

    if (mEnabled)
      hash ^= 0x2;

    // The compound assignment narrows the long sum back to int, keeping the low 32 bits. A time of
    // 1000 adds 7000.
    if (mModificationTime != -1)
      hash += 7 * mModificationTime;

    if (mCreationTime != -1)
      hash += 7 * mCreationTime;

    if (mAuthor != null)
      hash += mAuthor.hashCode();

    if (mLastModifiedBy != null)
      hash += mLastModifiedBy.hashCode();

    if (mModifiedByServer)
      hash ^= 0x2;

    if (mMaxInstances != -1)
      hash += 7 * mMaxInstances;

    if (mExpirationTime != -1)
      hash += 7 * mExpirationTime;

    if (mInherit)
      hash ^= 0x2;

    // mSegments is never null, so no check is needed here.
    hash += mSegments.hashCode(); // always present

    return (hash);
  }

  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("Process [");
    sb.append("name=" + mName);
    sb.append(", enabled=" + mEnabled);
    sb.append(", modificationTime=" + mModificationTime);
    sb.append(", creationTime=" + mCreationTime);
    sb.append(", author=" + mAuthor);
    sb.append(", lastModifiedBy=" + mLastModifiedBy);
    sb.append(", maxInstances=" + mMaxInstances);
    sb.append(", expirationTime=" + mExpirationTime);
    sb.append(", inherit=" + mInherit);
    sb.append(", modifiedByServer=" + mModifiedByServer);
    sb.append(", segment count=" + mSegments.size());

    sb.append("]");

    return (sb.toString());
  }

  public String printTree()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("ProcessDefinition: " + mName + " ->");

    // Each segment goes on its own line, indented one space deeper than the definition.
    for (Iterator iter = mSegments.iterator(); iter.hasNext(); )
    {
      Segment segment = (Segment)iter.next();

      sb.append("\n");
      sb.append(segment.printTree(" "));
    }

    return (sb.toString());
  }
}
