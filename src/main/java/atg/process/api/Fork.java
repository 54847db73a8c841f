package atg.process.api;

import java.util.ArrayList;
import java.util.List;

/**
 * A branch element that splits its branch into several branches, plus an optional otherwise
 * branch taken when none of the others is.
 * <p>
 * The segment that owns the fork's branch also owns the branches of the fork.
 *
 * @see Segment#registerFork(Fork)
 */
public class Fork extends BranchElement
{
  /**
   * The branches of the fork, not counting the otherwise branch. Their order is significant to
   * equals.
   */
  private List mBranches = new ArrayList();
  private Branch mOtherwiseBranch;

  /**
   * Constructs a Fork with no branches.
   */
  public Fork()
  {
  }

  /**
   * Returns the number of branches of this fork, not counting the otherwise branch.
   *
   * @return the number of branches
   */
  public int getBranchCount()
  {
    return mBranches.size();
  }

  /**
   * Returns the branch at an index.
   *
   * @param pIndex the index, from 0 to the branch count less one
   * @return the branch
   * @throws IndexOutOfBoundsException if the index is outside that range
   */
  public Branch getBranch(int pIndex)
  {
    return (Branch)mBranches.get(pIndex);
  }

  /**
   * Returns the otherwise branch of this fork.
   *
   * @return the otherwise branch, or null if the fork has none
   */
  public Branch getOtherwiseBranch()
  {
    return mOtherwiseBranch;
  }

  /**
   * Two forks are equal if their branches are equal in order and their otherwise branches are
   * equal. The tag is not compared, as for {@link Stop}.
   */
  public boolean equals(Object pOther)
  {
    if (pOther == this)
      return true;

    if (!(pOther instanceof Fork))
      return false;

    Fork other = (Fork)pOther;

    return (mBranches.equals(other.mBranches)
    && (mOtherwiseBranch == null ? other.mOtherwiseBranch == null : mOtherwiseBranch.equals(other.mOtherwiseBranch)));
  }

  public int hashCode()
  {
    int hash = 0x29 + mBranches.hashCode();

    if (mOtherwiseBranch != null)
      hash += mOtherwiseBranch.hashCode();

    return (hash);
  }

  public String printTree(String pIndent)
  {
    StringBuffer sb = new StringBuffer();
    sb.append(pIndent);
    sb.append("Fork ->");

    // Each branch goes on its own line, indented one space deeper than the fork; the otherwise
    // branch comes last, under a label of its own.
    for (int i = 0; i < mBranches.size(); i++)
    {
      sb.append("\n");
      sb.append(getBranch(i).printTree(pIndent + " "));
    }

    if (mOtherwiseBranch != null)
    {
      sb.append("\n");
      sb.append(pIndent + " Otherwise ->");
      sb.append("\n");
      sb.append(mOtherwiseBranch.printTree(pIndent + "  "));
    }

    return (sb.toString());
  }
}
