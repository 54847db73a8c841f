package atg.workflow;

/**
 * This class describes an asset used in a workflow. The class
 * does not describe an actual asset; it is used to describe
 * an asset germane to a workflow.
 */

public abstract class AssetDescriptor
  extends ElementDescriptor
{
  //--------------------------------------------------------------------------
  // class variables
  //--------------------------------------------------------------------------
    
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/workflow/AssetDescriptor.java#3 $$Change: 1174377 $";


  //--------------------------------------------------------------------------
  // member variables
  //--------------------------------------------------------------------------
  WorkflowDescriptor mWorkflow;
  /**
   * Defaults to false, so an asset is optional until setRequired(true) is called.
   */
  boolean mRequired;


  //--------------------------------------------------------------------------
  // constructors
  //--------------------------------------------------------------------------

  /**
   * Constructor
   * @param pWorkflow the workflow this item is associated with
   * @param pName a name that refers to this asset descriptor
   */
  public AssetDescriptor (WorkflowDescriptor pWorkflow, String pName)
  {
    super (pName);
    // The workflow is kept as given and is never replaced after construction, since there is no
    // setter for it.
    mWorkflow = pWorkflow;
  }


  //--------------------------------------------------------------------------
  // AssetDescriptor methods:
  //--------------------------------------------------------------------------

  /**
   * @return the workflow this object is associated with
   */
  public WorkflowDescriptor getWorkflow ()
  {
    return mWorkflow;
  }

  /**
   * @return true if this asset is required to be part of the workflow 
   *   when it is instantiated
   */
  public boolean getRequired ()
  {
    return mRequired;
  }

  /**
   * Sets whether or not this asset is required to be part of the workflow.
   * @param pRequired whether or not the asset is required
   */
  public void setRequired (boolean pRequired)
  {
    mRequired = pRequired;
  }
}
