// Stand-in for the platform class atg.adapter.gsa.Table: names a database table for SQLSelect.
package atg.adapter.gsa;

/**
 * A database table, known by name.
 */
public class Table
{
  String mName;

  /** Creates a table with no name. */
  public Table() {
  }

  /** Creates a table of the given name. */
  public Table(String pName) {
    mName = pName;
  }

  /** The table name, or null. */
  public String getName() {
    return mName;
  }

  public void setName(String pName) {
    mName = pName;
  }

  public String toString() {
    return "Table[" + mName + "]";
  }
}
