package atg.process.configuration;

import java.io.Serializable;

//--------------------------------------------------------------------------------
//  class ProcessManagerConfiguration
//--------------------------------------------------------------------------------
/**
 * This class represents the metadata used to describe the configuration of
 * the Process Manager.
 *
 * <P>It holds these pieces of information:
 * <UL>
 *   <LI>The process editor server configuration</LI>
 *   <LI>The process editor configuration</LI>
 *   <LI>The global server configurations</LI>
 *   <LI>The grammar registry</LI>
 *   <LI>The bean expression registry</LI>
 *   <LI>The event registry</LI>
 *   <LI>The action registry</LI>
 *   <LI>The condition registry</LI>
 * </UL>
 *
 * @see       GrammarRegistry
 * @see       BeanExpressionRegistry
 * @see       EventRegistry
 * @see       ActionRegistry
 * @see       ConditionRegistry
 *
 **/

public class ProcessManagerConfiguration
  implements Serializable
{

  //------------------------------------
  // class members
  //------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/process/configuration/ProcessManagerConfiguration.java#3 $$Change: 1174377 $";


  //------------------------------------------------------------
  // member variables
  //------------------------------------------------------------

  /**
   * The process editor server configuration.
   *
   * @beanproperty 
   */
  ProcessEditorServerConfiguration mProcessEditorServerConfiguration;

  /**
   * The process editor configuration.
   *
   * @beanproperty 
   */
  ProcessEditorConfiguration mProcessEditorConfiguration;

  /**
   * A reference to the global server configurations.
   *
   * @beanproperty
   */
  GlobalServerConfiguration[] mGlobalServerConfigurations;


  /**
   * The grammar registry configuration.
   *
   * @beanproperty 
   */
  GrammarRegistry mGrammarRegistry;

  /**
   * The bean expression registry configuration.
   *
   * @beanproperty 
   */
  BeanExpressionRegistry mBeanExpressionRegistry;

  /**
   * The event registry configuration.
   *
   * @beanproperty 
   */
  EventRegistry mEventRegistry;

  /**
   * The action registry.
   *
   * @beanproperty
   */
  ActionRegistry mActionRegistry;

  /**
   * The condition registry.
   *
   * @beanproperty 
   */
  ConditionRegistry mConditionRegistry;


  //------------------------------------------------------------
  // member functions
  //------------------------------------------------------------

  /**
   * Returns the process editor server configuration.
   *
   * @return a ProcessEditorServerConfiguration object
   *
   * @beanproperty 
   */
  public ProcessEditorServerConfiguration getProcessEditorServerConfiguration()
  {
    // Every part of this configuration starts null and is only filled by its setter, so callers of
    // any getter must handle null. Nothing here builds defaults or checks that the parts are
    // consistent with each other.
    return mProcessEditorServerConfiguration;
  }

  /**
   * Accesses the process editor server configuration.
   *
   * @param   pConfiguration a ProcessEditorServerConfiguration object
   *
   * @beanproperty 
   */
  public void setProcessEditorServerConfiguration(ProcessEditorServerConfiguration pConfiguration)
  {
    // Stored by reference, so later changes to the passed object show through this configuration.
    mProcessEditorServerConfiguration = pConfiguration ;
  }

  /**
   * Returns the process editor configuration.
   *
   * @return a ProcessEditorConfiguration object
   *
   * @beanproperty 
   */
  public ProcessEditorConfiguration getProcessEditorConfiguration()
  {
    return mProcessEditorConfiguration;
  }

  /**
   * Accesses the process editor configuration.
   *
   * @param   pConfiguration a ProcessEditorConfiguration object
   *
   * @beanproperty 
   */
  public void setProcessEditorConfiguration(ProcessEditorConfiguration pConfiguration)
  {
    // No parent descriptor is set on the editor configuration here, so it does not inherit a
    // resource bundle name from anything in this class.
    mProcessEditorConfiguration = pConfiguration ;
  }

  /**
   * Returns the grammar registry for the process manager.
   *
   * @return a GrammarRegistry object
   *
   * @beanproperty 
   */
  public GrammarRegistry getGrammarRegistry()
  {
    // Serializing this object writes every non-null part it references, so each of those parts
    // must itself be serializable.
    return mGrammarRegistry;
  }

  /**
   * Accesses the grammar registry for the process manager.
   *
   * @param   pGrammarRegistry a GrammarRegistry object
   *
   * @beanproperty 
   */
  public void setGrammarRegistry(GrammarRegistry pGrammarRegistry)
  {
    mGrammarRegistry = pGrammarRegistry ;
  }

  /**
   * Returns the bean expression registry.
   *
   * @return a BeanExpressionRegistry object
   *
   * @beanproperty 
   */
  public BeanExpressionRegistry getBeanExpressionRegistry()
  {
    return mBeanExpressionRegistry;
  }

  /**
   * Accesses the bean expression registry.
   *
   * @param   pBeanExpressionRegistry a BeanExpressionRegistry object
   *
   * @beanproperty 
   */
  public void setBeanExpressionRegistry(BeanExpressionRegistry pBeanExpressionRegistry)
  {
    mBeanExpressionRegistry = pBeanExpressionRegistry ;
  }

  /**
   * Returns the event registry for the process manager.
   *
   * @return an EventRegistry object
   *
   * @beanproperty 
   */
  public EventRegistry getEventRegistry()
  {
    return mEventRegistry;
  }

  /**
   * Accesses the event registry for the process manager.
   *
   * @param   pEventRegistry an EventRegistry object
   *
   * @beanproperty 
   */
  public void setEventRegistry(EventRegistry pEventRegistry)
  {
    // This class does not look into the event registry. Its EventDescriptor objects are reached
    // only through the registry's own array.
    mEventRegistry = pEventRegistry ;
  }

  /**
   * Returns the action registry for the process manager.
   *
   * @return an ActionRegistry object
   *
   * @beanproperty 
   */
  public ActionRegistry getActionRegistry()
  {
    return mActionRegistry;
  }

  /**
   * Accesses the action registry for the process manager.
   *
   * @param   pActionRegistry an ActionRegistry object
   *
   * @beanproperty 
   */
  public void setActionRegistry(ActionRegistry pActionRegistry)
  {
    mActionRegistry = pActionRegistry ;
  }

  /**
   * Returns the condition registry for the process manager.
   *
   * @return an ConditionRegistry object
   *
   * @beanproperty 
   */
  public ConditionRegistry getConditionRegistry()
  {
    return mConditionRegistry;
  }

  /**
   * Accesses the condition registry for the process manager.
   *
   * @param   pConditionRegistry an ConditionRegistry object
   *
   * @beanproperty 
   */
  public void setConditionRegistry(ConditionRegistry pConditionRegistry)
  {
    mConditionRegistry = pConditionRegistry ;
  }



  /**
   * Sets the global server configurations.
   *
   * @param   pGlobalServerConfigurations an array of GlobalServerConfiguration objects
   * @beanproperty
   */
  public void setGlobalServerConfigurations(GlobalServerConfiguration[] pGlobalServerConfigurations)
  {
    // The array is kept by reference, not copied. Null and empty arrays are both accepted, and
    // duplicate server names are not detected.
    mGlobalServerConfigurations = pGlobalServerConfigurations ;
  }

  /**
   * Returns the global server configurations.
   *
   * @return the global server configurations
   *
   * @beanproperty
   */
  public GlobalServerConfiguration[] getGlobalServerConfigurations()
  {
    // Returns the same array that was set, or null if none was set.
    return mGlobalServerConfigurations;
  }

}
