package atg.scenario.targeting;

import atg.core.util.ResourceUtils;
import atg.naming.NameResolver;
import atg.nucleus.GenericService;
import atg.nucleus.Nucleus;
import atg.scenario.dms.DSSMessageSource;
import atg.service.dynamo.LangLicense;
import atg.targeting.Targeter;
import atg.targeting.TargetingException;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

/**
 * An implementation of the Targeter interface which provides a specialized
 * retrieval mechanism for content slots.<P>
 *
 * One of the most important concepts to understand when using Slot is when and
 * how the items contained in a slot will need to be updated.  In general there
 * are two different "generation" modes for an individual slot, active and
 * passive.  Active generation means that when the slot is targeted while it
 * is empty, a slot item request message is fired so that generators can
 * add values to this slot via the "add" method.
 *
 * Passive generation is much simpler.  In this generation mode no request
 * for items is made; the items in the slot are added programatically via
 * the "add" method of Slot.
 *
 * The retrieval mode of a particular slot determines how individual content 
 * items are retrieved from the slot.<P>
 *
 * In static retrieval mode, target(nr) will always return the same nr or fewer
 * elements in the order in which they are stored in the slot.  If priority
 * sorting is done, this would be the order in which elements were added
 * within their own priority level.<P>
 *
 * In rotating retrieval mode, target(nr) will return a set of nr pages, 
 * progressing from item to item.  For example, with slot with 5 items, 
 * target(2) will return elements 1 and 2, and the next call to target(2) will 
 * return 3 and 4.  After the next call to target(2), elements 5 and 1 will
 * be returned.<P>
 *
 * In destructive retrieval mode, target(nr) will remove nr values from the 
 * slot.  Retrieved items are not physically removed from the slot right
 * away; the list is compacted once MAXIMUM_CONSUMED items (or all items)
 * have been retrieved, or when the slot is next sorted or an item is
 * removed.<P>
 *
 * A slot keeps a list of SlotEntry objects to track items that have been
 * added to the slot.  Each entry contains a priority for the item which is
 * used for sorting, if necessary.  <P>
 *
 * The iteration offset stores the position of the next item in the list
 * to be pulled from the slot.
 */
public class Slot
  extends GenericService
  implements Targeter, Serializable
{
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/scenario/targeting/Slot.java#3 $$Change: 1174377 $";

  /**
   * Indicates the generation mode for a particular slot is active, meaning that
   * a request message is fired to have new content generated for the slot
   * when it is targeted while empty.
   */
  public static final int ACTIVE_GENERATION = 0;

  /**
   * Indicates the generation mode for a particular slot is passive in that 
   * no request for new data takes place.
   */
  public static final int PASSIVE_GENERATION = 1;

  /**
   * Specifies that a requested number of items be obtained from the slot in
   * the same order they are stored in the slot.
   */
  public static final int STATIC_RETRIEVAL = 0;

  /**
   * Specifies that a requested number of items be obtained from the slot in
   * a continuous rotating pattern, ie that if the total number of items in 
   * the slot was ten and 6 were requested each time, the slot would select
   * items like [1, 2, 3, 4, 5, 6] the first time, then [7, 8, 9, 10, 1, 2],
   * [3, 4, 5, 6, 7, 8] and so forth.
   */
  public static final int ROTATING_RETRIEVAL = 1;

  /**
   * Specifies that a requested number of items be obtained from the slot in
   * sequence, and that the retrieved items are "removed" from the slot.
   */
  public static final int DESTRUCTIVE_RETRIEVAL = 2;

  /**
   * Sort order indicating that any priorities set on items in the slot 
   * should be respected when retrieving items in.  Items added to a slot 
   * with the same priority maintain their original insertion order.
   */
  public static final int PRIORITY_SEQUENTIAL_ORDERING = 0;

  /**
   * Sort order indicating that any priorities set on items in the slot should
   * be respected when retrieving items, but items in the same priority should 
   * be retrieved in random order.
   */
  public static final int PRIORITY_RANDOM_ORDERING = 1;

  // Maximum number of items that can be marked as consumed in a destructive-
  // retrieval slot before we truncate them from the slot.
  private static final int MAXIMUM_CONSUMED = 100;

  // Default priority for items
  protected static final int DEFAULT_PRIORITY = 0;

  // Used to serialize slots by name
  static int SERIALIZE_REGISTERED   = 0;
  /**
   * writeObject writes one of these tokens ahead of the state and readObject tests it, so the two
   * values must stay distinct. Changing either one breaks reading streams written before.
   */
  static int SERIALIZE_UNREGISTERED = 1;

  // Default path of the DSS message source component
  private static final String DSS_MESSAGE_SOURCE_PATH = "/atg/scenario/DSSMessageSource";

  /** Localized Resources for this Class */
  private static final String RESOURCE_NAME = "atg.scenario.targeting.SlotResources";
  /**
   * Loaded once per class with the licensed default locale, not the locale of the caller.
   */
  private static final ResourceBundle
     RESOURCES = ResourceBundle.getBundle(RESOURCE_NAME,
			LangLicense.getLicensedDefault());


  // -------------------------------------
  int mGeneration = PASSIVE_GENERATION;
  /**
   * A new slot does not request items and consumes whatever it returns, unless configured
   * otherwise.
   */
  int mRetrieval = DESTRUCTIVE_RETRIEVAL;
  int mOrdering = PRIORITY_SEQUENTIAL_ORDERING;
  /**
   * Integer.MAX_VALUE leaves target uncapped. getRange clamps every request to this value.
   */
  int mMaxRenderSize = Integer.MAX_VALUE;
  /**
   * False by default, so adding an item already present only raises its priority.
   */
  boolean mAllowDuplicates;

  
  // -------------------------------------
  // The offset basically means the index of the entry we should next
  // return to a caller in the case of a rotating retrieval, and the index
  // of the first item not yet consumed in the case of destructive retrieval.
  int mOffset = 0;


  /**
   * Our array list used for sorting the items 
   */
  ArrayList mItemList = new ArrayList();

  /**
   * Our HashMap, to disallow duplicate values.
   */
  HashMap mEntryMap = new HashMap(11);

  /**
   * Set to true when an item is added to, or removed from, this list.
   */
  boolean mDirty = false;

  /**
   * Set to true when an item is added to this list with a priority other
   * than the default.
   */
  boolean mVaryingPriority = false;

  /* -------------------------------------
   * slot property values passed in through properties
   */
  transient DSSMessageSource mMessageSource = null;
  Class mValueType;
  String mMessageSourcePath = DSS_MESSAGE_SOURCE_PATH;

  /**
   * Our serialized name
   */
  transient String mSerializedName;


  /**
   * Constructs a Slot.
   */
  public Slot() {
  }
  
  
  /**
   * The generation mode for a particular slot
   * determines what happens when the slot is
   * empty when target is called.  Valid values for
   * this property are the generation constants
   * of this class.
   *
   * @param pGeneration  the generation mode of the slot
   * @see #getGeneration()
   * @see #setGeneration(int)
   * @see #ACTIVE_GENERATION
   * @see #PASSIVE_GENERATION
   */
  public void setGeneration(int pGeneration) {
    mGeneration = pGeneration;
  }
  
  
  /**
   * The generation mode for a particular slot
   * determines what happens when the slot is
   * empty when target is called.  
   *
   * @return    the generation mode currently in use
   * @see #getGeneration()
   * @see #setGeneration(int)
   * @see #ACTIVE_GENERATION
   * @see #PASSIVE_GENERATION
   */
  public int getGeneration() {
    return mGeneration;
  }

  
  /**
   * Sets the retrieval mode used by this slot.
   * @param pRetrieval  the retrieval mode to use
   *
   * @see #STATIC_RETRIEVAL
   * @see #ROTATING_RETRIEVAL
   * @see #DESTRUCTIVE_RETRIEVAL
   */
  public void setRetrieval(int pRetrieval) {
    // No check is made here. A value outside the three retrieval constants makes getRange return
    // null.
    mRetrieval = pRetrieval;
  }

  
  /**
   * Returns the retrieval mode used by this slot.
   * @return  the retrieval mode used by this slot
   *
   * @see #STATIC_RETRIEVAL
   * @see #ROTATING_RETRIEVAL
   * @see #DESTRUCTIVE_RETRIEVAL
   */
  public int getRetrieval() {
    return mRetrieval;
  }

  
  /**
   * Sets the ordering to use when a slot is sorted.
   * This affects how priorities are used in sorting.  
   * @param pOrdering the sort order to use
   *
   * @see #PRIORITY_SEQUENTIAL_ORDERING
   * @see #PRIORITY_RANDOM_ORDERING
   */
  public void setOrdering(int pOrdering) {
    // Takes effect only at the next sort, which runs after the next add or remove.
    mOrdering = pOrdering;
  }

  
  /**
   * Returns the ordering that is used when a slot's content values are sorted.
   * @return the sort order used
   *
   * @see #PRIORITY_SEQUENTIAL_ORDERING
   * @see #PRIORITY_RANDOM_ORDERING
   */
  public int getOrdering() {
    return mOrdering;
  }

  
  /**
   * Sets whether or not this slot will allow duplicates.
   * @param pAllowDuplicates  True to allow adding of items which are already
   * in the slot, false otherwise.
   */
  public void setAllowDuplicates(boolean pAllowDuplicates) {
    // Changing this later does not merge entries that are already duplicated.
    mAllowDuplicates = pAllowDuplicates;
  }

  /**
   * Returns whether or not this slot allows duplicates.
   * @return  True if this slot will allow adding duplicate items.
   */
  public boolean getAllowDuplicates() {
    return mAllowDuplicates;
  }

  /**
   * Sets the maximum number of entries that target will return
   * from this slot.
   * @param pMaxRenderSize the largest number of slot entries that will be
   * returned by target.
   */
  public void setMaxRenderSize(int pMaxRenderSize) {
    mMaxRenderSize = pMaxRenderSize;
  }

  /**
   * Returns the maximum size of any block returned by the target method.
   */
  public int getMaxRenderSize() {
    return mMaxRenderSize;
  }

  
  /**
   * Returns the java.lang.Class of the value type of this slot's items.
   * @return  the java.lang.Class of the value type of this slot's items
   */
  public Class getValueType() {
    return mValueType;
  }

  
  /**
   * Sets the java.lang.Class of the value type of this slot's items.
   * @param pValueType  the java.lang.Class of the value type of this slot's items
   */
  public void setValueType(Class pValueType) {
    mValueType = pValueType;
  }

  
  /**
   * Returns the nucleus path which this slot uses to
   * locate the Nucleus component which gets passed
   * the appropriate message when content items are requested.
   * @return the path of the DSS messaging management component
   * associated with this slot
   */
   public String getMessageSourcePath() {
    return mMessageSourcePath;
   }

  /**
   * Sets the nucleus path used to find the Nucleus component that is 
   * the source of the slot item request messages of this slot.
   * @param pMessageSourcePath the nucleus path to use
   */
  public void setMessageSourcePath(String pMessageSourcePath) {
    // The message source is resolved once and cached, so a new path is ignored after the first
    // active request.
    mMessageSourcePath = pMessageSourcePath;
  }
  
  /**
   * Adds a new item to the slot.  This will cause the slot
   * to be resorted and its content updated when the next
   * call is made to target.
   * @param pItem  the new item to add to the slot
   *
   */
  public synchronized void add (Object pItem)
  {
    add(pItem, DEFAULT_PRIORITY);
  }

  /**
   * Adds a new item to the slot with the specified priority.
   * @param pItem  the new item to add to the slot
   * @param pPriority the priority to assign to the item when sorting,
   * higher priority items are placed in the list before lower priority items
   *
   */
  public synchronized void add (Object pItem, int pPriority)
  {
    // Set even when a duplicate only raises its priority, because a raised priority needs a
    // resort.
    mDirty = true;
    // Once set, this stays true until clear(), so every later resort pays for the priority sort.
    if (pPriority != DEFAULT_PRIORITY)
      mVaryingPriority = true;

    if (!mAllowDuplicates) {
      SlotEntry se = (SlotEntry) mEntryMap.get(pItem);
      if (se != null) {
        // The existing entry keeps its place in the list until the next sort. Its priority only
        // goes up, never down.
        se.raisePriority(pPriority);
        if (isLoggingDebug())
          logDebug(ResourceUtils.getMsgResource("debugAddDuplicateItem",
                                                  RESOURCE_NAME, RESOURCES,
                                                  new String[] {pItem.toString(),
                                                                Integer.toString(pPriority),
                                                                this.toString()}));
        
        return;
      }
    }
    // With duplicates allowed, the map keeps only the newest entry for an item. remove() then
    // takes out that entry and leaves earlier copies in the list.
    SlotEntry se = new SlotEntry(pItem, pPriority);
    mItemList.add(se);
    mEntryMap.put(pItem, se);
    if (isLoggingDebug())
      logDebug(ResourceUtils.getMsgResource("debugAddItem",
                                              RESOURCE_NAME, RESOURCES,
                                              new String[] {pItem.toString(),
                                                            Integer.toString(pPriority),
                                                            this.toString()}));
  }

  /**
   * Adds all the items in the specified collection to the
   * slot.  These items will be assigned the default priority.
   *
   * @param pItems a Collection which contains objects which should be added to the slot.
   */
  public synchronized void addAll (Collection pItems)
  {
    // Each element goes through add(), so when duplicates are disallowed, repeats inside the
    // collection collapse into one entry.
    Iterator it = pItems.iterator();
    while (it.hasNext())
      add(it.next(), DEFAULT_PRIORITY);
  }

  /**
   * Adds all the items in the specified collection to the
   * slot.  These items will be assigned the specified priority.
   * Higher priority values are moved to the head of the list
   * for retrieval purposes.
   *
   * @param pItems a Collection which contains objects which should be added to the slot.
   * @param pPriority the priority to assign to the items to be added,
   * higher priority items are placed in the list before lower priority items
   */
  public synchronized void addAll (Collection pItems, int pPriority)
  {
    Iterator it = pItems.iterator();
    while (it.hasNext())
      add(it.next(), pPriority);
  }

  /**
   * Removes an item from the slot.  This will cause the slot
   * to be resorted and its content updated when the next
   * call is made to target.
   *
   * @param pItem the item to remove from the slot
   */
  public synchronized void remove (Object pItem)
  {
    SlotEntry se = (SlotEntry) mEntryMap.remove(pItem);
    if (se != null) {
      mDirty = true;
      // Trimming first drops the consumed placeholders, so indexOf finds the entry among live
      // items. Consumed items are no longer in the map and never reach this point.
      trimConsumedItems();
      int i = mItemList.indexOf(se);
      mItemList.remove(i);
      // Keeps the offset on the same next item. For example, with the offset at 3, removing index
      // 1 moves it to 2. Removing at or after the offset leaves it unchanged.
      if (mOffset > i)
        mOffset--;

      if (isLoggingDebug())
        logDebug(ResourceUtils.getMsgResource("debugRemoveItem",
                                                RESOURCE_NAME, RESOURCES,
                                                new String[] {pItem.toString(),
                                                              this.toString()}));
    }
    else {
      if (isLoggingDebug())
        logDebug(ResourceUtils.getMsgResource("debugRemoveNonexistentItem",
                                                RESOURCE_NAME, RESOURCES,
                                                new String[] {pItem.toString(),
                                                              this.toString()}));
    }
  }

  /**
   * Removes all the items in the specified collection from
   * the slot.  If any items are not in the slot, they
   * will be ignored.
   *
   * @param pItems a Collection which contains the objects which should be removed from the slot.
   */
  public synchronized void removeAll (Collection pItems)
  {
    Iterator it = pItems.iterator();
    while (it.hasNext())
      remove(it.next());
  }

  /**
   * @return the number of entries which are currently in the slot.
   */
  public synchronized int getEntryCount () {
    // In destructive mode this count still includes consumed placeholders that have not yet been
    // trimmed.
    return mItemList.size();
  }

  /**
   * Clears all entries from the slot immediately.
   */
  public synchronized void clear ()
  {
    if (isLoggingDebug())
      logDebug(ResourceUtils.getMsgResource("debugClear",
                                              RESOURCE_NAME, RESOURCES));
    
    mItemList.clear();
    mEntryMap.clear();
    // With the list empty, any old offset would point past the end.
    mOffset = 0;
    mDirty = false;
    mVaryingPriority = false;
  }


  /**
   * Returns an Object array containing all the items being targeted.
   * The resolver parameter should be the global Nucleus.  This method
   * will cause items to be requested when the Slot generation is
   * ACTIVE_GENERATION and the slot is empty.
   * 
   * @param pNameResolver  a NameResolver for the global Nucleus
   * @return an array of Objects, or null if the retrieval mode is unknown
   * @throws atg.targeting.TargetingException
   */
  public Object[] target (NameResolver pNameResolver) throws TargetingException
  {
    return target(pNameResolver, 0, Integer.MAX_VALUE);
  }

  /**
   * Returns an Object array containing a maximum of pMaxNumber number
   * of items that are currently added to the slot.  This call can
   * return less items than requested on any given call depending on
   * the retrieval mode.  The resolver parameter
   * should be the global Nucleus.  This method
   * will cause items to be requested when the Slot generation is
   * ACTIVE_GENERATION and the slot is empty.
   * 
   * @param pNameResolver  a NameResolver for the global Nucleus
   * @param pMaxNumber the maximum number of objects to retrieve, pass -1 to retrieve all available.
   * @return an array of Objects, or null if the retrieval mode is unknown
   * @throws atg.targeting.TargetingException
   */
  public Object[] target (NameResolver pNameResolver, int pMaxNumber) throws TargetingException
  {
    return target(pNameResolver, 0, pMaxNumber);
  }

  /**
   * Returns an Object array containing a maximum of pMaxNumber number
   * of items that are currently added to the Slot,
   * starting at the specified index (i.e. pStartIndex is the index 
   * of the first item that should be returned in the slot).
   * This call can return less items than requested on any given
   * call depending on the retrieval mode.
   * The resolver parameter should be the global Nucleus.
   * 
   * @param pNameResolver  a NameResolver for the global Nucleus
   * @param pStartIndex  the index of first item that should be returned in the slot
   * @param pMaxNumber the maximum number of objects to retrieve, pass -1 to retrieve all available.
   * @return an array of Objects, or null if the retrieval mode is unknown
   * @throws atg.targeting.TargetingException
   */
  public synchronized Object[] target (NameResolver pNameResolver,
                                       int pStartIndex, int pMaxNumber)
    throws TargetingException
  {
    // If generation is passive then we've got nothing to do.  We just
    // need to rely on something pushing things into the slot.
    // Note that we have to check the slot content, not our dirty flag, as
    // we could have been cleared.
    if (mGeneration == ACTIVE_GENERATION && mItemList.size() == 0) {
      // Resolved lazily and cached. The field is transient, so a deserialized slot resolves it
      // again on its first active request.
      if (mMessageSource == null) {
        mMessageSource = (DSSMessageSource)
          pNameResolver.resolveName(getMessageSourcePath());        
      }
      if (isLoggingDebug())
        logDebug(ResourceUtils.getMsgResource("debugRequestItems",
                                                RESOURCE_NAME, RESOURCES));

      mMessageSource.fireSlotItemRequestMessage(this);
    }

    // Runs even right after a request is fired, and returns whatever the slot holds by then.
    return getRange(pStartIndex, pMaxNumber);
  }

  /**
   * Called to retrieve items from this Slot.
   * @param pStartIndex the index of the range to retrieve
   * @param pMaxNumber the maximum number of objects to retrieve, pass -1 to retrieve all available.
   * @return an array of Objects, or null if the retrieval mode is unknown
   */
  protected Object[] getRange(int pStartIndex, int pMaxNumber) {
    if (isLoggingDebug())
      logDebug(ResourceUtils.getMsgResource("debugGetRange",
                                              RESOURCE_NAME, RESOURCES,
                                              new String[] {Integer.toString(pStartIndex),
                                                            Integer.toString(pMaxNumber),
                                                            this.toString()}));
    
    // Certain retrieval modes require that the list be sorted in a specific way.

    if (mDirty) {
      // Sorting only after a change keeps the order stable between calls. In random mode it also
      // means items are reshuffled only after an add or remove.
      sortItems();
      mDirty = false;
    }

    // -1 means "all". Math.min with mMaxRenderSize then applies the configured cap.
    if (pMaxNumber == -1)
      pMaxNumber = Integer.MAX_VALUE;
    pMaxNumber = Math.min(pMaxNumber, mMaxRenderSize);
    
    switch (mRetrieval) {

    case STATIC_RETRIEVAL:
      {
	// A start index at or past the end yields an empty array. For example, with 5 items, start 3
	// and max 10, len is 2.
	int len = Math.min(pMaxNumber, Math.max(0, mItemList.size()-pStartIndex));
        Object[] items = new Object[len];
	for (int i = 0; i < len; i++)
	  items[i] = ((SlotEntry) mItemList.get(i+pStartIndex)).getItem();
	return items;
      }

    case ROTATING_RETRIEVAL:
      {
	// The length is bounded by size minus pStartIndex, not by size. With 5 items, start 2 and max
	// 10, three items come back even though the read rotates.
	int len = Math.min(pMaxNumber, Math.max(0, mItemList.size()-pStartIndex));
	int size = mItemList.size();
        Object[] items = new Object[len];
	
        // The start index advances the persistent offset modulo size. For example, size 5, offset
        // 4 and start 3 give 7, which wraps to 2.
        if (pStartIndex != 0 && size > 0) { // Wheel of fortune shift
          mOffset += pStartIndex;
          while (mOffset >= size)
            mOffset -= size;
        }

	for (int i = 0; i < len; i++) {
	  // Wraps before each read. The offset may be left equal to size after the loop and is wrapped
	  // on the next call. With 5 items, target(2) three times reads from offsets 0, 2 and 4,
	  // giving items 1-2, 3-4 and 5-1.
	  if (mOffset >= size)
	    mOffset -= size;
          items[i] = ((SlotEntry) mItemList.get(mOffset++)).getItem();
	}
	return items;
      }

    case DESTRUCTIVE_RETRIEVAL:
      {
	// Reading starts after the consumed prefix. Entries skipped by pStartIndex fall below the new
	// offset and are consumed too, so they leave the entry map like the items returned.
	int offset = Math.min(mItemList.size(), mOffset+pStartIndex);
	for (int i = mOffset; i < offset; i++)
	  mEntryMap.remove(((SlotEntry) mItemList.get(i)).getItem());
	int len = Math.min(pMaxNumber, mItemList.size()-offset);
        Object[] items = new Object[len];

	for (int i = 0; i < len; i++) {
          Object item = ((SlotEntry) mItemList.get(offset+i)).getItem();
          items[i] = item;

          // Removing the item from the map lets the same item be added again after it has been
          // consumed.
          mEntryMap.remove(item);
          // Storing a String placeholder keeps the later indexes and mOffset valid. Placeholders
          // are not SlotEntry objects, so they must be trimmed before anything casts or sorts the
          // list.
          mItemList.set(offset+i, "null"); // Rather than remove as we'd shift
	}
	mOffset = offset+len;
	// For example, with 30 items, taking all 30 trims at once. With 500 items, a trim happens
	// after every 100 consumed.
	if (mOffset >= Math.min(mItemList.size(), MAXIMUM_CONSUMED))
	  trimConsumedItems();
	return items;
      }

    }
    // Reached only for a retrieval value outside the three constants.
    return null;
  }


  /**
   * A simple method used to sort our items using the algorithm we've chosen.
   * Items are shuffled first for random ordering, then sorted by priority
   * if any item has a non-default priority.
   */
  protected void sortItems()
  {
    // Truncate to save us the sort
    trimConsumedItems();

    // The shuffle happens before the priority sort, so only the order within each priority level
    // ends up random. Rotating mode keeps mOffset, so after a reshuffle it points into the new
    // order.
    if (mOrdering == PRIORITY_RANDOM_ORDERING) {
      Collections.shuffle(mItemList);
    }

    if (mVaryingPriority) {
      // Collections.sort is stable, so in sequential ordering, equal priorities keep their
      // insertion order. The consumed String placeholders would fail compareTo, which is why the
      // list is trimmed above first.
      Collections.sort(mItemList);
    }
  }

  
  /**
   * Eliminates from the list all objects that have previously been
   * retrieved and resets the offset.  This only applies to slots with the
   * destructive retrieval mode.  It is called when sorting, when removing
   * an item, and when the number of retrieved items reaches
   * MAXIMUM_CONSUMED or the end of the list.
   */
  protected void trimConsumedItems()
  {
    // All items before the offset have been pulled, so they can simply be
    // dropped from the head of the list.
    if (mRetrieval == DESTRUCTIVE_RETRIEVAL && mOffset > 0) {
      // Clearing the subList drops the consumed prefix in one shift instead of one removal per
      // item.
      mItemList.subList(0, mOffset).clear();
      mOffset = 0;
    }
  }


  /**
   * Returns a String representation of this Slot
   */
  public String toString ()
  {
    StringBuffer sb = new StringBuffer("[");
    for (int i = 0; i < mItemList.size(); i++) {
      if (i > 0)
        sb.append(", ");
      // The asterisk marks the entry at the offset. A trailing " *" means the offset sits at the
      // end of the list.
      if (i == mOffset)
        sb.append('*');
      sb.append(mItemList.get(i).toString());
    }
    sb.append(']');
    if (mItemList.size() == mOffset)
      sb.append(" *");
    return sb.toString();
  }

  
  // -------------------------------------
  // implementation of Serializable interface

  private void writeObject(ObjectOutputStream pOut) throws IOException {
    String absoluteName = getAbsoluteName();
    // A registered component is written only by name, so readResolve hands back the live Nucleus
    // instance rather than a copy.
    if (absoluteName == null) {
      // Not a registered component, so go through normal serialization
      pOut.writeInt(SERIALIZE_UNREGISTERED);
      // The state is written after the token, and readObject reads it back in that same order.
      pOut.defaultWriteObject();
    }
    else {
      // Write out a magic token and then the AbsoluteName of the object
      pOut.writeInt(SERIALIZE_REGISTERED);
      pOut.writeObject(absoluteName);  
    }
  }

  private void readObject(ObjectInputStream pIn) throws IOException, ClassNotFoundException {
    int type = pIn.readInt();
    if (type == SERIALIZE_UNREGISTERED) {
      // Was not a registered Slot, so read in and defaultReadObject
      pIn.defaultReadObject();
      // Leaving this null makes readResolve return the deserialized object itself.
      mSerializedName = null;
    }
    else {
      // Read the object's nucleus name; it is resolved in readResolve
      mSerializedName = (String)pIn.readObject();
    }
  }

  Object readResolve() throws ObjectStreamException {
    if (mSerializedName == null) {
      // Not deserializing a registered object, so return me
      return this;
    }
    else {
      // Resolve the slot by name
      Object slot = Nucleus.getGlobalNucleus().resolveName(mSerializedName);
      // A name that no longer resolves fails deserialization instead of yielding a detached slot.
      if (slot == null)
        throw new InvalidObjectException (ResourceUtils.getMsgResource("slotCantDeserialize",
                                                                       RESOURCE_NAME, RESOURCES,
                                                                       new String[] {mSerializedName}));
      return slot;
    }
  }

  
  /**
   * Return a copy of the collection of items which are in this slot.  The
   * collection is null if the slot has no entry map.
   * @return the current set of targetable items in this slot.
   */
  public synchronized Collection getCurrentItems() {
    // The result holds only the map keys: each distinct item once, without consumed items, in hash
    // order rather than slot order.
    if (mEntryMap != null) {
      // Poor man's shallow clone
      ArrayList currentitems = new ArrayList();
      currentitems.addAll(mEntryMap.keySet());
      return currentitems;
    }
    else
      return null;
  }

  //-----------------------------------------------------------------------------------
  /**
   * An entry in the slot, contains and item along with a priority value.
   */
  protected static class SlotEntry
    implements Comparable, Serializable 
  {
    public static final String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/scenario/targeting/Slot.java#3 $$Change: 1174377 $";

    private int priority;
    private Object item;

    /**
     * Construct an entry to be added to slot.  The value of pPriority
     * is used when sorting so that higher priority values are placed
     * before lower priority values when re-sorting a list of items.
     */
    SlotEntry (Object item, int priority)
    {
      this.priority = priority;
      this.item = item;
    }

    Object getItem() { return item; }
    int getPriority() { return priority; }
    void raisePriority(int priority) {
      // Only raises. Re-adding an item at a lower priority keeps the higher one.
      if (priority > this.priority)
        this.priority = priority;
    }

    /**
     * Compares the priorities of this entry and pO so that entries with
     * higher priorities sort first.
     * @param pO an object to compare priorities for
     * @return the priority of pO minus the priority of this entry
     *
     */
    public int compareTo (Object pO) {
      // Returns a negative number when this entry has the higher priority. For example, comparing
      // an entry of priority 5 with one of priority 2 gives 2 - 5 = -3, so the priority-5 entry
      // sorts first.
      return ((SlotEntry) pO).priority - priority;
    }

    public String toString()
    {
      // Prints the item followed by its priority in parentheses, for example "a(3)".
      return item.toString() + '(' + priority + ')';
    }
  }

}
