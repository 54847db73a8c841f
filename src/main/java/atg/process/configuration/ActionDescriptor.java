package atg.process.configuration;

//--------------------------------------------------------------------------------
//  class ActionDescriptor
//--------------------------------------------------------------------------------
/**
 * This class is a metadata object. It describes the configuration of a
 * single action: its name (as used in process definitions), its display
 * name, the class that implements it and the Nucleus path of the
 * component that configures it.
 *
 * @see ActionRegistry
 **/

public class ActionDescriptor
  extends ProcessFeatureDescriptor
{

  //------------------------------------------------------------
  // member variables
  //------------------------------------------------------------

  /**
   * The name of the class that implements the action.
   *
   * @beanproperty
   */
  String mActionClassName;

  /**
   * The Nucleus path of the action's configuration component, or null
   * if the action takes no configuration.
   *
   * @beanproperty
   */
  String mActionConfigurationPath;


  //------------------------------------------------------------
  // member functions
  //------------------------------------------------------------

  /**
   * Returns the name of the class that implements the action.
   *
   * @beanproperty
   */
  public String getActionClassName()
  {
    return mActionClassName;
  }

  /**
   * Sets the name of the class that implements the action.
   *
   * @beanproperty
   */
  public void setActionClassName(String pActionClassName)
  {
    mActionClassName = pActionClassName;
  }

  /**
   * Returns the Nucleus path of the action's configuration component,
   * or null if the action takes no configuration.
   *
   * @beanproperty
   */
  public String getActionConfigurationPath()
  {
    return mActionConfigurationPath;
  }

  /**
   * Sets the Nucleus path of the action's configuration component.
   *
   * @beanproperty
   */
  public void setActionConfigurationPath(String pActionConfigurationPath)
  {
    mActionConfigurationPath = pActionConfigurationPath;
  }

}
