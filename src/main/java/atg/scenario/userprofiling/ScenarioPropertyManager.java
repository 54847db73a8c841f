package atg.scenario.userprofiling;

import atg.userprofiling.PropertyManager;

/**
 * A property manager that also names the profile properties holding the scenario instances
 * and the slot instances of a profile, which the scenario profile form handler merges at login.
 * A null name turns the merge of that property off.
 */
public class ScenarioPropertyManager
  extends PropertyManager
{
  //-------------------------------------
  // property: scenarioInstancesPropertyName
  String mScenarioInstancesPropertyName = "scenarioInstances";

  /** Sets the name of the profile property holding the scenario instances. */
  public void setScenarioInstancesPropertyName(String pScenarioInstancesPropertyName) {
    mScenarioInstancesPropertyName = pScenarioInstancesPropertyName;
  }

  /** Returns the name of the profile property holding the scenario instances. */
  public String getScenarioInstancesPropertyName() {
    return mScenarioInstancesPropertyName;
  }

  //-------------------------------------
  // property: slotInstancesPropertyName
  String mSlotInstancesPropertyName = "slotInstances";

  /** Sets the name of the profile property holding the slot instances. */
  public void setSlotInstancesPropertyName(String pSlotInstancesPropertyName) {
    mSlotInstancesPropertyName = pSlotInstancesPropertyName;
  }

  /** Returns the name of the profile property holding the slot instances. */
  public String getSlotInstancesPropertyName() {
    return mSlotInstancesPropertyName;
  }
}
