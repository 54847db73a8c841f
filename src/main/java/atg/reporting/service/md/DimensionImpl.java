/*
 * Holds a dimension with one hierarchy and one level, whose members are arbitrary objects, with
 * duplicates dropped as they are added. The constructor stores the metadata and passes each member
 * through addMember, which checks a HashSet for presence and keeps order in an ArrayList. The
 * getHierarchies, getLevels and getMembers methods each build a wrapper once and cache it: the
 * hierarchy holds the level array, and the level holds the MemberImpl array. Each MemberImpl
 * carries its value and that value's bean property descriptors. The caches are transient, so after
 * deserialization they are rebuilt on the next call.
 */
package atg.reporting.service.md;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicBeans;
import atg.beans.DynamicPropertyDescriptor;
import atg.md.Dimension;
import atg.md.DimensionMetaData;
import atg.md.Hierarchy;
import atg.md.Level;
import atg.md.LevelIndex;
import atg.md.MDException;
import atg.md.Member;
import atg.md.MemberIndex;
import atg.md.MemberMetaData;
import atg.md.UnsupportedException;

import java.beans.IntrospectionException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class DimensionImpl implements Dimension, Serializable {

  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/reporting/service/md/DimensionImpl.java#3 $$Change: 1174377 $";

  final static long serialVersionUID = -7021109078683645793L;

  /**
   * The wrapper builders read hierarchy 0, level 0 of this metadata, so it must supply at least
   * that one hierarchy and level.
   */
  DimensionMetaData mDimensionMetaData;
  void setDimensionMetaData(DimensionMetaData pDimensionMetaData) {
    this.mDimensionMetaData = pDimensionMetaData;
  }
  public DimensionMetaData getDimensionMetaData() {
    return mDimensionMetaData;
  }

  /**
   * Used only by addMember to test whether a value is already present, so duplicates are judged by
   * the members' equals and hashCode; order lives in mMemberList.
   */
  Collection mMemberCollection = new HashSet();
  void setMemberCollection(Collection pMemberCollection) {
    this.mMemberCollection = pMemberCollection;
  }
  Collection getMemberCollection() {
    return mMemberCollection;
  }

  /**
   * Ordered member values; a value's position here is its member index for getMember(int) and for
   * the cached Member array.
   */
  List mMemberList = new ArrayList();
  void setMemberList(List pMemberList) {
    this.mMemberList = pMemberList;
  }
  List getMemberList() {
    return mMemberList;
  }

  /**
   * Unlike addMember, appends every entry, duplicates included, and does not record them in the
   * member collection; a null array is ignored.
   */
  void setMembersData(Object[] pMembers) {
    if(pMembers != null) {
      getMemberList().addAll(Arrays.asList(pMembers));
    }

  }
  public Object[] getMembersData() {
    return getMemberList().toArray();
  }

  public DimensionImpl(DimensionMetaData pDimensionMetaData, Object[] pMembers) throws MDException {
    setDimensionMetaData(pDimensionMetaData);
    initMembers(pMembers);
  }

  /**
   * Duplicates are dropped, and the first occurrence keeps its position: {a, b, a} gives the list
   * [a, b] and getNumMembers() returns 2.
   */
  void initMembers(Object[] pMembers) throws MDException {
    if(pMembers != null) {
      for(int i=0, l=pMembers.length; i<l; i++) {
        addMember(pMembers[i]);
      }
    }
  }

  /**
   * Valid indexes run from 0 to size-1; with 3 members, 3 and -1 both fail.
   */
  boolean validMbrIndx(int pMbrIndx) throws MDException {
    if((pMbrIndx >= 0) && (pMbrIndx < getNumMembers()))
      return true;
    else return false;
  }
  
  public int getNumMembers() throws MDException {
    return getMemberList().size();
  }
  public Object getMember(int pMbrIndx) throws MDException {
    if(!validMbrIndx(pMbrIndx)) {
      throw new MDException(DatasetDomainResources.format("invalidIndex", new Integer(pMbrIndx)));
    }
    return getMemberList().get(pMbrIndx);
  }
  /**
   * Only hierarchy 0, level 0 exists here, so any other hierarchy or level index is rejected. The
   * error text is "h:l:m", for example "0:1:3", or null when the index itself is null.
   */
  public Member getMember(MemberIndex pMbrIndx) throws MDException {
    // this is a custom cube meta data implementation, we
    // use getMembers().
    if ((pMbrIndx == null)||
        (pMbrIndx.getHierarchyIndex() != 0)||
        (pMbrIndx.getLevelIndex() != 0)||
        (pMbrIndx.getMemberIndex() >= getNumMembers())) {
      String idx = null;
      if(pMbrIndx != null) {
        idx = pMbrIndx.getHierarchyIndex() + ":" +
                   pMbrIndx.getLevelIndex() + ":" +
                   pMbrIndx.getMemberIndex();
      }
      throw new MDException(DatasetDomainResources.format("invalidIndex", idx));
    }
    else {
      return getMembers()[pMbrIndx.getMemberIndex()];
    }
  }

  /**
   * Built on the first call from the member list's contents at that time, then returned unchanged
   * on later calls.
   */
  transient Member[] mMembers = null;
  public Member[] getMembers() throws MDException {
    if(mMembers == null) {
      int numMbrs = getNumMembers();
      Member[] members = new Member[numMbrs];
      for(int i=0; i<numMbrs; i++) {
        // A null value, or a value whose introspection fails, still gets a Member, with null
        // property descriptors.
        DynamicPropertyDescriptor[] propertyDescriptors = null;
        Object value = getMember(i);
        if(value != null) {
          try {
            DynamicBeanInfo beanInfo = DynamicBeans.getBeanInfo(value);
            propertyDescriptors = beanInfo.getPropertyDescriptors();
          }

          catch(IntrospectionException ie) {
            // create the member anyway, without property descriptors.
          }
        }
        // Every member shares the one MemberMetaData taken from hierarchy 0, level 0.
        MemberMetaData memberMetaData = getDimensionMetaData().getHierarchyMetaData(0).getLevelMetaData(0).getMemberMetaData();
        Member member = new MemberImpl(memberMetaData, propertyDescriptors);
        ((MemberImpl)member).setValue(value);
        members[i] = member;
      }
      mMembers = members;
    }
    return mMembers;
  }

  /**
   * getHierarchy(pHierIndx) builds the whole hierarchy, level and member chain on first use. With
   * 3 members, (0,0,2) returns an index and (0,0,3) throws with "0:0:3".
   */
  public MemberIndex createMemberIndex(int pHierIndx, int pLvlIndx, int pMbrIndx) throws MDException {
    if((pHierIndx < getNumHierarchies()) &&
       (pLvlIndx < getHierarchy(pHierIndx).getNumLevels()) &&
       (pMbrIndx < getHierarchy(pHierIndx).getLevel(pLvlIndx).getNumMembers())) {
      return new MemberIndexImpl(pHierIndx, pLvlIndx, pMbrIndx);
    }
    else {
      String idx = pHierIndx + ":" +
                   pLvlIndx + ":" +
                   pMbrIndx;
      throw new MDException(DatasetDomainResources.format("invalidIndex", idx));
    }
  }

  public int getNumLevels() throws MDException {
    return 1;
  }
  public Level getLevel(LevelIndex pLvlIndx) throws MDException {
    // this is a custom cube meta data implementation, we
    // use getLevels().
    if ((pLvlIndx == null)||
        (pLvlIndx.getHierarchyIndex() != 0)||
        (pLvlIndx.getLevelIndex() != 0)) {
      String idx = null;
      if(pLvlIndx != null) {
        idx = pLvlIndx.getHierarchyIndex() + ":" +
                   pLvlIndx.getLevelIndex();
      }
      throw new MDException(DatasetDomainResources.format("invalidIndex", idx));
    }
    else {
      return getLevels()[0];
    }
  }

  transient Level[] mLevels = null;
  /**
   * The level receives the array from getMembers(), so the first call here also builds the member
   * cache.
   */
  public Level[] getLevels() throws MDException {
    if(mLevels == null) {
      Level[] levels = new Level[1];
      Level level = new LevelImpl(getDimensionMetaData().getHierarchyMetaData(0).getLevelMetaData(0));
      ((LevelImpl)level).setMembers(getMembers());
      levels[0] = level;
      mLevels = levels;
    }
    return mLevels;
  }

  public LevelIndex createLevelIndex(int pHierIndx, int pLvlIndx) throws MDException {
    if((pHierIndx < getNumHierarchies()) &&
       (pLvlIndx < getHierarchy(pHierIndx).getNumLevels())) {
      return new LevelIndexImpl(pHierIndx, pLvlIndx);
    }
    else {
      String idx = pHierIndx + ":" +
                   pLvlIndx;
      throw new MDException(DatasetDomainResources.format("invalidIndex", idx));
    }
  }




  // rollups are not supported, we return 1 all the time
  public int getNumHierarchies() throws MDException {
    return 1;
  }
  /**
   * Only index 0 exists; any other index throws, with the number as the error text.
   */
  public Hierarchy getHierarchy(int pHierIndx) throws MDException {
    if(pHierIndx == 0) {
      return getHierarchies()[pHierIndx];
    }
    else {
      String idx = new Integer(pHierIndx).toString();
      throw new MDException(DatasetDomainResources.format("invalidIndex", idx));
    }
  }

  public Hierarchy getHierarchy(String pHierName) throws MDException {
    // this is a custom cube meta data implementation, we don't
    // have hierarchy names, there is only one hierarchy.
    throw new UnsupportedException();
  }
  transient Hierarchy[] mHierarchies = null;
  /**
   * Built on top of getLevels(), so the first call here fills all three caches in the order
   * members, level, hierarchy.
   */
  public Hierarchy[] getHierarchies() throws MDException {
    if(mHierarchies == null) {
      Hierarchy[] hierarchies = new Hierarchy[1];
      Hierarchy hierarchy = new HierarchyImpl(getDimensionMetaData().getHierarchyMetaData(0));
      ((HierarchyImpl)hierarchy).setLevels(getLevels());
      hierarchies[0] = hierarchy;
      mHierarchies = hierarchies;
    }
    return mHierarchies;
  }



  void addMember(Object pMember) throws MDException {
    if(!getMemberCollection().contains(pMember)) {
      getMemberList().add(pMember);
      getMemberCollection().add(pMember);
    }
  }

  /**
   * Produces "[metadata]m0;m1;...". With DimensionMetaDataImpl named "region" and members "east"
   * and "west", this gives "[region]east;west". An MDException stops the loop and returns whatever
   * text was built so far.
   */
  public String toString() {
    StringBuffer buff = new StringBuffer();
    buff.append("[" + getDimensionMetaData() + "]");
    try {
      for(int i=0; i<getNumMembers(); i++) {
        buff.append(getMember(i));
        if(i < getNumMembers()-1)
          buff.append(";");
      }
    } catch(MDException mde) {
      // Nothing to do if we get an MD Exception.
    }
    return buff.toString();
  }
    
}
