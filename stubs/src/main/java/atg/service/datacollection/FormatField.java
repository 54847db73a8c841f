// Stand-in for the platform class atg.service.datacollection.FormatField: one field of a formatting logger's lines.
package atg.service.datacollection;

/**
 * A field of a logged line: the property path read from each data item, and its type.
 */
public class FormatField
{
  String mName;
  int mType;

  /** The property path of the data item that gives the field's value. */
  public String getName() {
    return mName;
  }

  public void setName(String pName) {
    mName = pName;
  }

  /** Sets the type of the field. */
  public void setType(int pType) {
    mType = pType;
  }
}
