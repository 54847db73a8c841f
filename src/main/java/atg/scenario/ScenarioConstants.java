package atg.scenario;

import atg.process.ProcessConstants;

//------------------------------------------------------------------------------
/**
 * <p>This constants class defines constants required by the scenario framework.
 * It extends ProcessConstants, adding constants which are only applicable in
 * the context of scenarios.</p> 
 * 
 */
public interface ScenarioConstants extends ProcessConstants {

  /**
   * Interface fields are implicitly public static final. Constants here add to those inherited
   * from ProcessConstants, and a name reused here would hide the inherited one for implementers.
   */
  public static final String CLASS_VERSION = 
    "$Id: //product/DSS/version/11.2/Java/atg/scenario/ScenarioConstants.java#4 $$Change: 1179550 $";
  
  // defines a collection of scenario instances (items)
  public static final String PROPERTY_SCENARIO_INSTANCES = "scenarioInstances";
  
  // maps a slot (item) to a slot instance (item)
  public static final String PROPERTY_SLOT_INSTANCES = "slotInstances";
  
  // repository item property used to describe the type of target for a 
  // reference-to action
  public static final String PROPERTY_REFERENCE_TYPE = "referenceType";
  
  // repository item property used to specify the target for a reference-to
  // action
  public static final String PROPERTY_REFERENCE_TARGET = "referenceTarget";
 
  // attribute name used to store the name of a scenario remote process that 
  // will be triggered as a result of a scenario redirect action
  public static final String ATTR_SCENARIO_REDIRECT = "scenarioRedirect";
}
