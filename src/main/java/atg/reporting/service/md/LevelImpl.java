package atg.reporting.service.md;

import atg.md.Level;
import atg.md.LevelMetaData;
import atg.md.MDException;
import atg.md.Member;

/**
 * Implementation of {@link Level}.
 * @see Level
 */
public class LevelImpl implements Level {
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/reporting/service/md/LevelImpl.java#3 $$Change: 1174377 $";

  /** Level meta data for this LevelImpl */
  LevelMetaData mLevelMetaData;
  
  void setLevelMetaData(LevelMetaData pLevelMetaData) {
    mLevelMetaData = pLevelMetaData;
  }
  
  /** @return Level metadata for this LevelImpl */
  public LevelMetaData getLevelMetaData() {
    return mLevelMetaData;
  } // getLevelMetaData
  
  // -------------------------------------
  /** 
   * The level's members 
   */  
  Member[] mMembers;
  
  /**
   * The array is kept and returned by reference.
   */
  void setMembers(Member[] pMembers) {
    mMembers = pMembers;
  }
  
  public Member[] getMembers() {
    return mMembers;
  }
  
  // -------------------------------------
  /**
   * @param pLevelMetaData LevelMetaData for the level
   */
  LevelImpl(LevelMetaData pLevelMetaData) {
    // Members start null. setMembers must run before getNumMembers or getMember, which would
    // otherwise throw NullPointerException.
    setLevelMetaData(pLevelMetaData);
  } // LevelImpl(n)

  // -------------------------------------
  /** @see Level#getNumMembers() */
  public int getNumMembers() throws MDException {
    return getMembers().length;
  } // getNumMembers()


  // -------------------------------------
  /** @see Level#getMember(int) */
  public Member getMember(int pMbrIndx) throws MDException {
    // An out-of-range index throws ArrayIndexOutOfBoundsException, not MDException.
    return getMembers()[pMbrIndx];
  } // getMember()


} // class LevelImpl
