package atg.reporting.service.md;

import atg.md.LevelIndex;

/**
 * Implementation of {@link LevelIndex}
 * @see LevelIndex
 */
public class LevelIndexImpl implements LevelIndex {
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/reporting/service/md/LevelIndexImpl.java#3 $$Change: 1174377 $";

  int mHierarchyIndex;
  
  void setHierarchyIndex(int pHierarchyIndex) {
    mHierarchyIndex = pHierarchyIndex;
  } // setHierarchyIndex(n)
  
  /**
   * @return LevelIndex for a Hierarchy within a MDDataSet
   */
  public int getHierarchyIndex() {
    return mHierarchyIndex;
  } // getHierarchyIndex()
  
  // -------------------------------------
  int mLevelIndex;
  
  void setLevelIndex(int pLevelIndex) {
    mLevelIndex = pLevelIndex;
  } // setLevelIndex(n)
  
  /**
   * @return LevelIndex for a Level within a HierarchyIndex within a MDDataSet
   */
  public int getLevelIndex() {
    return mLevelIndex;
  } // getLevelIndex()
  
  // -------------------------------------
  /**
   * Create a LevelIndexImpl specifying the indexes of the Level within
   * the Hierarchy within the MDDataSet.
   */
  LevelIndexImpl(int pHierIndx, int pLvlIndx) {
    // Neither index is range checked; any int, including a negative one, is stored.
    setHierarchyIndex(pHierIndx);
    setLevelIndex(pLvlIndx);
  } // LevelIndexImpl(n)

  // -------------------------------------
  /** 
   * @return Index string of the form <code>{<em>Hierarchy index</em>:<em>Level index</em>}</code>.
   */
  public String toString() {
    // Hierarchy 0, level 2 renders as "{0:2}".
    return "{" + getHierarchyIndex() + ":" + getLevelIndex() + "}";
  } // toString()

} // class LevelIndexImpl
