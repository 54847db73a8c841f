package atg.ui.scenario.model;

import atg.ui.process.model.ProcessScope;

/**
 * This class represents the scope information for a scenario
 * 
 * 
 */

public class ScenarioScope extends ProcessScope {
  public static String CLASS_VERSION =
      "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/model/ScenarioScope.java#3 $$Change: 1174377 $";

  //-------------------------------------

  // The profile type at scenario level
  private String mProfileType;

  //-------------------------------------

  public ScenarioScope() {
    // scenario-level status
    setStatus(EXECUTION_COLLECTIVE);
  }

  // -------------------------------------

  public void setProfileType(String pProfileType) {
    // Stored as given, and null is accepted.
    mProfileType = pProfileType;
  }

  // -------------------------------------

  public String getProfileType() {
    // Null until setProfileType is called, as in the shared default scope.
    return mProfileType;
  }
}
