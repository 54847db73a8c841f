package atg.scenario.configuration;

import atg.process.configuration.GlobalServerConfiguration;
import atg.process.configuration.ProcessManagerConfigurationTagProcessor;

import org.w3c.dom.Element;

//--------------------------------------------------------------------------------
//  class ScenarioManagerConfigurationTagProcessor
//--------------------------------------------------------------------------------
/**
 * Reads the scenario manager's configuration document. The document has
 * the process manager configuration format; each of its global-server
 * elements is read into a ScenarioGlobalServerConfiguration that keeps
 * all of the element's server names.
 *
 * @see ProcessManagerConfigurationTagProcessor
 **/

public class ScenarioManagerConfigurationTagProcessor
  extends ProcessManagerConfigurationTagProcessor
{

  //------------------------------------
  // class members
  //------------------------------------

  /**
   * The shared instance. It keeps no state between reads.
   */
  public static final ScenarioManagerConfigurationTagProcessor SINGLETON2 =
    new ScenarioManagerConfigurationTagProcessor();


  //------------------------------------------------------------
  // constructors
  //------------------------------------------------------------

  /**
   * Creates a tag processor. Use SINGLETON2 rather than new instances.
   */
  protected ScenarioManagerConfigurationTagProcessor()
  {
  }


  //------------------------------------------------------------
  // member functions
  //------------------------------------------------------------

  /**
   * Reads a global-server element into a ScenarioGlobalServerConfiguration
   * holding all of its server names; the first one is also the global
   * server name.
   *
   * @param pElement the global-server element
   * @return the global server configuration
   */
  protected GlobalServerConfiguration readGlobalServer(Element pElement)
  {
    ScenarioGlobalServerConfiguration config = new ScenarioGlobalServerConfiguration();
    String[] names = getChildTexts(pElement, SERVER_NAME_TAG);
    config.setGlobalServerNames(names);
    if (names.length > 0) {
      config.setGlobalServerName(names[0]);
    }
    return config;
  }
}
