package atg.scenario.targeting;

/**
 * This interface contains a set of constants which are useful
 * in storing, retrieving, and changing slot and slot content
 * for Relationship slots.
 *
 */
public interface SlotConstants
{
  /**
   * These strings are looked up by name, so each must match the property or component it names.
   * MY_RESOURCE_NAME equals the bundle Slot loads as RESOURCE_NAME, and the property editors build
   * their labels from the same bundle.
   */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/scenario/targeting/SlotConstants.java#3 $$Change: 1174377 $";

  /**
   * Common name for a repository item id property
   * within the Relationship repository item. Since
   * this the ID property for the item, this name is
   * relevant in every category of slot.
   */
  public static final String PROPERTY_ID = "id";

  /**
   * Name of the repository item type associated
   * with a Profile Slot.
   */
  public static final String PROFILE_SLOT_TYPE = "profileSlot";
  

  /**
   * Property name for the slot name associated
   * with this relationship.
   */

  public static final String PROPERTY_SLOT_NAME = "slotName";

  /**
   * Property name for the slot offset associated
   * with this relationship.
   */

  public static final String PROPERTY_SLOT_OFFSET = "offset";

  
  /**
   * Property name for the items of a slot
   */

  public static final String PROPERTY_SLOT_ITEMS = "slotItems";

  /**
   * Property name for the priorities of the items of a slot
   */
  public static final String PROPERTY_SLOT_PRIORITIES = "slotItemPriorities";

  /**
   * Property name for a ProfileSlot's parent profile
   */
  public static final String PROPERTY_SLOT_PROFILE = "user";

  /**
   * Nucleus addressable name for the TransactionManager
   */

  public static final String TRANS_MGR = "/atg/dynamo/transaction/TransactionManager";

  /**
   * Resource name used when throwing resource based
   * exceptions
   */
  public static final String MY_RESOURCE_NAME = "atg.scenario.targeting.SlotResources";
}
