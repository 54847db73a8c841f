package atg.process.configuration;

import java.io.Serializable;

//--------------------------------------------------------------------------------
//  class BeanExpressionRegistry
//--------------------------------------------------------------------------------

/**
 * This class represents the registration information for the beans that
 * process expressions may refer to by Nucleus name. Each bean is described
 * by a ProcessFeatureDescriptor whose name is the bean's Nucleus name.
 *
 * @see       ProcessManagerConfiguration
 *
 **/

public class BeanExpressionRegistry
  implements Serializable
{

  //------------------------------------------------------------
  // member variables
  //------------------------------------------------------------

  /**
   * A reference to the bean descriptors.
   *
   * @beanproperty
   */
  ProcessFeatureDescriptor[] mBeans;

  //------------------------------------------------------------
  // member functions
  //------------------------------------------------------------

  /**
   * Returns the list of bean descriptors.
   *
   * @return   array of bean descriptors
   */
  public ProcessFeatureDescriptor[] getBeans()
  {
    return mBeans;
  }

  /**
   * Sets the list of bean descriptors.
   *
   * @param   pBeans array of bean descriptors
   */
  public void setBeans(ProcessFeatureDescriptor[] pBeans)
  {
    mBeans = pBeans;
  }
}
