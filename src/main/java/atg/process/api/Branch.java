package atg.process.api;

import java.util.ArrayList;
import java.util.List;

/**
 * A sequence of branch elements, run in order.
 * <p>
 * A segment has one top-level branch; a {@link Fork} in a branch holds further branches, one of
 * which may be its otherwise branch. Every branch reachable from a segment names that segment as
 * its owner, and holds the {@link SegmentContext} that the segment last refreshed.
 *
 * @see Segment#setBranch(Branch)
 */
public class Branch
{
  /**
   * The elements in the order they run. The order is significant to equals.
   */
  private List mBranchElements = new ArrayList();
  private boolean mTopLevelBranch = false;
  /**
   * Set only by the owning Segment through the package-private setter; null when the branch
   * belongs to no segment.
   */
  private Segment mSegment;
  /**
   * The context the owning segment last gave this branch; null before the first refresh and
   * after a clear.
   */
  private SegmentContext mSegmentContext;

  /**
   * Marks this branch as the top-level branch of its segment, or not.
   *
   * @param pTopLevelBranch true if this is a segment's top-level branch
   */
  void setTopLevelBranch(boolean pTopLevelBranch)
  {
    mTopLevelBranch = pTopLevelBranch;
  }

  /**
   * Sets the segment that owns this branch.
   *
   * @param pSegment the owning segment, or null to detach the branch
   * @see Segment#setBranch(Branch)
   */
  void setSegment(Segment pSegment)
  {
    mSegment = pSegment;
  }

  /**
   * Takes the context in which this branch runs, and passes a copy of it to each branch of each
   * fork among the elements, so that a change to one branch's context shows in no other.
   *
   * @param pContext the context of this branch
   * @see Segment#refreshSegmentContext()
   */
  public void refreshSegmentContext(SegmentContext pContext)
  {
    mSegmentContext = pContext;

    for (int i = 0; i < mBranchElements.size(); i++)
    {
      Object element = mBranchElements.get(i);

      if (element instanceof Fork)
      {
        Fork fork = (Fork)element;

        for (int j = 0; j < fork.getBranchCount(); j++)
          refreshSegmentContext(fork.getBranch(j), pContext);

        refreshSegmentContext(fork.getOtherwiseBranch(), pContext);
      }
    }
  }

  /**
   * Passes a copy of the context to a nested branch; a null branch is skipped.
   */
  private static void refreshSegmentContext(Branch pBranch, SegmentContext pContext)
  {
    if (pBranch != null)
      pBranch.refreshSegmentContext(pContext == null ? null : pContext.copy());
  }

  /**
   * Drops the context of this branch and of every branch nested in its forks.
   */
  void clearSegmentContext()
  {
    mSegmentContext = null;

    for (int i = 0; i < mBranchElements.size(); i++)
    {
      Object element = mBranchElements.get(i);

      if (element instanceof Fork)
      {
        Fork fork = (Fork)element;

        for (int j = 0; j < fork.getBranchCount(); j++)
          clearSegmentContext(fork.getBranch(j));

        clearSegmentContext(fork.getOtherwiseBranch());
      }
    }
  }

  /**
   * Clears the context of a nested branch; a null branch is skipped.
   */
  private static void clearSegmentContext(Branch pBranch)
  {
    if (pBranch != null)
      pBranch.clearSegmentContext();
  }

  /**
   * Returns the number of elements in this branch.
   *
   * @return the number of elements
   */
  public int getBranchElementCount()
  {
    return mBranchElements.size();
  }

  /**
   * Returns the element at an index.
   *
   * @param pIndex the index, from 0 to the element count less one
   * @return the element
   * @throws IndexOutOfBoundsException if the index is outside that range
   */
  public BranchElement getBranchElement(int pIndex)
  {
    return (BranchElement)mBranchElements.get(pIndex);
  }

  /**
   * The description of a branch is its elements, in order. The owning segment, the context and
   * the top-level flag are not compared: the segment's own equals compares this branch, and the
   * other two follow from where the branch stands.
   *
   * @return if the content of this object matches the object passed into this call
   */
  public boolean equals(Object pOther)
  {
    if (pOther == this)
      return true;

    if (!(pOther instanceof Branch))
      return false;

    return mBranchElements.equals(((Branch)pOther).mBranchElements);
  }

  public int hashCode()
  {
    return (0x17 + mBranchElements.hashCode());
  }

  public String printTree(String pIndent)
  {
    StringBuffer sb = new StringBuffer();
    sb.append(pIndent);
    sb.append("Branch ->");

    // Each element goes on its own line, indented one space deeper than the branch.
    for (int i = 0; i < mBranchElements.size(); i++)
    {
      sb.append("\n");
      sb.append(getBranchElement(i).printTree(pIndent + " "));
    }

    return (sb.toString());
  }
}
