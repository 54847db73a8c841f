package atg.workflow;

/**
 * This class describes a repository item asset used in a workflow. The class
 * does not describe an actual asset; it is used to describe
 * assets germane to a workflow.
 */
public class RepositoryAssetDescriptor
  extends AssetDescriptor
{

  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/workflow/RepositoryAssetDescriptor.java#3 $$Change: 1174377 $";
  
  
  /**
   * Member variables
   */
  String mRepositoryPath;
  String mItemType;

  /**
   * Constructor
   *
   * @param pWorkflow the workflow this item is associated with
   * @param pName a name that refers to this asset descriptor
   * @param pRepositoryPath the path to the asset
   * @param pItemType the repository item type. 
   */
  public RepositoryAssetDescriptor (WorkflowDescriptor pWorkflow, 
		      String pName, 
		      String pRepositoryPath, 
		      String pItemType)
  {
    super (pWorkflow, pName);
    mRepositoryPath = pRepositoryPath;
    // Both values are stored as given, and null is accepted.
    mItemType = pItemType;
  }

 
  /**
   * Returns the repository path to the asset.
   * @return the path to the asset
   */
  public String getRepositoryPath ()
  {
    return mRepositoryPath;
  }

  /**
   * Sets the path to the asset.
   * @param pRepositoryPath the new path.
   */
  public void setRepositoryPath (String pRepositoryPath)
  {
    mRepositoryPath = pRepositoryPath;
  }

  /**
   * Gets the repository item type of the asset.
   * @return the repository item type of the asset
   */
  public String getItemType() {
    return mItemType;
  }

  /**
   * Sets the repository item type of the asset.
   * @param pItemType the repository item type of the asset.
   */
  public void setItemType(String pItemType) {
    mItemType = pItemType;
  }


  public String toString () 
  {
    // For example, name item, path /atg/r, type article and not required gives
    // "[RepositoryAssetDescriptor: name=item, repositoryPath=/atg/r, itemType=article]".
    return ("[RepositoryAssetDescriptor: name=" + getName() +
	    ", repositoryPath=" + getRepositoryPath() +
	    ", itemType=" + getItemType() +
	    (getRequired() ? ", required" : "") +
	    "]");
  }

}
