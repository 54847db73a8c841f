package atg.process;

import atg.repository.RepositoryItem;

//-----------------------------------------------------------------

public class TemplateInfo
{
  //-----------------------------------------------------------------
  // CONSTANTS
  //-----------------------------------------------------------------

  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/process/TemplateInfo.java#3 $$Change: 1174377 $";

  //-----------------------------------------------------------------
  // PROPERTIES
  //-----------------------------------------------------------------

  //-----------------------------------
  /** The template name */
  String mTemplateName;
  /** Get the template name */
  public String getTemplateName() {
    // A plain holder with no validation. Names, users and the item may be null, and the times are
    // stored as given, with no check that creation comes before modification.
    return mTemplateName;
  }
  /** Set the template name */
  public void setTemplateName(String pTemplateName) {
    mTemplateName = pTemplateName;
  }

  //-----------------------------------
  /** The time this template was last modified */
  long mModificationTime;
  /** Get the time this template was last modified */
  public long getModificationTime() {
    return mModificationTime;
  }
  /** Set the time this template was last modified */
  public void setModificationTime(long pModificationTime) {
    mModificationTime = pModificationTime;
  }

  //-----------------------------------
  /** The time this template was created */
  long mCreationTime;
  /** Get the time this template was created */
  public long getCreationTime() {
    return mCreationTime;
  }
  /** Set the time this template was created */
  public void setCreationTime(long pCreationTime) {
    mCreationTime = pCreationTime;
  }

  //-----------------------------------
  /** The author of the template */
  String mAuthor;
  /** Get the author of the template */
  public String getAuthor() {
    return mAuthor;
  }
  /** Set the author of the template */
  public void setAuthor(String pAuthor) {
    mAuthor = pAuthor;
  }

  //-----------------------------------
  /** The user to last modify this template */
  String mLastModifiedBy;
  /** Get the user to last modify this template*/
  public String getLastModifiedBy() {
    return mLastModifiedBy;
  }
  /** Set the user to last modify this template*/
  public void setLastModifiedBy(String pLastModifiedBy) {
    mLastModifiedBy = pLastModifiedBy;
  }

  //-----------------------------------
  /** The process definition of this template */
  atg.process.definition.Process mTemplate;
  /** Get the process definition of this template */
  public atg.process.definition.Process getTemplate() {
    // The type is written in full because a bare Process would resolve to java.lang.Process.
    return mTemplate;
  }
  /** 
   * Set the process definition of this template.
   */
  public void setTemplate(atg.process.definition.Process pTemplate) {
    mTemplate = pTemplate;
  }

  //-----------------------------------
  /** 
   * The RepositoryItem representing this TemplateInfo, or null.
   */
  RepositoryItem mTemplateInfoItem = null;
  /** 
   * Get The RepositoryItem representing this TemplateInfo 
   */
  public RepositoryItem getTemplateInfoItem() {
    return mTemplateInfoItem;
  }
  /** 
   * Set the RepositoryItem representing this TemplateInfo
   */
  public void setTemplateInfoItem(RepositoryItem pTemplateInfoItem) {
    mTemplateInfoItem = pTemplateInfoItem;
  }

  //-----------------------------------------------------------------
  //                                                                 C
  //                                                                 T
  //-----------------------------------------------------------------

  /** Default constructor */
  public TemplateInfo() {

  }

  /** Constructor */
  public TemplateInfo(
    String pTemplateName, long pModificationTime, long pCreationTime,
    String pAuthor, String pLastModifiedBy,
    atg.process.definition.Process pTemplate, RepositoryItem pTemplateInfoItem)
  {
    // Each value goes through its setter, so a subclass that overrides a setter also sees the
    // values set here.
    setTemplateName(pTemplateName);
    setModificationTime(pModificationTime);
    setCreationTime(pCreationTime);
    setAuthor(pAuthor);
    setLastModifiedBy(pLastModifiedBy);
    setTemplate(pTemplate);
    setTemplateInfoItem(pTemplateInfoItem);
  }
}
