package atg.process.configuration;

import java.io.Serializable;

//--------------------------------------------------------------------------------
//  class ActionRegistry
//--------------------------------------------------------------------------------

/**
 * This class represents the registration information for the actions that a
 * process manager can execute. It is a metadata object that simply contains a
 * reference to an array of ActionDescriptor objects.
 *
 * @see       ProcessManagerConfiguration
 *
 **/

public class ActionRegistry
  implements Serializable
{

  //------------------------------------------------------------
  // member variables
  //------------------------------------------------------------

  /**
   * A reference to the action descriptors.
   *
   * @beanproperty
   */
  ActionDescriptor[] mActions;

  //------------------------------------------------------------
  // member functions
  //------------------------------------------------------------

  /**
   * Returns the list of action descriptors.
   *
   * @return   array of action descriptors
   */
  public ActionDescriptor[] getActions()
  {
    return mActions;
  }

  /**
   * Sets the list of action descriptors.
   *
   * @param   pActions array of action descriptors
   */
  public void setActions(ActionDescriptor[] pActions)
  {
    mActions = pActions;
  }
}
