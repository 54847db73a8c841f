/*
 * Pairs a level name with the MemberMetaData that describes the level's members. Both values come
 * in through the package-private constructor and setters, so only code in this package can build
 * or change an instance, while outside callers read them through the public getters.
 */
package atg.reporting.service.md;

import atg.md.LevelMetaData;
import atg.md.MemberMetaData;

//------------------------------------------------------------------------------
// LevelMetaDataImpl
//------------------------------------------------------------------------------

/**
 *  An implementation of the LevelMetaData interface.
 */

public class LevelMetaDataImpl
  implements LevelMetaData
{
 public static String CLASS_VERSION =
   "$Id: //product/DSS/version/11.2/Java/atg/reporting/service/md/LevelMetaDataImpl.java#3 $$Change: 1174377 $";



  //
  //--- Accessors
  //
  // Name
  String mName;

  void setName (String pName)
       { mName = pName; }
  public String getName ()
       { return mName; }


  // Member meta data
  MemberMetaData mMemberMetaData;

  void setMemberMetaData (MemberMetaData  pMemberMetaData)
       { mMemberMetaData = pMemberMetaData; }

  public MemberMetaData getMemberMetaData ()
       { return mMemberMetaData; }



  //
  //--- Constructors
  //
  LevelMetaDataImpl (String pName, MemberMetaData pMemberMetaData)
  {
    // Nothing is checked here, so a null name or null meta data is stored as given and returned
    // unchanged by the getters.
    setName(pName);
    setMemberMetaData(pMemberMetaData);

  } // LevelMetaDataImpl(String, MemberMetaData)


} // LevelMetaDataImpl
