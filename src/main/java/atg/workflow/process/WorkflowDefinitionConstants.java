/*
 * Defines, as interface constants, the attribute names that workflow definitions attach to their
 * elements, each prefixed atg.workflow, plus four element type names: startWorkflow, task, outcome
 * and declareAsset.
 */
package atg.workflow.process;

/**
 *
 * <p>This interface encapsulates constants specific to PDL
 * specifications for workflows.
 *
 */

public interface WorkflowDefinitionConstants 
{
  /**
   * Class version string
   */
  public static String CLASS_VERSION = 
    "$Id: //product/DSS/version/11.2/Java/atg/workflow/process/WorkflowDefinitionConstants.java#3 $$Change: 1174377 $";


  //specific to Elements

  public static final String ELEMENT_TYPE_ATTR                   = "atg.workflow.elementType";
  public static final String NAME_ATTR                           = "atg.workflow.name";

  public static final String ACCESS_CONTROL_LIST_ATTR            = "atg.workflow.acl";
  public static final String FORM_URI_ATTR                       = "atg.workflow.formURI";
  public static final String PRIORITY_ATTR                       = "atg.workflow.priority";
  public static final String ASSIGNABLE_ATTR                     = "atg.workflow.assignable";

  public static final String DISPLAY_NAME_ATTR                   = "atg.workflow.displayName";
  public static final String DESCRIPTION_ATTR                    = "atg.workflow.description";

  /**
   * Asset keys come in two pairs, a repository path with an item type and a VFS path with a file
   * type, plus a separate flag for whether an asset is required.
   */
  public static final String ASSET_REPOSITORY_PATH_ATTR          = "atg.workflow.assetRepositoryPath";
  public static final String ASSET_ITEM_TYPE_ATTR                = "atg.workflow.assetItemType";
  public static final String ASSET_VFS_PATH_ATTR                 = "atg.workflow.assetVFSPath";
  public static final String ASSET_FILE_TYPE_ATTR                = "atg.workflow.assetFileType";
  public static final String ASSET_REQUIRED_ATTR                 = "atg.workflow.assetRequired";

  public static final String TASK_SUBJECT_ATTR                   = "atg.workflow.taskSubject";

  /**
   * These three keys name a resource bundle and the keys inside it for the description and display
   * name, alongside the literal DISPLAY_NAME_ATTR and DESCRIPTION_ATTR above.
   */
  public static final String RESOURCE_BUNDLE_ATTR                = "atg.workflow.resourceBundle";
  public static final String DESCRIPTION_RESOURCE_ATTR           = "atg.workflow.descriptionResource";
  public static final String DISPLAYNAME_RESOURCE_ATTR           = "atg.workflow.displayNameResource";

  /**
   * These are element type values rather than attribute keys, so unlike the keys above they carry
   * no atg.workflow prefix.
   */
  public static final String START_WORKFLOW_TYPE                 = "startWorkflow";
  public static final String TASK_TYPE                           = "task";
  public static final String OUTCOME_TYPE                        = "outcome";
  public static final String DECLARE_ASSET_TYPE                  = "declareAsset";

}
