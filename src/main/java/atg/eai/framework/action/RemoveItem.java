package atg.eai.framework.action;

import atg.process.ProcessException;
import atg.repository.MutableRepository;
import atg.repository.Repository;
import atg.repository.RepositoryItem;

/**
 * This is the default implementation of the remove action.
 * This action will use a matching mechanism based on a defined set of item properties
 * to determine which items should be REMOVED from the target repository.
 */
public class RemoveItem extends RepositoryAction {

  /**
   * <code>CLASS_VERSION</code> is a string containing the
   * version and date of this class.
   */
  public static String CLASS_VERSION =
      "$Id: //product/DSS/version/11.2/Java/atg/eai/framework/action/RemoveItem.java#3 $$Change: 1174377 $";

  /**
   * Constructor
   */
  public RemoveItem() {
    super();
  }
 
  /**
   * In the case the repository is a mutable repository, remove all the
   * matching items. 
   * 
   * @param pMatchingItems method parameter containing RepositoryItems that matched
   * target repository
   * @param pData method parameter containing filter data
   * @param pRepository the repositiory to operate on
   * @param pItemType method parameter containing target RepositoryItem name
   * @exception Exception may throw an exception for some items.  
   */
  public void operate(RepositoryItem[] pMatchingItems, Object pData, Repository pRepository, String pItemType) 
        throws Exception {

    // Ensure this is an mutable item repository.
    if (! (pRepository instanceof MutableRepository)) {
      // Thrown before any item is touched, so a read-only repository loses nothing.
      // RepositoryAction.executeAction logs it rather than passing it on.
      throw new ProcessException ("Non-mutable target repository.");
    }

    // Get the mutable target repository.
    MutableRepository targetRepository = (MutableRepository) pRepository;

    // Each match is removed by id, and an empty match array removes nothing.
    for (int i = 0; i < pMatchingItems.length; i++) {
      // Removal uses the configured item type with the matched item's id, not the matched item's
      // own descriptor.
      targetRepository.removeItem (pMatchingItems[i].getRepositoryId(), pItemType);
    }
      
  } // end of operate()

} // end of class
