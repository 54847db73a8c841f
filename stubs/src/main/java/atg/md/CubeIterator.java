// Stand-in for the platform class atg.md.CubeIterator: walks the cells of a cube.
package atg.md;

/**
 * Walks the combinations of members of a cube, the last dimension varying fastest, skipping
 * those without a cell. Each step is nextMembersIndex, then nextCell.
 */
public class CubeIterator
{
  Cube mCube;
  int[] mNumMembers;
  int[] mPosition;
  boolean mStarted;
  Cell mCell;

  /** Creates an iterator over a cube's cells. */
  public CubeIterator(Cube pCube) throws MDException {
    mCube = pCube;
    int numDims = pCube.getCubeMetaData().getNumDimensions();
    mNumMembers = new int[numDims];
    mPosition = new int[numDims];
    for (int i = 0; i < numDims; i++) {
      mNumMembers[i] = pCube.getDimension(i).getNumMembers();
      if (mNumMembers[i] == 0)
        mPosition = null;
    }
    advance();
  }

  /** Moves to the next combination that has a cell, or past the end. */
  void advance() throws MDException {
    mCell = null;
    while (mCell == null && mPosition != null) {
      if (mStarted) {
        int i = mPosition.length - 1;
        while (i >= 0 && ++mPosition[i] >= mNumMembers[i]) {
          mPosition[i] = 0;
          i--;
        }
        if (i < 0) {
          mPosition = null;
          return;
        }
      }
      mStarted = true;
      mCell = mCube.getCell(nextMembersIndex());
    }
  }

  /** Returns true if there is another cell. */
  public boolean hasNext() {
    return mCell != null;
  }

  /** Returns the member indexes of the next cell, one per dimension. */
  public MemberIndex[] nextMembersIndex() throws MDException {
    MemberIndex[] indexes = new MemberIndex[mPosition.length];
    for (int i = 0; i < indexes.length; i++)
      indexes[i] = mCube.getDimension(i).createMemberIndex(0, 0, mPosition[i]);
    return indexes;
  }

  /** Returns the next cell and moves past it. */
  public Cell nextCell() throws MDException {
    Cell cell = mCell;
    advance();
    return cell;
  }
}
