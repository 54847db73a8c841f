package atg.reporting.service.md;

import java.util.HashMap;
import java.util.Map;

//------------------------------------------------------------------------------
// Model
//------------------------------------------------------------------------------

/**
 *  This is an abstract model. Instances of this class maintain an internal
 *  structure of relational tables and columns, keyed by alias. Concrete
 *  subclasses of this class should populate this internal structure.
 */

public abstract class Model
{
 /**
  * Subclasses fill the column and table maps through the protected put methods.
  */
 public static String CLASS_VERSION =
   "$Id: //product/DSS/version/11.2/Java/atg/reporting/service/md/Model.java#3 $$Change: 1174377 $";


  //
  //--- Attributes
  //

  // Name
  String mName;

  protected void setName (String pName)
       { mName = pName; }
  public String getName ()
       { return mName; }



  // Column map
  Map mColumnMap = 
        new HashMap();

  void setColumnMap (Map pColumnMap)
       { mColumnMap = pColumnMap; }
  Map getColumnMap ()
       { return mColumnMap; }



  // Table map
  Map mTableMap =
        new HashMap();

  void setTableMap (Map pTableMap)
       { mTableMap = pTableMap; }
  Map getTableMap ()
       { return mTableMap; }



  // Base table
  Table mBaseTable;

  protected void setBaseTable (Table pBaseTable)
       { mBaseTable = pBaseTable; }

  public Table getBaseTable ()
       { return mBaseTable; }



  // Base column
  Column mBaseColumn;

  protected void setBaseColumn (Column pBaseColumn)
       { mBaseColumn = pBaseColumn; }

  public Column getBaseColumn ()
       { return mBaseColumn; }



  //
  //--- Other methods
  //
  public Column getColumn (String pAlias)
  {
    // An unknown alias returns null rather than throwing.
    return (Column)(getColumnMap().get(pAlias));

  } // getColumn(String)


  protected void putColumn (String pAlias, Column pColumn)
  {
    // Putting an alias that is already present replaces the earlier column.
    getColumnMap().put(pAlias, pColumn);

  } // putColumn(String, Column)


  public Table getTable (String pAlias)
  {
    // Tables have a separate map, so one alias can name both a table and a column.
    return (Table)(getTableMap().get(pAlias));

  } // getTable(String)


  protected void putTable (String pAlias, Table pTable)
  {
    // Putting an alias that is already present replaces the earlier table.
    getTableMap().put(pAlias, pTable);

  } // putTable(String, Table) 

} // Model
