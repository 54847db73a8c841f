package atg.process.configuration;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

//--------------------------------------------------------------------------------
//  class ProcessEditorConfiguration
//--------------------------------------------------------------------------------
/**
 * This class represents the configuration data that is used to describe
 * a Process Editor. The class also contains variables which describe
 * how the Process Editor is presented as a task.
 *
 **/

public class ProcessEditorConfiguration
  extends ProcessFeatureDescriptor
{

  //------------------------------------
  // class members
  //------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/process/configuration/ProcessEditorConfiguration.java#3 $$Change: 1174377 $";


  //------------------------------------------------------------
  // member variables
  //------------------------------------------------------------

  /**
   * User privilege required to access the page that hosts the Process Editor.
   *
   * @beanproperty 
   */
  String mPrivilege;

  /**
   * Subject name of the currently configured editor
   *
   * @beanproperty 
   */
  String mSubjectName;

  /**
   * Subject name resource of the currently configured editor
   *
   * @beanproperty 
   */
  String mSubjectNameResource;

  /**
   * Task group that the currently configured editor is displayed under
   *
   * @beanproperty 
   */
  String mTaskGroup;

  /**
   * Alternate task menu that the currently configured editor is displayed under
   *
   * @beanproperty 
   */
  String mTaskMenu;

  /**
   * Task priority that the currently configured editor is displayed with
   *
   * @beanproperty 
   */
  Integer mTaskPriority;


  //------------------------------------------------------------
  // member functions
  //------------------------------------------------------------

  /**
   * Accesses the privilege required to access the page that hosts the Process Editor.
   *
   * @beanproperty 
   */
  public String getPrivilege()
  {
    // Null until set. Nothing in this class enforces the privilege.
    return mPrivilege;
  }

  /**
   * Accesses the privilege required to access the page that hosts the Process Editor.
   *
   * @beanproperty 
   */
  public void setPrivilege(String pPrivilege)
  {
    mPrivilege = pPrivilege ;
  }

  /**
   * Returns the currently configured subject name.
   * If a subject name resource is set, it is looked up in the
   * resource bundle; if it can't be found there, the resource
   * key itself is returned.
   *
   * @beanproperty
   * @bononeditable
   */
  public String getSubjectName()
  {
    // A subject name resource takes precedence: once one is set, the plain mSubjectName is never
    // returned.
    if(mSubjectNameResource == null){
      return mSubjectName;
    }
    // Null when neither this descriptor nor any parent descriptor has a resource bundle name, and
    // the key is then returned as is.
    ResourceBundle bundle = getResourceBundle();
    if(bundle != null){
      try{
        // For example, a resource "editorSubject" with no entry in the bundle makes this method
        // return "editorSubject".
        return bundle.getString(mSubjectNameResource);
      }catch(MissingResourceException e){
        // can't perform localisation; fall back to the key below.
      }
    }
    // Default behaviour to display the key
    return mSubjectNameResource;
  }

  /**
   * Sets the currently configured subject name.
   *
   * @beanproperty 
   */
  public void setSubjectName(String pSubjectName)
  {
    // Has no visible effect on getSubjectName while a subject name resource is set.
    mSubjectName = pSubjectName ;
  }

  /**
   * Returns the currently configured subject name resource.
   *
   * @beanproperty
   */
  public String getSubjectNameResource()
  {
    return mSubjectNameResource;
  }

  /**
   * Sets the currently configured subject name resource.
   *
   * @beanproperty
   */
  public void setSubjectNameResource(String pSubjectNameResource)
  {
    // Setting null makes getSubjectName return the plain subject name again.
    mSubjectNameResource = pSubjectNameResource;
  }

  /**
   * Returns the current task group used by the editor if
   * specified. If not specified then returns null.
   *
   * @beanproperty 
   */
  public String getTaskGroup()
  {
    return mTaskGroup;
  }

  /**
   * Sets the task group used by the editor.
   *
   * @beanproperty 
   */
  public void setTaskGroup(String pTaskGroup)
  {
    mTaskGroup = pTaskGroup ;
  }

  /**
   * Returns the current task menu used by the editor if
   * specified. If not specified then returns null.
   *
   * @beanproperty 
   */
  public String getTaskMenu()
  {
    return mTaskMenu;
  }

  /**
   * Sets the alternative task menu used by the editor.
   *
   * @beanproperty 
   */
  public void setTaskMenu(String pTaskMenu)
  {
    mTaskMenu = pTaskMenu ;
  }

  /**
   * Returns the task priority that the editor is configured for.
   * If not specified then returns null.
   */
  public Integer getTaskPriority()
  {
    // An Integer rather than an int, so that null can mean no priority is configured.
    return mTaskPriority;
  }

  /**
   * Sets the task priority that the editor is configured for.
   *
   * @beanproperty 
   */
  public void setTaskPriority(Integer pTaskPriority)
  {
    mTaskPriority = pTaskPriority ;
  }

}
