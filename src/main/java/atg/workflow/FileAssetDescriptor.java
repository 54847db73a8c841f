package atg.workflow;

/**
 * This class describes a file asset used in a workflow. The class
 * does not describe an actual asset; it is used to describe
 * assets germane to a workflow.
 */
public class FileAssetDescriptor
  extends AssetDescriptor
{

  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/workflow/FileAssetDescriptor.java#3 $$Change: 1174377 $";
  
  
  /**
   * Member variables
   */
  String mVFSPath;
  String mFileType;


  /**
   * Constructor
   *
   * @param pWorkflow the workflow this item is associated with
   * @param pName a name that refers to this asset descriptor
   * @param pVFSPath the VFS path to the asset
   * @param pFileType the file type. 
   */
  public FileAssetDescriptor (WorkflowDescriptor pWorkflow, 
		      String pName, 
		      String pVFSPath, 
		      String pFileType)
  {
    super (pWorkflow, pName);
    mVFSPath = pVFSPath;
    // Path and type are stored as given. Null is accepted and prints as "null" in toString.
    mFileType = pFileType;
  }

 
  /**
   * Returns the path to this file (expressed as a VFS path).
   * @return the VFS path to this file */
  public String getVFSPath ()
  {
    return mVFSPath;
  }

  /**
   * Sets the VFS path to this file.
   * @param pVFSPath the new vfs path.
   */
  public void setVFSPath (String pVFSPath)
  {
    mVFSPath = pVFSPath;
  }

  /**
   * Gets the file type.
   * @return the file type.
   */
  public String getFileType() {
    return mFileType;
  }

  /**
   * Sets the file type.
   * @param pFileType the file type.
   */
  public void setFileType(String pFileType) {
    mFileType = pFileType;
  }


  public String toString () {
    // For example, name a, path /x.txt, null type and required gives "[FileAssetDescriptor:
    // name=a, vfsPath=/x.txt, fileType=null, required]". The ", required" part is left out when
    // the asset is not required.
    return ("[FileAssetDescriptor: name=" + getName() +
	    ", vfsPath=" + getVFSPath() +
	    ", fileType=" + getFileType() +
	    (getRequired() ? ", required" : "") +
	    "]");
  }

}
