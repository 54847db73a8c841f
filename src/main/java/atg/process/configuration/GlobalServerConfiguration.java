package atg.process.configuration;

import java.io.Serializable;

//--------------------------------------------------------------------------------
//  class GlobalServerConfiguration
//--------------------------------------------------------------------------------
/**
 * This class represents the configuration data that names 
 * a global server.
 *
 **/

public class GlobalServerConfiguration
  implements Serializable
{

  //------------------------------------
  // class members
  //------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/process/configuration/GlobalServerConfiguration.java#3 $$Change: 1174377 $";


  //------------------------------------------------------------
  // member variables
  //------------------------------------------------------------

  /**
   * The global server name.
   *
   * @beanproperty
   */
  String mGlobalServerName;


  //------------------------------------------------------------
  // member functions
  //------------------------------------------------------------

  /**
   * Accesses the name of the global server.
   *
   * @beanproperty 
   */
  public String getGlobalServerName()
  {
    // Null until setGlobalServerName is called. Nothing here checks the name or that such a server
    // exists.
    return mGlobalServerName;
  }

  /**
   * Accesses the name of the global server.
   *
   * @beanproperty 
   */
  public void setGlobalServerName(String pGlobalServerName)
  {
    // Any value is stored as given, including null or an empty string.
    mGlobalServerName = pGlobalServerName ;
  }
}
