package atg.process.configuration;

import java.io.Serializable;

//--------------------------------------------------------------------------------
//  class MessageTyperDescriptor
//--------------------------------------------------------------------------------
/**
 * This class represents the configuration data that is used to describe
 * a message typer, given by the name of its component.
 *
 **/

public class MessageTyperDescriptor 
  implements Serializable
{
  //------------------------------------
  // class members
  //------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/process/configuration/MessageTyperDescriptor.java#3 $$Change: 1174377 $";


  //------------------------------------------------------------
  // member variables
  //------------------------------------------------------------

  /**
   * The name of the MessageTyper component.
   *
   * @beanproperty 
   */
  String mNucleusName;



  //------------------------------------------------------------
  // member functions
  //------------------------------------------------------------

  /**
   * Accesses the name of the MessageTyper component.
   *
   * @beanproperty 
   */
  public String getNucleusName()
  {
    // The component name as configured. It is null until set and is not resolved or checked here.
    return mNucleusName;
  }

  /**
   * Accesses the name of the MessageTyper component.
   *
   * @beanproperty 
   */
  public void setNucleusName(String pNucleusName)
  {
    // Stored as given. EventDescriptor holds this object through setMessageTyper.
    mNucleusName = pNucleusName ;
  }

}
