/*
 * Wraps one dimension member: a value object of any type plus the MemberMetaData that describes
 * it. Property reads go to DynamicBeans on that value, and toString gives the value's own text.
 * The constructor does not set the value, so until setValue is called toString returns null.
 */
package atg.reporting.service.md;

import atg.beans.DynamicBeans;
import atg.beans.DynamicPropertyDescriptor;
import atg.beans.PropertyNotFoundException;
import atg.md.MDException;
import atg.md.Member;
import atg.md.MemberMetaData;

//------------------------------------------------------------------------------
// MemberImpl
//------------------------------------------------------------------------------

/**
 *  An implementation of the Member interface.
 */

public class MemberImpl
  implements Member
{
 public static String CLASS_VERSION =
   "$Id: //product/DSS/version/11.2/Java/atg/reporting/service/md/MemberImpl.java#3 $$Change: 1174377 $";



  //
  //--- Accessors
  //

  // Member meta data
  MemberMetaData mMemberMetaData;

  void setMemberMetaData (MemberMetaData  pMemberMetaData)
       { mMemberMetaData = pMemberMetaData; }

  public MemberMetaData getMemberMetaData ()
       { return mMemberMetaData; }



  // Value
  Object mValue;

  void setValue (Object pValue)
       { mValue = pValue; }

  public Object getValue ()
       { return mValue; }



  //
  //--- Constructors
  //
  MemberImpl (MemberMetaData                  pMemberMetaData,
              DynamicPropertyDescriptor[]     pPropertyDescriptors)
  {
    // The meta data is later cast to MemberMetaDataImpl, so any other MemberMetaData
    // implementation throws ClassCastException. The given descriptors overwrite that meta data's
    // array, so every member sharing the same meta data sees the array set last.
    setMemberMetaData(pMemberMetaData);

    ((MemberMetaDataImpl)pMemberMetaData).setPropertyDescriptors(
      pPropertyDescriptors);

  } // MemberImpl(MemberMetaData, DynamicPropertyDescriptor[])


  //
  //--- Other methods
  //
  public Object getPropertyValue (String pPropertyName)
    throws MDException
  {
    try
    {
      // Looks up pPropertyName on the current value through DynamicBeans; a missing property comes
      // out as an MDException wrapping the PropertyNotFoundException.
      return ( DynamicBeans.getPropertyValue(getValue(), pPropertyName) );
    }
    catch (PropertyNotFoundException pnfe)
    {
      throw new MDException(pnfe);
    }

  } // getPropertyValue(String)


  public String toString ()
  {
    Object value = getValue();
    if (value != null)
    {
      return value.toString();
    }
    else
    {
      // A null value gives null, not the string "null".
      return null;
    }

  } // toString()

} // MemberImpl
