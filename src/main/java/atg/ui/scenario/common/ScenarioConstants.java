package atg.ui.scenario.common;

/**
 * ScenarioConstants contains common Strings for the Scenario modules.
 **/
public interface ScenarioConstants
{
  /**
   * As an interface constant this is implicitly static, so classes implementing ScenarioConstants
   * see it unless they declare their own.
   */
  public static final String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/common/ScenarioConstants.java#3 $$Change: 1174377 $";
  
  /** This is the client property name for the ScenarioClient. **/
  public static final String SCENARIO_CLIENT = "scenarioClient";

  /** This is the client property name for view extensions
      in scenario editors. **/
  public static final String SCENARIO_VIEW_EXTENSION = "scenarioViewExtension";

  /** This is the scenario people element construct. **/
  public static final String PEOPLE_CONSTRUCT = "people-element";

  /** This is the scenario content-filter construct. **/
  public static final String CONTENT_FILTER_CONSTRUCT = "content-filter";

  /** This is the scenario expression resource bundle. */
  public static final String SCENARIO_EXPRESSION_RESOURCE_BUNDLE =
    "atg.ui.scenario.expression.ScenarioExpressionResources";
}
