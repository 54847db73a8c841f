package atg.process.configuration;

import java.io.Serializable;

//--------------------------------------------------------------------------------
//  class ConditionRegistry
//--------------------------------------------------------------------------------

/**
 * This class represents the registration information for the conditions that
 * a process manager can evaluate. It is a metadata object that simply contains
 * a reference to an array of ConditionDescriptor objects.
 *
 * @see       ProcessManagerConfiguration
 *
 **/

public class ConditionRegistry
  implements Serializable
{

  //------------------------------------------------------------
  // member variables
  //------------------------------------------------------------

  /**
   * A reference to the condition descriptors.
   *
   * @beanproperty
   */
  ConditionDescriptor[] mConditions;

  //------------------------------------------------------------
  // member functions
  //------------------------------------------------------------

  /**
   * Returns the list of condition descriptors.
   *
   * @return   array of condition descriptors
   */
  public ConditionDescriptor[] getConditions()
  {
    return mConditions;
  }

  /**
   * Sets the list of condition descriptors.
   *
   * @param   pConditions array of condition descriptors
   */
  public void setConditions(ConditionDescriptor[] pConditions)
  {
    mConditions = pConditions;
  }
}
