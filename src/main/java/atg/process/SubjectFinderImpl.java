package atg.process;

import atg.beans.BeanPropertyFinderException;
import atg.beans.BeanPropertyRepositoryItemFinder;
import atg.nucleus.ServiceException;
import atg.repository.Repository;
import atg.repository.RepositoryItem;

/**
 * Given an incoming message and message bean, this component finds the 
 * repository item representing the process subject.
 */
  
public class SubjectFinderImpl 
  extends BeanPropertyRepositoryItemFinder
  implements SubjectFinder
{
  
  //-----------------------------------------------------------------
  // CONSTANTS
  //-----------------------------------------------------------------

  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/process/SubjectFinderImpl.java#3 $$Change: 1174377 $";
  
  /** Subject Id bean property name. */
  public static final String DEFAULT_SUBJECT_ID_PROPERTY = "subjectId";
  
  /** Subject bean property name. */
  public static final String DEFAULT_SUBJECT_PROPERTY = "subject";
  
  //-----------------------------------------------------------------
  //                                                                P
  //                                                                R
  //                                                                O
  //                                                                P
  //                                                                E
  //                                                                R
  //                                                                T
  //                                                                I
  //                                                                E
  //                                                                S
  
  //-------------------------------------
  // property: SubjectIdProperty
  String mSubjectIdProperty;
  /** 
   * Name of the bean property used to access subject ID.
   */
  public String getSubjectIdProperty() { return mSubjectIdProperty; }
  /**
   * A non-null single name replaces the array property with a one-element array.
   */
  public void setSubjectIdProperty(String pSubjectIdProperty) { 
    mSubjectIdProperty = pSubjectIdProperty;
    resetPropertyNames();
  }

  /**
   * These subject properties are aliases for the item properties of
   * BeanPropertyRepositoryItemFinder and keep no state of their own.
   */
  public String[] getSubjectIdProperties() { return super.getItemIdPropertyNames(); }
  public void setSubjectIdProperties(String[] pSubjectIdProperties) { super.setItemIdPropertyNames(pSubjectIdProperties); }
  
  //-------------------------------------
  // property: SubjectProperty
  String mSubjectProperty;
  public String getSubjectProperty() { return mSubjectProperty; }
  public void setSubjectProperty(String pSubjectProperty) { 
    mSubjectProperty = pSubjectProperty; 
    resetPropertyNames();
  }
  
  public String[] getSubjectProperties() { return super.getItemPropertyNames(); }
  public void setSubjectProperties(String[] pSubjectProperties) { super.setItemPropertyNames(pSubjectProperties); }

  //-------------------------------------
  // property: SubjectRepository
  public Repository getSubjectRepository() { return super.getRepository(); }
  public void setSubjectRepository(Repository pSubjectRepository) { super.setRepository(pSubjectRepository); }

  //-------------------------------------
  // property: SubjectType
  public String getSubjectType() { return super.getItemType(); }
  public void setSubjectType(String pType) { super.setItemType(pType); }


  //-----------------------------------------------------------------
  //                                                                 C
  //                                                                 T
  
  /** Constructor */
  public SubjectFinderImpl() {
    super();
    // These defaults make the arrays non-null. A single-name setter replaces its array.
    setSubjectIdProperties(new String[]{DEFAULT_SUBJECT_ID_PROPERTY});
    setSubjectProperties(new String[]{DEFAULT_SUBJECT_PROPERTY});
  }
  
  //-----------------------------------------------------------------
  //                                                                 S
  //                                                                 V
  //                                                                 C
  

  public void doStartService() 
    throws ServiceException
  {
    super.doStartService();
    // This runs after the superclass start, so a configured single name is copied into its array
    // at start as well as in the setter.
    resetPropertyNames();
  }
  
  
  //-----------------------------------------------------------------
  /**
   * Sets the item property name arrays from the single subject
   * property names when those are set.
   */
  private void resetPropertyNames() {
    
    if(getSubjectIdProperty() != null) {
      setSubjectIdProperties(new String[]{getSubjectIdProperty()});
    }

    if(getSubjectProperty() != null) {
      setSubjectProperties(new String[]{getSubjectProperty()});
    }

  }
  
  
  //-----------------------------------------------------------------
  // Overrides SubjectFinder.getSubject
  public RepositoryItem getSubject(String pMessageType, Object pMessageBean) 
    throws ProcessException
  {
    try {
      // pMessageType is not used. The subject is found from the bean alone. Finder failures are
      // rethrown as ProcessException, the only checked exception the interface allows.
      return getItem(pMessageBean);
    } catch (BeanPropertyFinderException exc) {
      throw new ProcessException(exc);
    }
  }
}
