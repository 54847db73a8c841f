/*
 * Describes a dimension by a name and an element type; a null type is stored as Object.class. On
 * first request, it builds a fixed chain of one hierarchy, containing one level, whose
 * MemberMetaData carries that type; format specs are null at both levels. The chain is cached in a
 * transient field, so it is rebuilt after deserialization, and DimensionImpl reads its hierarchy
 * 0, level 0 for its members.
 */
package atg.reporting.service.md;

import atg.md.DimensionMetaData;
import atg.md.HierarchyMetaData;
import atg.md.LevelMetaData;
import atg.md.MDException;
import atg.md.MemberMetaData;
import atg.md.UnsupportedException;

import java.io.Serializable;

public class DimensionMetaDataImpl implements DimensionMetaData, Serializable {

  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/reporting/service/md/DimensionMetaDataImpl.java#3 $$Change: 1174377 $";

  final static long serialVersionUID = -493939368092872553L;

  String mDimensionName;
  void setDimensionName(String pDimensionName) {
    this.mDimensionName = pDimensionName;
  }
  public String getDimensionName() {
    return mDimensionName;
  }

  /**
   * Never null after construction, because the constructor substitutes Object.class.
   */
  Class mDimensionType;
  void setDimensionType(Class pDimensionType) {
    this.mDimensionType = pDimensionType;
  }
  public Class getDimensionType() {
    return mDimensionType;
  }

  public DimensionMetaDataImpl(String pDimensionName, Class pDimensionType) throws MDException {
    setDimensionName(pDimensionName);
    if(pDimensionType == null) {
      setDimensionType(java.lang.Object.class);
    }
    else {
      setDimensionType(pDimensionType);
    }
  }


  // rollups are not supported, only one hierarchy
  public HierarchyMetaData getHierarchyMetaData(int pHierIndx) throws MDException {
    // Only index 0 exists; other indexes fail with the array's ArrayIndexOutOfBoundsException
    // rather than an MDException.
    return getHierarchyMetaData()[pHierIndx];
  }
  public HierarchyMetaData getHierarchyMetaData(String pHierName) throws MDException {
    // this is a custom cube meta data implementation, we don't
    // have hierarchy names, there is only one hierarchy.
    throw new UnsupportedException();
  }

  transient HierarchyMetaData[] mHierarchyMetaData = null;
  /**
   * Built once and returned as the same array on later calls; the member metadata's type comes
   * from getDimensionType().
   */
  public HierarchyMetaData[] getHierarchyMetaData() throws MDException {

    if(mHierarchyMetaData == null) {

      MemberMetaData mbrMetaData = new MemberMetaDataImpl(getDimensionType(), null);
      
      LevelMetaData[] lvlMetaDatas = new LevelMetaData[1];
      LevelMetaData lvlMetaData = new LevelMetaDataImpl(null, // no format spec 
                                                        mbrMetaData);
      lvlMetaDatas[0] = lvlMetaData;
    
      HierarchyMetaData[] hierarchyMetaDatas = new HierarchyMetaData[1];
      HierarchyMetaData hierarchyMetaData = new HierarchyMetaDataImpl(null,  // no format spec
                                                                      lvlMetaDatas);
      hierarchyMetaDatas[0] = hierarchyMetaData;
      
      mHierarchyMetaData = hierarchyMetaDatas;
    }
    
    return mHierarchyMetaData;
  }

  /**
   * DimensionImpl.toString puts this name inside its leading brackets.
   */
  public String toString() {
    return getDimensionName();
  }
    
}
