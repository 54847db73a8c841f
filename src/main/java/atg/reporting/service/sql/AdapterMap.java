package atg.reporting.service.sql;

import atg.nucleus.GenericService;

import java.util.Enumeration;
import java.util.Properties;

/**
 * holds the map of database adapters
 *
 */
public class AdapterMap extends GenericService
{
  //-------------------------------------
  /** Class Version string **/
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/reporting/service/sql/AdapterMap.java#3 $$Change: 1174377 $";
  
  //-------------------------------------
  
  Properties mFunctionAdapters;

  //-------------------------------------
  /** 
   * set the map of function adapters 
   *
   */
  public void setFunctionAdapters (Properties pFunctionAdapters) 
  {
    mFunctionAdapters = pFunctionAdapters;
  } // end of setFunctionAdapters

  //-------------------------------------
  /** 
   * get the map of function adapters 
   *
   */
  public Properties getFunctionAdapters () 
  {
    // Created lazily so callers never get null, even when no adapters were configured.
    if ( mFunctionAdapters == null ) {
      mFunctionAdapters = new Properties();
    }

    return mFunctionAdapters;
  } // end of getFunctionAdapters

  //-------------------------------------
  /** 
   * add a function adapter to the map of function adapters 
   *
   */
  public void addFunctionAdapter (String pName, String pPath) 
  {
    // The value is a component path, resolved to the adapter only when it is looked up.
    getFunctionAdapters().put( pName, pPath );
  } // end of addFunctionAdapter

  //-------------------------------------
  /** 
   * remove a function adapter from the map of function adapters 
   *
   */
  public void removeFunctionAdapter (String pName) 
  {
    getFunctionAdapters().remove( pName );
  } // end of removeFunctionAdapter

  //-------------------------------------
  /** 
   * get a function adapter from the map of function adapters 
   *
   */
  public FunctionAdapter getFunctionAdapter (String pName) 
  {
     Properties functionAdapters = getFunctionAdapters ();
     
     if (null == functionAdapters)
     {
       return null;
     }
     
     Enumeration dbNames = functionAdapters.propertyNames ();
     
     if (dbNames == null)
     {
       return null;
     }
     
     // Match each configured database name against the given name, case-insensitively
     String adapter  = null;
     String dbName   = null;
     String dbNameTmp = null;
     // A null name throws here. Matching is by substring, so a configured key "db2" matches a name
     // such as "DB2/NT".
     pName = pName.toLowerCase ();
     
     while (dbNames.hasMoreElements ())
     {
       dbName = (String)dbNames.nextElement ();
       dbNameTmp = dbName.toLowerCase ();
       
       if (pName.indexOf (dbNameTmp) != -1)
       {
         // No break: when several keys occur in the name, the one enumerated last wins, and
         // Properties gives no fixed order.
         adapter = getFunctionAdapters().getProperty (dbName);
       }
     
     }

     if (adapter != null)
     {
       if ( isLoggingDebug() ) 
       {
         logDebug ("found the adapter " + adapter + " for " + pName);
       }
     
       // The resolved component must be a FunctionAdapter, or the cast throws ClassCastException.
       return (FunctionAdapter)resolveName (adapter);
     }
     else
     {
       if ( isLoggingDebug() ) {
         logDebug ("did not find an adapter for " + pName);         
       }

       return null;
     }
     
  } // end of getFunctionAdapter

} // end of class AdapterMap
