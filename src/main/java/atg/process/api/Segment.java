package atg.process.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Segments are used to partition a set of incoming items into several process definitions.
 * <p>
 * Segments define portions of the incoming traffic that will be processed with a specific behavior. The segment
 * defines for which subjects it is applicable as well, if subjects should migrate from one revision to another, or
 * start fresh.
 * <p>
 * 
 * @see ProcessDefinition
 * @see Branch
 * @see ProcessAPI
 */
public class Segment
{
  //---------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/process/api/Segment.java#4 $$Change: 1179550 $";

  private static final String INVALID_MIGRATE_FROM = "segmentInvalidMigrateFrom";

  private String mSegmentName;
  private Branch mBranch;

  /**
   * -1 is the default priority. hashCode adds priority + 1, so the default contributes 0.
   */
  private int mPriority = -1;
  private long mMaxInstances = -1;
  private long mExpirationTime = -1;
  private boolean mRetainAfterStop = false;
  private boolean mMigrateSubjects = true;
  /**
   * Holds only Long values of zero or more, since addMigrateFrom is the only method that adds. It
   * is non-empty only while mForceMigration is false, because each setter clears the other.
   */
  private List mMigrateFrom = new ArrayList(1);
  private boolean mForceMigration = false;
  /**
   * Set only by the owning ProcessDefinition through the package-private setter. It is null when
   * the segment belongs to no definition.
   */
  private ProcessDefinition mProcessDefinition;

  /**
   * processDef is the owner of segement if not null
   */
  public ProcessDefinition getProcessDefinition() {
    return mProcessDefinition;
  }

  /**
   * Indicate its register by given a feasible process definition.  
   * When adding or removing a segment from the process definition
   * this method should be called
   * @see atg.process.api.ProcessDefinition#addSegment(atg.process.api.Segment)
   * @see atg.process.api.ProcessDefinition#removeSegment(int)
   * @param processDefinition
   */
  void setProcessDefinition(ProcessDefinition processDefinition) {
    mProcessDefinition = processDefinition;
  }

  /**
   * A flat list of every element on the top-level branch and, through forks, on nested branches.
   * Duplicates are kept, and lookups return elements in registration order.
   */
  private List mBranchElements = new ArrayList();

  /**
   * Constructs an unintialized Segment.
   */
  public Segment()
  {
  }

  /**
   * Constructs the Segment with the specified name.
   * @param pSegmentName The specified name.
   */
  public Segment(String pSegmentName)
  {
    mSegmentName = pSegmentName;
  }

  /**
   * Returns the segment name. The segment name is an arbitrary name assigned to the segment.
   * 
   * @return The name of this segment.
   */
  public String getSegmentName()
  {
    return mSegmentName;
  }

  /**
   * Sets the segment name. The segment name is an arbitrary name assigned to the segment.
   * 
   * @param pSegmentName The name of this segment
   */
  public void setSegmentName(String pSegmentName)
  {
    mSegmentName = pSegmentName;
  }

  /**
   * Get the level one AND branch for this segment
   * 
   * @return the top level Branch
   * @see #setBranch(Branch)
   */
  public Branch getBranch()
  {
    return (mBranch);
  }

  /**
   * This method sets the top level branch for the segment. The Segment can have only one such top level branch. As
   * such, this function will REPLACE any previous top level branches (i.e. the first branch is lost).
   * 
   * @param pBranch The top level branch for the segment
   */
  public void setBranch(Branch pBranch)
  {
    // Disconnect the old branch from the segment
    //
    if (mBranch != null)
    {
      // Order matters here. The old branch and its elements are unregistered, and its context
      // cleared, while mBranch still refers to it and before the field is replaced.
      mBranch.setTopLevelBranch(false);
      removeBranch(mBranch);
      clearSegmentContext();
    }

    // set the new one
    //
    mBranch = pBranch;

    if (mBranch != null)
    {
      // addBranch registers the new branch and its elements before the context is rebuilt from it.
      // Passing null only detaches the old branch.
      pBranch.setTopLevelBranch(true);
      addBranch(pBranch);
      refreshSegmentContext();
    }

    return;
  }

  /**
   * This function gets the priority, which defines which segment wins when a single incoming item matches multiple
   * segments. Defaults to -1.
   * 
   * @return priority
   */
  public int getPriority()
  {
    return (mPriority);
  }

  /**
   * This method sets the priority, which defines which segment wins when a single incoming item matches multiple
   * segments.
   * 
   * @param pPriority The priority of the Segment
   */
  public void setPriority(int pPriority)
  {
    mPriority = pPriority;
  }

  /**
   * This method indicates the maximum number of processes that can be created from the segment.
   * 
   * @return The maximum number of processes.
   */
  public long getMaxInstances()
  {
    return (mMaxInstances);
  }

  /**
   * This method sets the maximum number of processes that can be created from the segment.
   * 
   * @param pMaxInstances The new maximum number of processes
   */
  public void setMaxInstances(long pMaxInstances)
  {
    mMaxInstances = pMaxInstances;
  }

  /**
   * This method returns the time that the segment expires. Once expired, items will not be added to this segment, but
   * may be added to other instances of this same segment.
   * 
   * @return the time, in milliseconds since epoch, of expiration.
   */
  public long getExpirationTime()
  {
    return (mExpirationTime);
  }

  /**
   * This method sets the time that the segment expires. Once expired, items will not be added to this segment, but may
   * be added to other instances of this same segment.
   * 
   * @param pExpirationTime the time, in milliseconds since epoch, of expiration.
   */
  public void setExpirationTime(long pExpirationTime)
  {
    mExpirationTime = pExpirationTime;
  }

  /**
   * This method retrieves the state of the retain after stop field.
   * 
   * @return true if the segment is retained after stop
   */
  public boolean getRetainAfterStop()
  {
    return (mRetainAfterStop);
  }

  /**
   * This method sets the state of the retain after stop field.
   * 
   * @param pRetainAfterStop If true, the segment is retained after stop. Defaults to false.
   */
  public void setRetainAfterStop(boolean pRetainAfterStop)
  {
    mRetainAfterStop = pRetainAfterStop;
  }

  /**
   * This method sets the state of the migrateSubjects field. When this is set, subjects will move from one process to
   * another if the context and other migration criteria allows. When false, subject will not move from one process to
   * another, even if equivalent in all other ways in the segment context. The default is true.
   * 
   * @param pMigrateSubjects If true, subjects will migrate. If false, they will not. Defaults to true.
   */
  public void setMigrateSubjects(boolean pMigrateSubjects)
  {
    mMigrateSubjects = pMigrateSubjects;
  }

  /**
   * This method retrieves the setting for the migrateSubjects field. If subjects are to migrate from one process to
   * another, this is true.
   * 
   * @return true if subjects will migrate from one process to another.
   */
  public boolean getMigrateSubjects()
  {
    return (mMigrateSubjects);
  }

  /**
   * This method sets the state of forced migration mode. If forced migration is set, subjects will migrate from the
   * most current process to another most current process, regardless of the process definition diff between them.
   * Setting this flag clears the migrateFrom list.
   * 
   * @param pForceMigration If true, subjects will be migrated.
   */
  public void setForceMigration(boolean pForceMigration)
  {
    mForceMigration = pForceMigration;
    // The list is cleared whether the flag is being set or cleared.
    mMigrateFrom.clear();
  }

  /**
   * This method gets the forced migration mode. If forced migration is set, subjects will migrate from the most current
   * process to another most current process, regardless of the process definition diff between them.
   * 
   * @return true if subjects should be migrated.
   */
  public boolean isForceMigration()
  {
    return (mForceMigration);
  }

  /**
   * This method returns the i<sup>th</sup> process that that is to be migrated from.
   * 
   * @param <b>pIndex</b>: the index of the process to return
   * @return the i<sup>th</sup> process in the migrateFrom array
   */
  public long getMigrateFrom(int pIndex)
  {
    // Throws IndexOutOfBoundsException for an index outside 0..count-1.
    Long val = (Long)mMigrateFrom.get(pIndex);
    if (val == null)
      return (-1);
    return (val.longValue());
  }

  /**
   * This method returns the number of processes that will be considered for migration if migrateSubjects is true.
   * <p>
   * Note that if forceMigration is true, no entries in <b>migrateFrom</b> are allowed.
   * 
   * @return the number of processes that will be considered for migration.
   */
  public int getMigrateFromCount()
  {
    return (mMigrateFrom.size());
  }

  /**
   * This method adds a process that should be migrated from.
   * 
   * @param <b>pProcessVersion</b>: the process to migrate from.
   * @throws ProcessAPIException <br/> if <b>pProcessVersion</b> is less than zero.
   */
  public void addMigrateFrom(long pProcessVersion)
  throws ProcessAPIException
  {
    // Zero is accepted. Only negative versions are refused, and then nothing changes. Duplicate
    // versions are not checked.
    if (pProcessVersion < 0)
      throw new ProcessAPIException(APIUtils.getResource(INVALID_MIGRATE_FROM, new Long(pProcessVersion)));

    mMigrateFrom.add(new Long(pProcessVersion));

    // Adding an explicit version turns forced migration off, which keeps the two modes exclusive.
    if (mForceMigration)
      mForceMigration = false;
  }

  /**
   * This method removes a process from the list of process to migrate from.
   * 
   * @param <b>pIndex</b>: the index of the process to remove
   * @return the process that was removed, or -1 if the element at the index is null.
   */
  public long removeMigrateFrom(int pIndex)
  {
    Long val = (Long)mMigrateFrom.remove(pIndex);
    if (val == null)
      return (-1);
    return (val.longValue());
  }

  /**
   * This method clears the migrateFrom field.
   * 
   */
  public void clearMigrateFrom()
  {
    mMigrateFrom.clear();
  }

  /**
   * This method creates a SegmentContext from the top level branch and passes it to the branch.
   * 
   * @see Branch#refreshSegmentContext(SegmentContext)
   */
  public void refreshSegmentContext()
  {
    if (mBranch == null)
      return;

    // Each refresh starts from a new empty context rather than reusing an earlier one.
    SegmentContext context = new SegmentContext();
    mBranch.refreshSegmentContext(context);
  }

  /**
   * Clear SegmentContext of branch elements
   */
  void clearSegmentContext()
  {
    if (mBranch == null)
      return;

    mBranch.clearSegmentContext();
  }

  /**
   * Register an element to the branchElements list
   * 
   * @see #getBranchElements(String) to get by tag
   * @param pElement
   */
  void registerBranchElement(BranchElement pElement)
  {
    if (pElement == null)
      return;

    // A fork's branches are registered right after the fork itself, and their elements in turn, so
    // nested forks are walked to any depth.
    mBranchElements.add(pElement);

    if (pElement instanceof Fork)
      registerFork((Fork)pElement);
  }

  /**
   * Register the following branchs to {@link Segment}
   * <ul>
   * <li>Otherwise branch</li>
   * <li>Fork branchs</li>
   * </ul>
   * 
   * @param pFork
   *            ({@link Fork})
   */
  void registerFork(Fork pFork)
  {
    // A null otherwise branch is harmless here because addBranch ignores null.
    if (pFork == null)
      return;

    // fork branches
    for (int i = 0; i < pFork.getBranchCount(); i++)
      addBranch(pFork.getBranch(i));

    // otherwise branch
    addBranch(pFork.getOtherwiseBranch());
  }

  /**
   * Given a feasible {@link BranchElement} to remove
   * 
   * @param pElement
   */
  void unregisterBranchElement(BranchElement pElement)
  {
    if (pElement == null)
      return;

    // List.remove matches by equals rather than identity and removes the first equal element;
    // since every Stop equals every other Stop, any registered Stop may be the one removed. A
    // fork's branches are unregistered only if the fork itself was found.
    if (mBranchElements.remove(pElement) && pElement instanceof Fork)
      unregisterFork((Fork)pElement);
  }

  /**
   * Unregister the following branchs to {@link Segment}
   * <ul>
   * <li>Otherwise branch</li>
   * <li>Fork branchs</li>
   * </ul>
   * 
   * @param pFork
   *            ({@link Fork})
   */
  void unregisterFork(Fork pFork)
  {
    if (pFork == null)
      return;

    // fork branches
    for (int i = 0; i < pFork.getBranchCount(); i++)
      removeBranch(pFork.getBranch(i));

    // otherwise branch
    removeBranch(pFork.getOtherwiseBranch());
  }

  /**
   * This method returns all branch elements to which the <u>tag</u> has been set
   * <p>
   * 
   * @return the list of branch elements with matching tag or null when tag not set to any branch element
   */
  public List getBranchElements(String pTag)
  {
    // Returns null rather than an empty list when the tag is null or matches nothing.
    if (pTag == null)
      return null;

    List ret = null;

    for (Iterator iter = mBranchElements.iterator(); iter.hasNext(); )
    {
      BranchElement element = (BranchElement)iter.next();

      if (pTag.equals(element.getTag()))
      {
        if (ret == null)
          ret = new ArrayList();

        ret.add(element);
      }
    }

    return ret;
  }
  
  
  
  /**
   * This method returns the first branch element with given tag label in the segment
   * <p>
   * 
   * @return BranchElement or null when not found
   */
  public BranchElement getBranchElement(String pTag)
  {
    if (pTag == null)
      return null;


    for (Iterator iter = mBranchElements.iterator(); iter.hasNext(); )
    {
      BranchElement element = (BranchElement)iter.next();

      if (pTag.equals(element.getTag()))
        return element;
    }

    return null;
  }

  /**
   * register a branch (non-fork branch) to {@link Segment}
   * 
   * @param pBranch
   *            a {@link Branch} to register
   */
  void addBranch(Branch pBranch)
  {
    // setSegment runs first, so the branch names its owner before its elements are registered.
    if (pBranch == null)
      return;

    // set the owner and add element to segment if necessary
    pBranch.setSegment(this);

    // register all the branch elements to Segment
    for (int i = 0; i < pBranch.getBranchElementCount(); i++)
    {
      BranchElement element = pBranch.getBranchElement(i);
      registerBranchElement(element);
    }
  }

  
  /**
   * Remove a branch from segment
   * @param pBranch
   */
  void removeBranch(Branch pBranch)
  {
    // Null is ignored here, matching addBranch.
    if (pBranch == null)
      return;

    // clear the owner
    pBranch.setSegment(null);

    // unregister all the branch elements from Segment
    for (int i = 0; i < pBranch.getBranchElementCount(); i++)
    {
      BranchElement element = pBranch.getBranchElement(i);
      unregisterBranchElement(element);
    }
  }
  
  /**
   * The description of a segment is determined by its content. Any differences should be considered significant.
   * 
   * @return if the content of this object matches the object passed into this call
   */
  public boolean equals(Object pOther)
  {
    if (pOther == this)
      return true;

    if (!(pOther instanceof Segment))
      return false;

    Segment other = (Segment)pOther;

    // Get all property values for comparison
    //
    boolean otherRetainAfterStop = other.mRetainAfterStop;
    boolean otherMigrateSubjects = other.mMigrateSubjects;
    int otherPriority = other.mPriority;
    long otherMaxInstances = other.mMaxInstances;
    long otherExpirationtime = other.mExpirationTime;
    Branch otherBranch = other.mBranch;
    List otherMigrateFrom = other.mMigrateFrom;
    String otherName = other.mSegmentName;


    // mProcessDefinition and mBranchElements are not compared. The first would lead back into the
    // definition's own equals, and the second is derived from the branch. The order of migrateFrom
    // entries matters.
    return ((otherName == null ? mSegmentName == null : otherName.equals(mSegmentName)) && (otherPriority == mPriority)
    && (otherMaxInstances == mMaxInstances) && (otherExpirationtime == mExpirationTime) && (otherRetainAfterStop == mRetainAfterStop)
    && (otherMigrateSubjects == mMigrateSubjects) && (other.mForceMigration == mForceMigration)
    && (otherMigrateFrom == null ? mMigrateFrom == null : otherMigrateFrom.equals(mMigrateFrom))
    && (otherBranch == null ? mBranch == null : otherBranch.equals(mBranch)));
  }

  /*
   * @see java.lang.Object#hashCode()
   */
  public int hashCode()
  {
    int hash = 0x1f;

    if (mSegmentName != null)
      hash += mSegmentName.hashCode();

    if (mRetainAfterStop)
      hash ^= 0x2;

    if (mMigrateSubjects)
      hash ^= 0x2;

    if (mForceMigration)
      hash ^= 0x2;

    hash += (mPriority + 1);

    if (mMaxInstances != -1)
      hash += 7 * mMaxInstances;

    if (mExpirationTime != -1)
      hash += 7 * mExpirationTime;

    if (mBranch != null)
      hash += mBranch.hashCode();

    if (mMigrateFrom != null)
      hash += mMigrateFrom.hashCode();

    return (hash);
  }

  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("Segment [");
    sb.append("segmentName=" + mSegmentName);
    sb.append(", retainAfterStop=" + mRetainAfterStop);
    sb.append(", migrateSubjects=" + mMigrateSubjects);
    sb.append(", priority=" + mPriority);
    sb.append(", maxInstances=" + mMaxInstances);
    sb.append(", expirationtime=" + mExpirationTime);
    sb.append(", forceMigration=" + mForceMigration);

    sb.append(", migrateFrom=");

    if (mMigrateFrom == null)
      sb.append("null");
    else
    {
      sb.append("[");
      for (Iterator iter = mMigrateFrom.iterator(); iter.hasNext(); )
      {
        Long migrateFrom = (Long)iter.next();
        sb.append(migrateFrom.toString());

        if (iter.hasNext())
          sb.append(", ");
      }
      sb.append("]");
    }

    sb.append("]");

    return (sb.toString());
  }

  public String printTree()
  {
    return (printTree(""));
  }

  public String printTree(String pIndent)
  {
    StringBuffer sb = new StringBuffer();
    sb.append(pIndent);

    sb.append("Segment: " + mSegmentName + " ->");

    if (mBranch != null)
    {
      sb.append("\n");
      // Nested output is indented one space deeper per level.
      sb.append(mBranch.printTree(pIndent + " "));
    }

    return (sb.toString());
  }
}
