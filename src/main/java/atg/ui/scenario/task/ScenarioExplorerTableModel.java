/*
 * Extends the process explorer table with max instances, expiration time and inherit columns,
 * which appear only when the scenario manager's live restriction-and-purging setting is true.
 * initColumns() reads that setting once, stores it in mPurgingEnabled and records where the extra
 * columns land. buildRow() and isColumnSortable() then consult the flag and those indexes, so they
 * rely on initColumns() having run. expirationTimeAsString() renders expiration times as day, hour
 * and minute text.
 */
package atg.ui.scenario.task;

import atg.nucleus.ConfigurationConstant;
import atg.process.registry.ProcessTreeObject;
import atg.service.registry.RegistryTreeObject;
import atg.ui.common.DevApp;
import atg.ui.process.common.ProcessResources;
import atg.ui.process.task.ProcessExplorerTableModel;

public class ScenarioExplorerTableModel
  extends ProcessExplorerTableModel
{
  public static String
    CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/task/ScenarioExplorerTableModel.java#2 $$Change: 1180345 $";

  /**
   * initColumns() sets the three column indexes only when purging is enabled; otherwise they stay
   * 0, and this class reads them only behind mPurgingEnabled checks.
   */
  private int 
    mMaxInstancesColumnIndex; 
    
  private int 
    mExpirationTimeColumnIndex; 
    
  private int 
    mInheritColumnIndex; 
    
  private boolean
    mPurgingEnabled;  
   
  //--------------------------------------------------
  /**
   * Adds the max instances, expiration time and inherit columns when
   * scenario restriction and purging is enabled.
   */ 
  protected void initColumns()
  {
    super.initColumns();
    
    // Any failure while fetching, casting or unboxing the live property, including a null value,
    // lands in the catch and leaves purging off.
    try {
      ConfigurationConstant lPurgingRef = (ConfigurationConstant) 
        DevApp.getGlobalApp().getProjectModel().getComponentClient().getLiveState(
          "/atg/scenario/ScenarioManager").getProperty("enableScenarioRestrictionAndPurging" );
      mPurgingEnabled = ((Boolean)lPurgingRef.getConstantValue()).booleanValue();
    } catch ( Exception ex ) {
      // if the scenario manager setting cannot be read, purging defaults to disabled
      mPurgingEnabled = false;
    }

    if ( mPurgingEnabled ) {
      // append the purging columns after the existing ones
      int lIndex = getColumnCount();
      
      addColumn(ProcessResources.getString("tableColumnTitles.maxInstances"));
      setMaxInstancesColumnIndex(lIndex++);
      
      addColumn(ProcessResources.getString("tableColumnTitles.expirationTime"));
      setExpirationTimeColumnIndex(lIndex++);

      addColumn(ProcessResources.getString("tableColumnTitles.inherit"));
      setInheritColumnIndex(lIndex++);
    }
  }
    
  //------------------------------------------------------------------------

  /**
   * Fill in a row of data from a ProcessTreeObject.
   */
  protected void buildRow(Object []pRowData, RegistryTreeObject pObject )
  {
    super.buildRow(pRowData, pObject);

    if ( mPurgingEnabled ) {

      ProcessTreeObject lProcessObj = (ProcessTreeObject)pObject;
      // An unset limit of -1 is stored as the string "-1" while other limits stay numeric, so this
      // column mixes String and number values.
      if( lProcessObj.getProcessMaxInstances() == -1 )
      {
        pRowData[getMaxInstancesColumnIndex()] = "-1";
      }
      else
      {
        pRowData[getMaxInstancesColumnIndex()] = lProcessObj.getProcessMaxInstances();
      }
      // An expiration of -1 also shows as "-1" rather than the empty text expirationTimeAsString()
      // would return for it.
      if( lProcessObj.getProcessExpirationTime() == -1 )
      {
        pRowData[getExpirationTimeColumnIndex()] = "-1";      
      }
      else
      {
        pRowData[getExpirationTimeColumnIndex()] = 
          expirationTimeAsString( lProcessObj.getProcessExpirationTime());
      }
      // The inherit value is stored as returned, with no formatting.
      pRowData[getInheritColumnIndex()] = lProcessObj.getProcessInherit();
    }
  }

  //------------------------------------------------------------------------

  public int getMaxInstancesColumnIndex() 
  {
    return mMaxInstancesColumnIndex;
  }

  //----------------------------------------

  public void setMaxInstancesColumnIndex(int pMaxInstancesColumnIndex) 
  {
    mMaxInstancesColumnIndex = pMaxInstancesColumnIndex;
  }

  //------------------------------------------------------------------------

  public int getExpirationTimeColumnIndex() 
  {
    return mExpirationTimeColumnIndex;
  }
  
  //----------------------------------------

  public void setExpirationTimeColumnIndex(int pExpirationTimeColumnIndex) 
  {
    mExpirationTimeColumnIndex = pExpirationTimeColumnIndex;
  }

    //------------------------------------------------------------------------

  public int getInheritColumnIndex() 
  {
    return mInheritColumnIndex;
  }
      
  //------------------------------------------------------------------------

  public void setInheritColumnIndex(int pInheritColumnIndex) 
  {
    mInheritColumnIndex = pInheritColumnIndex;
  }
  
   //------------------------------------------------------------------------

  /**
   * return expirationTime as String in format:-
   * x days y hours z minutes
   */
  public String expirationTimeAsString(long pExpirationTimeinmillis)
  {
    // Starts empty, so -1 and any time under one minute return an empty string. Each unit is
    // divided out of the whole seconds and only its remainder is passed on: 90061000 ms is 90061
    // s, which gives 1 day with 3661 s left, then 1 hour with 61 s left, then 1 minute. The result
    // is "1 days 1 hours 1 minutes" and the last second is dropped.
    String     lExpirationTimeInString = "";
    long       lExpirationTime = 0;
    long       lExTime = 0;
    long       lDays = 0;
    long       lHours = 0;
    long       lMinutes = 0;
    long       lExpirationTimeinmillis  = pExpirationTimeinmillis;
   
    //check if Expiration Time is set or not
    if ( lExpirationTimeinmillis != -1 ) {
      //Convert millis to seconds
      lExpirationTime = lExpirationTimeinmillis/1000L;
        
      //calculate days
      lDays = lExpirationTime/86400L;
      lExTime = lExpirationTime;
      // Units that come out as zero are left out of the text entirely, so 7200000 ms gives "2
      // hours " with its trailing space.
      if( lDays != 0 ) {
        lExpirationTimeInString = lDays+" days ";
        lExpirationTime = lExTime - (lDays*86400L);
      }
      
      //calculate hours
      lHours = lExpirationTime/3600L;
      lExTime = lExpirationTime;
      if( lHours != 0 ) {
        lExpirationTimeInString += lHours+" hours ";
        lExpirationTime = lExTime - (lHours*3600L);
      }
      
      //calculate Minutes
      lMinutes = lExpirationTime/60L;
      lExTime = lExpirationTime;
      if( lMinutes != 0 ) {
        lExpirationTime = lExTime - (lMinutes*60L);
        lExpirationTimeInString += lMinutes+" minutes";
      }
    }
    
    return lExpirationTimeInString;
  }

  /**
   * The max instances and expiration time columns are not sortable
   * when purging is enabled.
   */
  public boolean isColumnSortable(int pColumn)
  {
    // The inherit column stays sortable. With purging off the indexes are never compared, so their
    // default 0 cannot block column 0.
    if( ( mPurgingEnabled ) &&
        ( ( pColumn == getMaxInstancesColumnIndex() ) ||
          ( pColumn == getExpirationTimeColumnIndex() ) ) )
    {
      return false;
    }
    else
    {
      return true;
    }
  }
}

// EOF
