package atg.reporting.service.md;

import atg.md.Hierarchy;
import atg.md.HierarchyMetaData;
import atg.md.Level;
import atg.md.MDException;
import atg.md.Member;
import atg.md.MemberIndex;
import atg.md.UnsupportedException;

/**
 * Implementation of {@link Hierarchy}.
 * @see Hierarchy
 */
public class HierarchyImpl implements Hierarchy {
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/reporting/service/md/HierarchyImpl.java#3 $$Change: 1174377 $";

  /** Hierarchy meta data for this HierarchyImpl */
  HierarchyMetaData mHierarchyMetaData;
  
  void setHierarchyMetaData(HierarchyMetaData pHierarchyMetaData) {
    mHierarchyMetaData = pHierarchyMetaData;
  }
  
  /** @return Hierarchy meta data for this HierarchyImpl */
  public HierarchyMetaData getHierarchyMetaData() {
    return mHierarchyMetaData;
  } // getHierarchyMetaData(n)
  
  // -------------------------------------
  /** 
   * The levels corresponding to the {@link HierarchyMetaData#getLevelMetaData()
   * levels of the hierarchy's meta data}.
   */  
  Level[] mLevels;
  
  void setLevels(Level[] pLevels) {
    mLevels = pLevels;
  }
  
  public Level[] getLevels() {
    return mLevels;
  }
  
  // -------------------------------------
  /**
   * @param pHierarchyMetaData Hierarchy meta data for this HierarchyImpl.
   */
  HierarchyImpl(HierarchyMetaData pHierarchyMetaData) {
    setHierarchyMetaData(pHierarchyMetaData);
  } // HierarchyImpl(n)


  // -------------------------------------
  /** 
   * @see Hierarchy#getNumMembers
   */
  public int getNumMembers() 
              throws MDException {
    // The total is the sum of the level sizes. Levels must be set first, otherwise getNumLevels
    // throws NullPointerException.
    int numLvls = getNumLevels();
    int numMbrs = 0;
    
    for (int i = 0; i < numLvls; i++) {
      numMbrs += getLevel(i).getNumMembers();  
    } // for i
    
    return numMbrs;
  } // getNumMembers()

  // -------------------------------------
  /** 
   * @see Hierarchy#getMember
   */
  public Member getMember(MemberIndex pMbrIndx) 
                throws MDException {
    // Only the level and member indices are used; the hierarchy index in pMbrIndx is ignored.
    return getLevel(pMbrIndx.getLevelIndex()).getMember(pMbrIndx.getMemberIndex());
  } // getMember(n)


  // -------------------------------------
  /** 
   * @see Hierarchy#getMembers
   */
  public Member[] getMembers() 
                  throws MDException {
    // The array is sized before filling and then filled level by level. Two levels of 2 and 3
    // members fill slots 0-1, then 2-4. Level sizes must not change between these two passes.
    Member[] members = new Member[getNumMembers()];
    int k = 0;
    int numLvls = getNumLevels();
    int numMbrs;
     
    for (int i = 0; i < numLvls; i++) {
      Level lvl = getLevel(i);
      numMbrs = lvl.getNumMembers();
      
      for (int j = 0; j < numMbrs; j++) {
        members[k++] = lvl.getMember(j);
      } // for j
    } // for i   

    return members;
  } // getMembers()

  // -------------------------------------
  /** 
   * @see Hierarchy#createMemberIndex
   */
  public MemberIndex createMemberIndex(int pLvlIndx, int pMbrIndx) 
                     throws MDException {
    // Only upper bounds are checked. Short-circuiting means getLevel is called only after the
    // level index passes, and a negative level index reaches getLevel and throws
    // ArrayIndexOutOfBoundsException.
    if (pLvlIndx < getNumLevels()
        && pMbrIndx < getLevel(pLvlIndx).getNumMembers()) {
    
      // The hierarchy index is always 0 for indexes made here.
      return new MemberIndexImpl(0, pLvlIndx, pMbrIndx);
    } else {
      String str = pLvlIndx + ":" + pMbrIndx;
      throw new MDException(DatasetDomainResources.format("invalidIndex", str));      
    } // if      
  } // createMemberIndex(n)


  /**
   * @see Hierarchy#getNumLevels
   */
  public int getNumLevels() 
             throws MDException {
    // The constructor leaves levels null, so setLevels must run before any count or lookup.
    return getLevels().length;
  } // getNumLevels(0)

  // -------------------------------------
  /** 
   * @see Hierarchy#getLevel
   */
  public Level getLevel(int pLvlIndx) 
               throws MDException {
    return getLevels()[pLvlIndx];
  } // getLevel(n)

  // -------------------------------------
  /** 
   * @exception UnsupportedException Not yet implemented
   * @see Hierarchy#getLevel
   */
  public Level getLevel(String pLvlName) 
               throws MDException {
    throw new UnsupportedException();
  } // getLevel()
} // class HierarchyImpl
