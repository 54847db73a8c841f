package atg.reporting.service.md;

import atg.md.HierarchyMetaData;
import atg.md.LevelMetaData;
import atg.md.MDException;
import atg.md.UnsupportedException;

/** 
 * Implementation of {@link HierarchyMetaData}. 
 */
public class HierarchyMetaDataImpl implements HierarchyMetaData {
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/reporting/service/md/HierarchyMetaDataImpl.java#3 $$Change: 1174377 $";

  String mName;
  
  void setName(String pName) {
    mName = pName;
  } // setName(n)
  
  /**
   * @return Name of Hierarchy
   */
  public String getName() {
    return mName;
  } // getName()
  
  // -------------------------------------
  LevelMetaData[] mLevelMetaData;
  
  /**
   * The array is kept and returned by reference, not copied.
   */
  void setLevelMetaData(LevelMetaData[] pLevelMetaData) {
    mLevelMetaData = pLevelMetaData;
  } // setLevelMetaData(.)
  
  public LevelMetaData[] getLevelMetaData() {
    return mLevelMetaData;
  } // getLevelMetaData()

  // -------------------------------------  
  /**
   * @param pName Name of Hierarchy
   * @param pLevelMetaData Array of {@link LevelMetaData} for each of the
   * Hierarchy's levels
   */
  HierarchyMetaDataImpl(String pName, LevelMetaData[] pLevelMetaData) {
    setName(pName);
    setLevelMetaData(pLevelMetaData);
  } // HierarchyMetaDataImpl(.)


  /**
   * @see HierarchyMetaData#getLevelMetaData(int)
   */
  public LevelMetaData getLevelMetaData(int pLvlIndx) 
                       throws MDException {
    // An out-of-range index throws ArrayIndexOutOfBoundsException, not MDException.
    return  getLevelMetaData()[pLvlIndx];   
  } // getLevelMetaData(n)
  

  /**
   * @exception UnsupportedException UnsupportedException
   */
  public LevelMetaData getLevelMetaData(String pLvlName) 
                       throws MDException {
    // Lookup by name always throws, so callers must use the index form.
    throw new UnsupportedException();
  } // getLevelMetaData(n)
} // HierarchyMetaDataImpl(.)
