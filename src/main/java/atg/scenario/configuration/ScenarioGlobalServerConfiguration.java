package atg.scenario.configuration;

import atg.process.configuration.GlobalServerConfiguration;

//--------------------------------------------------------------------------------
//  class ScenarioGlobalServerConfiguration
//--------------------------------------------------------------------------------
/**
 * The configuration data that names the global scenario servers. Unlike
 * its superclass it may name several servers.
 *
 **/

public class ScenarioGlobalServerConfiguration
  extends GlobalServerConfiguration
{

  //------------------------------------------------------------
  // member variables
  //------------------------------------------------------------

  /**
   * The names of the global servers.
   *
   * @beanproperty
   */
  String[] mGlobalServerNames;


  //------------------------------------------------------------
  // member functions
  //------------------------------------------------------------

  /**
   * Returns the names of the global servers.
   *
   * @beanproperty
   */
  public String[] getGlobalServerNames()
  {
    return mGlobalServerNames;
  }

  /**
   * Sets the names of the global servers.
   *
   * @beanproperty
   */
  public void setGlobalServerNames(String[] pGlobalServerNames)
  {
    mGlobalServerNames = pGlobalServerNames;
  }
}
