package atg.process.configuration;

//--------------------------------------------------------------------------------
//  class ConditionDescriptor
//--------------------------------------------------------------------------------
/**
 * This class is a metadata object. It describes the configuration of a
 * single condition: its name (as used in process definitions), its display
 * name, the filter class that implements it and the Nucleus path of the
 * component that configures it.
 *
 * @see ConditionRegistry
 **/

public class ConditionDescriptor
  extends ProcessFeatureDescriptor
{

  //------------------------------------------------------------
  // member variables
  //------------------------------------------------------------

  /**
   * The name of the filter class that implements the condition.
   *
   * @beanproperty
   */
  String mConditionClassName;

  /**
   * The Nucleus path of the condition's configuration component, or null
   * if the condition takes no configuration.
   *
   * @beanproperty
   */
  String mConditionConfigurationPath;


  //------------------------------------------------------------
  // member functions
  //------------------------------------------------------------

  /**
   * Returns the name of the filter class that implements the condition.
   *
   * @beanproperty
   */
  public String getConditionClassName()
  {
    return mConditionClassName;
  }

  /**
   * Sets the name of the filter class that implements the condition.
   *
   * @beanproperty
   */
  public void setConditionClassName(String pConditionClassName)
  {
    mConditionClassName = pConditionClassName;
  }

  /**
   * Returns the Nucleus path of the condition's configuration component,
   * or null if the condition takes no configuration.
   *
   * @beanproperty
   */
  public String getConditionConfigurationPath()
  {
    return mConditionConfigurationPath;
  }

  /**
   * Sets the Nucleus path of the condition's configuration component.
   *
   * @beanproperty
   */
  public void setConditionConfigurationPath(String pConditionConfigurationPath)
  {
    mConditionConfigurationPath = pConditionConfigurationPath;
  }

}
