/*
 * Describes the members of one level: their Java class and the DynamicPropertyDescriptor array for
 * their properties. getPropertyDescriptor searches that array by name. MemberImpl's constructor
 * can replace the array after construction, so a lookup sees whichever array was set last.
 */
package atg.reporting.service.md;

import atg.beans.DynamicPropertyDescriptor;
import atg.md.MDException;
import atg.md.MemberMetaData;

//------------------------------------------------------------------------------
// MemberMetaDataImpl
//------------------------------------------------------------------------------

/**
 *  An implementation of the MemberMetaData interface.
 */

public class MemberMetaDataImpl
  implements MemberMetaData
{
 public static String CLASS_VERSION =
   "$Id: //product/DSS/version/11.2/Java/atg/reporting/service/md/MemberMetaDataImpl.java#3 $$Change: 1174377 $";



  //
  //--- Accessors
  //

  // Member type
  Class mMemberType;

  void setMemberType (Class pMemberType)
       { mMemberType = pMemberType; }

  public Class getMemberType ()
       { return mMemberType; }


  // Property descriptors
  DynamicPropertyDescriptor[] mPropertyDescriptors;

  void setPropertyDescriptors (DynamicPropertyDescriptor[] pPropertyDescriptors)
       { mPropertyDescriptors = pPropertyDescriptors; }

  public DynamicPropertyDescriptor[] getPropertyDescriptors ()
       { return mPropertyDescriptors; }



  //
  //--- Constructors
  //
  MemberMetaDataImpl (Class                               pMbrType,
                      DynamicPropertyDescriptor[]         pPropertyDescriptors)
  {
    setMemberType(pMbrType);
    setPropertyDescriptors(pPropertyDescriptors);

  } // MemberMetaDataImpl(Class, DynamicPropertyDescriptor[])


  //
  //--- Other methods
  //
  public DynamicPropertyDescriptor getPropertyDescriptor (String pName)
    throws MDException
  {
    DynamicPropertyDescriptor[] propertyDescriptors = getPropertyDescriptors();

    // A null array is treated like an empty one, and the lookup falls through to the exception.
    if (propertyDescriptors != null)
    {
      for (int i = 0; i < propertyDescriptors.length; i++)
      {
        DynamicPropertyDescriptor propertyDescriptor = propertyDescriptors[i];
        // Linear scan with case-sensitive String.equals, where the first matching descriptor wins.
        // With descriptors named "sku" and "price", asking for "price" returns the second entry.
        if (propertyDescriptor.getName().equals(pName))
        {
          return propertyDescriptor;
        }
      }
    }

    // When no descriptor matches, or there is no array, an MDException with no message is raised
    // instead of returning null.
    throw (new MDException());

  } 

} // MemberMetaDataImpl
