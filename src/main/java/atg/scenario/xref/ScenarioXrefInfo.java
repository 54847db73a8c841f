package atg.scenario.xref;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The cross references the parsers find in one scenario definition, in the order they were
 * added.
 */
public class ScenarioXrefInfo
{
  String mScenarioName;
  List<XrefItem> mXrefItems = new ArrayList<>();

  /**
   * Creates an empty set of cross references.
   * @param pScenarioName the name of the scenario
   */
  public ScenarioXrefInfo(String pScenarioName) {
    mScenarioName = pScenarioName;
  }

  /** The name of the scenario. */
  public String getScenarioName() {
    return mScenarioName;
  }

  /** The cross references added so far, possibly none. */
  public XrefItem[] getXrefItems() {
    return mXrefItems.toArray(new XrefItem[mXrefItems.size()]);
  }

  /**
   * Adds a cross reference, setting its scenario name to this scenario's.
   * @param pItem the cross reference
   * @param pUnique if true, the item is not added when one of the same reference type and
   * database target was added already
   */
  public void addXrefItem(XrefItem pItem, boolean pUnique) {
    if (pUnique) {
      for (XrefItem item : mXrefItems) {
        if (Objects.equals(item.getReferenceType(), pItem.getReferenceType())
            && Objects.equals(item.getDatabaseTarget(), pItem.getDatabaseTarget()))
          return;
      }
    }
    pItem.setScenarioName(mScenarioName);
    mXrefItems.add(pItem);
  }
}
