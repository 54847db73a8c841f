/*
 * Carries one scenario name as a serializable message. The constructor stores it through the
 * setter, the setter can replace it later, and toString shows it inside brackets.
 */
package atg.scenario.dms;

import java.io.Serializable;

/**
 * ScenarioUpdateMessage signals an update in the ScenarioServer
 *
 **/

public class ScenarioUpdateMessage 
implements Serializable
{

  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/scenario/dms/ScenarioUpdateMessage.java#3 $$Change: 1174377 $";

  public ScenarioUpdateMessage(String pScenarioName) {
    // Null is stored as given; toString then prints "ScenarioUpdateMessage[null]".
    setScenarioName(pScenarioName);
  }
  
  String mScenarioName;
  
  public String getScenarioName()
  {
    return mScenarioName;
  }

  public void setScenarioName(String pScenarioName)
  {
    mScenarioName = pScenarioName;
  }
  
  //--------------------------
  public String toString() {
    return "ScenarioUpdateMessage[" + getScenarioName() + "]";
  }    
}
