// Stand-in part of the platform's repositories: an item type of an in-memory repository.
package atg.repository;

import atg.adapter.gsa.GSAItemDescriptor;

/**
 * An item type of a SimpleRepository. It always has an id property (named "id" unless the
 * definition says otherwise) whose value is the item's repository id, and may name a display
 * property whose value is the items' display name.
 */
public class SimpleItemDescriptor extends GSAItemDescriptor
{
  String mIdPropertyName = "id";
  String mDisplayPropertyName;
  SimpleRepository mSimpleRepository;

  /** Creates an item type with just the id property. */
  public SimpleItemDescriptor(String pName, SimpleRepository pRepository, String pIdPropertyName) {
    super(pName, pRepository);
    mSimpleRepository = pRepository;
    if (pIdPropertyName != null)
      mIdPropertyName = pIdPropertyName;
    SimplePropertyDescriptor id = new SimplePropertyDescriptor(mIdPropertyName);
    id.setDataTypeName("string");
    id.setWritable(false);
    id.mOwnerRepository = pRepository;
    addPropertyDescriptor(id);
  }

  /** The name of the property whose value is the item id. */
  public String getIdPropertyName() {
    return mIdPropertyName;
  }

  /** The name of the property giving the display name, or null. */
  public String getDisplayPropertyName() {
    return mDisplayPropertyName;
  }

  public void setDisplayPropertyName(String pDisplayPropertyName) {
    mDisplayPropertyName = pDisplayPropertyName;
  }

  /** The property of the given name as a SimplePropertyDescriptor, or null. */
  public SimplePropertyDescriptor getSimplePropertyDescriptor(String pName) {
    return (SimplePropertyDescriptor) getPropertyDescriptor(pName);
  }
}
