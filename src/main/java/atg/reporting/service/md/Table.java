/*
 * Wraps a table name as a value object whose equality and hash code both follow that name, so two
 * instances naming the same table match as keys in hash-based collections.
 */
package atg.reporting.service.md;

public class Table
{
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/reporting/service/md/Table.java#3 $$Change: 1174377 $";
  
  // Store name of the table.
  String  mTableName;
  void setTableName(String pTableName)
  {
    mTableName = pTableName;
  }
  
  public String getTableName()
  {
    return mTableName;
  }
  
  // ------------------------------------
  public Table(String pTableName)
  {
    super();
    setTableName(pTableName);
  }
  // ------------------------------------
  public boolean equals(Object pObj)
  {
    if ( pObj instanceof Table )
    {
       // Name comparison is case-sensitive, so tables named "ORDERS" and "orders" are not equal.
       return this.getTableName().equals( ((Table)pObj).getTableName() );
    }
    else
    {
      return false;
    }
  }
  // ------------------------------------
  public int hashCode()
  {
    // A null name hashes to 0.
    return ( mTableName == null ) ? 0 : mTableName.hashCode();
  }
}
