/*
 * Addresses a member by three coordinates: hierarchy, level and member position, held as plain
 * ints set through the package-private constructor. No range checks are made, so negative or
 * out-of-range values are stored as given. toString joins them with colons inside braces, so
 * indices 0, 2 and 5 print as {0:2:5}.
 */
package atg.reporting.service.md;

import atg.md.MemberIndex;

//------------------------------------------------------------------------------
// MemberIndexImpl
//------------------------------------------------------------------------------

/**
 *  An implementation of the MemberIndex interface.
 */

public class MemberIndexImpl
  implements MemberIndex
{
 public static String CLASS_VERSION =
   "$Id: //product/DSS/version/11.2/Java/atg/reporting/service/md/MemberIndexImpl.java#3 $$Change: 1174377 $";



  //
  //--- Accessors
  //

  // Hierarchy index
  int mHierarchyIndex;

  void setHierarchyIndex (int pHierarchyIndex)
       { mHierarchyIndex = pHierarchyIndex; }

  public int getHierarchyIndex ()
       { return mHierarchyIndex; }


  // Level index
  int mLevelIndex;

  void setLevelIndex (int pLevelIndex)
       { mLevelIndex = pLevelIndex; }

  public int getLevelIndex ()
       { return mLevelIndex; }


  // Member index
  int mMemberIndex;

  void setMemberIndex (int pMemberIndex)
       { mMemberIndex = pMemberIndex; }

  public int getMemberIndex ()
       { return mMemberIndex; }


  //
  //--- Constructors
  //
  MemberIndexImpl (int  pHierIndx,
                   int  pLvlIndx,
                   int  pMbrIndx)
  {
    // The arguments go in as hierarchy, level, member, the same order toString prints them.
    setHierarchyIndex(pHierIndx);
    setLevelIndex(pLvlIndx);
    setMemberIndex(pMbrIndx);

  } // MemberIndexImpl(int, int, int)



  //
  //--- Other methods
  //
  public String toString ()
  {
    return "{" +
           getHierarchyIndex() + ":" +
           getLevelIndex() + ":" +
           getMemberIndex() +
           "}";
  }

} // MemberIndexImpl
