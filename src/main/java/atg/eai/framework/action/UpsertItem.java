package atg.eai.framework.action;

import atg.eai.framework.EAIUtils;
import atg.process.ProcessException;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.Repository;
import atg.repository.RepositoryItem;

/**
 * This is the default implementation of the UpSert action.
 * This action will use a matching mechanism based on a defined set of item properties
 * to determine if the message body should be INSERTED or UPDATED into the target repository.
 */
public class UpsertItem extends RepositoryAction {

  /**
   * <code>CLASS_VERSION</code> is a string containing the
   * version and date of this class.
   */
  public static String CLASS_VERSION =
      "$Id: //product/DSS/version/11.2/Java/atg/eai/framework/action/UpsertItem.java#3 $$Change: 1174377 $";

  /**
   * Constructor
   */
  public UpsertItem() {
    super();
  }
 
  /**
   * If no matching RepositoryItems are found, perform item insert. Otherwise,
   * perform item update. 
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
      // Checked before any insert or update, so a read-only repository receives no writes.
      throw new ProcessException ("Non-mutable target repository.");
    }

    // Get the mutable target repository.
    MutableRepository targetRepository = (MutableRepository) pRepository;

    //----------------------------------------------------------------
    // If no matching items were found, insert a new item.  Otherwise,
    // update all the matching items.
    if (pMatchingItems == null || pMatchingItems.length == 0) {
      // No match, including a null array, creates exactly one new item from the body.
      insert (pData, targetRepository, pItemType);
    }  // end of new item insert.
    else {
      // Every matching item is overwritten with the same body data, so match properties that
      // select several items update all of them.
      update (pMatchingItems, pData, targetRepository, pItemType);
    } // end of updating matching items.
  } // end of operate()

  /**
   * This method will insert a single new item and populate the appropriate properties
   * from the message body.
   *
   * @param pData - the incoming message body
   * @param pRepo - the target mutable repository
   * @param pItemType - the target item type
   *
   * @throws Exception
   */
  public void insert (Object pData, MutableRepository pRepo, String pItemType)
    throws Exception {
    // Create the new item and populate its properties.
    MutableRepositoryItem newItem = pRepo.createItem (pItemType);
    // Properties are populated before addItem, so the item is stored with the body's values in one
    // call.
    EAIUtils.populate (pData, newItem);
    pRepo.addItem (newItem);
  } // end of insert()

  /**
   * This method will update all repository items that matched the incoming
   * message body against some user defined repository attributes.
   *
   * @param pMatchingItems - the items that matched the incoming message body
   * @param pData - the incoming message body
   * @param pRepo - the target mutable repository
   * @param pItemType - the target item type
   *
   * @throws Exception
   */
  public void update (RepositoryItem[] pMatchingItems, Object pData, MutableRepository pRepo, String pItemType)
    throws Exception {
    // Process all the items that matched.
    for (int i = 0; i < pMatchingItems.length; i++) {
      // Update the item itself.
      String id = pMatchingItems[i].getRepositoryId();
      // The matched items are plain RepositoryItems, so a mutable item is fetched by id to make
      // the changes.
      MutableRepositoryItem item = pRepo.getItemForUpdate (id, pItemType);
      EAIUtils.populate (pData, item);
      // Each item is written as soon as it is populated. An exception stops the loop, and the
      // remaining matches are left as they were.
      pRepo.updateItem (item);
    }
  }

} // end of class
