package atg.process.configuration;

import java.io.Serializable;

//--------------------------------------------------------------------------------
//  class ProcessEditorServerConfiguration
//--------------------------------------------------------------------------------
/**
 * This class represents the configuration data that names 
 * a Process Editor server.
 *
 **/

public class ProcessEditorServerConfiguration
  implements Serializable
{

  //------------------------------------
  // class members
  //------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/process/configuration/ProcessEditorServerConfiguration.java#3 $$Change: 1174377 $";


  //------------------------------------------------------------
  // member variables
  //------------------------------------------------------------

  /**
   * The name of the Process Editor server.
   *
   * @beanproperty 
   */
  String mProcessEditorServerName;


  //------------------------------------------------------------
  // member functions
  //------------------------------------------------------------

  /**
   * Accesses the name of the Process Editor server.
   *
   * @beanproperty 
   */
  public String getProcessEditorServerName()
  {
    return mProcessEditorServerName;
  }

  /**
   * Accesses the name of the Process Editor server.
   *
   * @beanproperty 
   */
  public void setProcessEditorServerName(String pProcessEditorServerName)
  {
    mProcessEditorServerName = pProcessEditorServerName ;
  }

}
