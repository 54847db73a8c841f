package atg.ui.process.model;

public class EventScope implements Cloneable {

  //-------------------------------------
  // Class variables
  //-------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/process/model/EventScope.java#3 $$Change: 1174377 $";
  /**
   * This shared instance is what withParallelScope returns when two defined scopes differ. The
   * static block marks it undefined, which also nulls its event type, repository and item type.
   */
  public static EventScope AMBIGUOUS_SCOPE = new EventScope();
  static {
    AMBIGUOUS_SCOPE.setDefined(false);
  }

  //-------------------------------------
  // properties
  //-------------------------------------
  boolean mDefined = true;
  String mEventType = null;
  String mItemRepository = null;
  String mItemType = null;
  boolean mIndividual = false;

  public EventScope() {
  }

  public EventScope(String pEventType, boolean pIndividual) {
    mEventType = pEventType;
    mIndividual = pIndividual;
  }

  /**
   * Scope is defined by default; it is undefined if it is an ambiguous scope.
   */
  public boolean isDefined() {
    return mDefined;
  }

  /**
   * Set scope as undefined should reset all props to null
   */
  public void setDefined(boolean pDefined) {
    // Making a scope undefined clears event type, repository and item type, and setting it defined
    // again does not bring them back. mIndividual is left unchanged either way.
    mDefined = pDefined;
    if (!mDefined)
    {
      mEventType = null;
      mItemRepository = null;
      mItemType = null;
    }
  }

  /**
   * Returns the event type.
   */
  public String getEventType() {
    return mEventType;
  }

  /**
   * False if this is a published event.
   */
  public boolean isIndividual() {
    return mIndividual;
  }

  /**
   * Returns the item repository for this event, if specified.  Else,
   * returns null.
   */
  public String getItemRepository() {
    return mItemRepository;
  }

  /**
   * Adds the argument repository scope restriction to this scope.
   */
  public EventScope withItemRepository(String pItemRepository) {
    // The with methods never change this scope. They return a copy with one field replaced, so
    // AMBIGUOUS_SCOPE and other shared scopes can serve as a base.
    EventScope scope = cloneScope();
    scope.mItemRepository = pItemRepository;
    return scope;
  }

  /**
   * Returns the item type for this event, if specified.  Else, returns
   * null.
   */
  public String getItemType() {
    return mItemType;
  }

  /**
   * Adds the argument item type scope restriction to this scope.
   */
  public EventScope withItemType(String pItemType) {
    EventScope scope = cloneScope();
    scope.mItemType = pItemType;
    return scope;
  }

  /**
   * Returns this scope if it can be assumed to co-exist in parallel with the
   * incoming scope; an undefined scope if either is undefined; otherwise
   * AMBIGUOUS_SCOPE.
   */
  public EventScope withParallelScope(EventScope pScope) {
    // if this scope is undefined, keep it unchanged
    if (!isDefined())
      return this;
    // if incoming scope is undefined, use the incoming scope
    else
    if (!pScope.isDefined())
      return pScope;
    else
    // if event type, repository or item type don't match then go ambiguous
    if (equals(pScope))
      return this;
    else
      return AMBIGUOUS_SCOPE;
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof EventScope))
      return false;
    EventScope scope = (EventScope) obj;
    // Compares only event type, repository and item type, with two nulls counting as equal.
    // mDefined and mIndividual are ignored, so an undefined scope equals a defined one whose three
    // fields are all null.
    return (getEventType() == null && scope.getEventType() == null
            || getEventType() != null && getEventType().equals(scope.getEventType()))
            && (getItemRepository() == null && scope.getItemRepository() == null
            || getItemRepository() != null && getItemRepository().equals(scope.getItemRepository()))
            && (getItemType() == null && scope.getItemType() == null
            || getItemType() != null && getItemType().equals(scope.getItemType()));
  }

  public EventScope cloneScope() {
    EventScope scope;
    try {
      // Object.clone copies all five fields, including mDefined and mIndividual.
      scope = (EventScope) super.clone();
    }
    catch (CloneNotSupportedException ce) {
      scope = null;
    }
    return scope;
  }
}
