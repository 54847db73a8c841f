package atg.scenario.targeting;

import atg.core.util.ResourceUtils;
import atg.naming.NameResolver;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.service.dynamo.LangLicense;
import atg.servlet.ServletUtil;
import atg.targeting.TargetingException;
import atg.userprofiling.Profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

/**
 * A slot whose items are repository items of the item type itemDescriptorName in the
 * repository component at repositoryPath (or, if that is not set, repositoryName).<P>
 *
 * A persistent slot keeps its items per profile. Each profile lists, in its slot instances
 * property, a profile slot item for each slot it uses, holding the slot's name, the ids and
 * priorities of the slot's items and the slot's offset. The slot serves the current request's
 * profile: before each use, if that is not the profile whose items it holds, it loads that
 * profile's items (none if it has no profile slot item yet); after each use it stores them
 * back with updateSlotProfile. Without a current profile, or when not persistent, it works as a
 * plain slot.
 */
public class RepositoryItemSlot
  extends Slot
  implements SlotConstants
{
  /** The profile property that lists a profile's slot instances. */
  static final String PROPERTY_SLOT_INSTANCES = "slotInstances";

  private static final ResourceBundle sResources =
    ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

  String mRepositoryName;
  String mRepositoryPath;
  String mItemDescriptorName;
  boolean mPersistent;

  /** The profile whose items the slot holds, or null. */
  transient RepositoryItem mProfile;

  /** That profile's slot item, or null until the slot first stores items for it. */
  transient RepositoryItem mProfileSlot;

  //-------------------------------------
  // Properties

  /** Returns the repository path used when repositoryPath is not set. */
  public String getRepositoryName() {
    return mRepositoryName;
  }

  /** Sets the repository path used when repositoryPath is not set. */
  public void setRepositoryName(String pRepositoryName) {
    mRepositoryName = pRepositoryName;
  }

  /** Returns the component path of the repository of the slot's items. */
  public String getRepositoryPath() {
    return mRepositoryPath;
  }

  /** Sets the component path of the repository of the slot's items. */
  public void setRepositoryPath(String pRepositoryPath) {
    mRepositoryPath = pRepositoryPath;
  }

  /** Returns the item type of the slot's items. */
  public String getItemDescriptorName() {
    return mItemDescriptorName;
  }

  /** Sets the item type of the slot's items. */
  public void setItemDescriptorName(String pItemDescriptorName) {
    mItemDescriptorName = pItemDescriptorName;
  }

  /** Returns true if the slot keeps its items per profile. */
  public boolean isPersistent() {
    return mPersistent;
  }

  /** Sets whether the slot keeps its items per profile. */
  public void setPersistent(boolean pPersistent) {
    mPersistent = pPersistent;
  }

  //-------------------------------------
  // Slot operations, for the current profile

  /** Adds an item (a repository item) for the current profile. */
  public synchronized void add(Object pItem, int pPriority) {
    loadCurrentProfile();
    super.add(pItem, pPriority);
    updateSlotProfile();
  }

  /** Removes an item for the current profile. */
  public synchronized void remove(Object pItem) {
    loadCurrentProfile();
    super.remove(pItem);
    updateSlotProfile();
  }

  /** Clears the slot for the current profile. */
  public synchronized void clear() {
    loadCurrentProfile();
    super.clear();
    updateSlotProfile();
  }

  /** Targets the current profile's items. */
  public synchronized Object[] target(NameResolver pNameResolver, int pStartIndex, int pMaxNumber)
    throws TargetingException
  {
    loadCurrentProfile();
    Object[] items = super.target(pNameResolver, pStartIndex, pMaxNumber);
    updateSlotProfile();
    return items;
  }

  //-------------------------------------
  // Persistence

  /**
   * Replaces the slot's items by those a profile slot item holds, and makes its profile the
   * one the slot serves. Ids of items no longer in the repository are skipped.
   * @param pProfileSlot a profile slot item of this slot
   */
  public synchronized void initSlotFromRepositoryItem(RepositoryItem pProfileSlot) {
    super.clear();
    List ids = (List) pProfileSlot.getPropertyValue(PROPERTY_SLOT_ITEMS);
    List priorities = (List) pProfileSlot.getPropertyValue(PROPERTY_SLOT_PRIORITIES);
    Repository repository = (Repository) resolveName(mRepositoryPath != null ? mRepositoryPath : mRepositoryName);
    for (int i = 0; ids != null && i < ids.size(); i++) {
      try {
        RepositoryItem item = repository.getItem((String) ids.get(i), mItemDescriptorName);
        if (item != null)
          super.add(item, ((Integer) priorities.get(i)).intValue());
      }
      catch (RepositoryException exc) {
        if (isLoggingError())
          logError(ResourceUtils.getMsgResource("slotCantLoadItem", MY_RESOURCE_NAME, sResources,
                                                new Object[] { ids.get(i), getAbsoluteName() }), exc);
      }
    }
    Integer offset = (Integer) pProfileSlot.getPropertyValue(PROPERTY_SLOT_OFFSET);
    mOffset = (offset == null) ? 0 : Math.min(offset.intValue(), mItemList.size());
    mProfileSlot = pProfileSlot;
    mProfile = (RepositoryItem) pProfileSlot.getPropertyValue(PROPERTY_SLOT_PROFILE);
  }

  /**
   * Stores the slot's items, their priorities and its offset (consumed items left out) in the
   * profile slot item of the profile the slot serves, which then becomes the profile that
   * item belongs to. A profile without one gets one in its slot instances once the slot holds
   * items. Does nothing unless the slot is persistent and serves a profile.
   */
  public synchronized void updateSlotProfile() {
    if (!mPersistent || (mProfile == null && mProfileSlot == null))
      return;
    try {
      if (mProfileSlot == null) {
        if (mItemList.isEmpty())
          return;
        MutableRepository repository = (MutableRepository) mProfile.getRepository();
        MutableRepositoryItem profileSlot = repository.createItem(PROFILE_SLOT_TYPE);
        profileSlot.setPropertyValue(PROPERTY_SLOT_NAME, getAbsoluteName());
        profileSlot.setPropertyValue(PROPERTY_SLOT_PROFILE, mProfile);
        storeItems(profileSlot);
        mProfileSlot = repository.addItem(profileSlot);
        ((Collection) mProfile.getPropertyValue(PROPERTY_SLOT_INSTANCES)).add(mProfileSlot);
        if (!mProfile.isTransient())
          repository.updateItem((MutableRepositoryItem) mProfile);
      }
      else {
        MutableRepository repository = (MutableRepository) mProfileSlot.getRepository();
        MutableRepositoryItem profileSlot = repository.getItemForUpdate(mProfileSlot.getRepositoryId(),
                                                                        PROFILE_SLOT_TYPE);
        storeItems(profileSlot);
        repository.updateItem(profileSlot);
        mProfile = (RepositoryItem) profileSlot.getPropertyValue(PROPERTY_SLOT_PROFILE);
      }
    }
    catch (RepositoryException exc) {
      if (isLoggingError())
        logError(ResourceUtils.getMsgResource("slotCantUpdateProfile", MY_RESOURCE_NAME, sResources,
                                              new Object[] { getAbsoluteName(), mProfile }), exc);
    }
  }

  /** Writes the ids and priorities of the entries not consumed, and the offset. */
  void storeItems(MutableRepositoryItem pProfileSlot) {
    List ids = new ArrayList();
    List priorities = new ArrayList();
    // In destructive mode the entries before the offset are consumed.
    int first = (mRetrieval == DESTRUCTIVE_RETRIEVAL) ? mOffset : 0;
    for (int i = first; i < mItemList.size(); i++) {
      SlotEntry entry = (SlotEntry) mItemList.get(i);
      ids.add(((RepositoryItem) entry.getItem()).getRepositoryId());
      priorities.add(Integer.valueOf(entry.getPriority()));
    }
    pProfileSlot.setPropertyValue(PROPERTY_SLOT_ITEMS, ids);
    pProfileSlot.setPropertyValue(PROPERTY_SLOT_PRIORITIES, priorities);
    pProfileSlot.setPropertyValue(PROPERTY_SLOT_OFFSET, Integer.valueOf(mOffset - first));
  }

  /**
   * Makes the slot serve the current request's profile, loading its items if it serves
   * another one.
   */
  void loadCurrentProfile() {
    RepositoryItem profile = ServletUtil.getCurrentUserProfile();
    if (profile instanceof Profile)
      profile = ((Profile) profile).getDataSource();
    if (!mPersistent || (profile == null && mProfile == null && mProfileSlot == null)
        || (profile != null && profile.equals(mProfile)))
      return;
    if (profile == null) {
      super.clear();
      mProfile = null;
      mProfileSlot = null;
      return;
    }
    Iterator slots = ((Collection) profile.getPropertyValue(PROPERTY_SLOT_INSTANCES)).iterator();
    while (slots.hasNext()) {
      RepositoryItem profileSlot = (RepositoryItem) slots.next();
      if (getAbsoluteName().equals(profileSlot.getPropertyValue(PROPERTY_SLOT_NAME))) {
        initSlotFromRepositoryItem(profileSlot);
        return;
      }
    }
    super.clear();
    mProfile = profile;
    mProfileSlot = null;
  }
}
