package atg.reporting.dataset;

import atg.adapter.gsa.SQLSelect;
import atg.adapter.gsa.Table;
import atg.dtm.TransactionDemarcationException;
import atg.dtm.UserTransactionDemarcation;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceAdminServlet;
import atg.service.dynamo.LangLicense;
import atg.service.registry.Descriptor;
import atg.service.registry.Registry;
import atg.service.registry.RegistryException;
import atg.service.registry.RegistryTreeObject;
import atg.service.registry.SimpleDOMDescriptor;
import atg.service.scheduler.Scheduler;

import java.io.IOException;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

/**
 * <p>This class is responsible for finding and caching everything needed to create valid
 * Recorders for Datasets requested. Recorders are built from a dataset and its mapper,
 * validated and kept in a cache for quick recall.
 * 
 * <p>At startup the mappers are checked against their database tables, and the
 * recorders can optionally be created and validated up front.
 */
public class RecorderManager
     extends GenericService
{
  //-------------------------------------
  // Class Constants
  //-------------------------------------
  /** 
   * The class version string 
   */
  public static String CLASS_VERSION = 
    "$Id: //product/DSS/version/11.2/Java/atg/reporting/dataset/RecorderManager.java#3 $$Change: 1174377 $";

  /** 
    * The default max length for IDs is 32. 
    */
  static final int DEFAULT_NAME_LENGTH = 32;

  /**
    * The resource bundle for the file
    */
  protected static ResourceBundle sResourceBundle = 
    ResourceBundle.getBundle("atg.reporting.dataset.DatasetResources",
                             LangLicense.getLicensedDefault());
    
  //-------------------------------------
  // Property:  DatasetRegistry
  //-------------------------------------
  /** Dataset Registry
   * This property holds a reference to the registry containing Datasets to be
   * recorded. The registry is accessed at lookup time to find the dataset
   * definitions required to create a recorder.
   */
  Registry mDatasetRegistry = null;

  /**
   * Sets the Dataset registry to use with this service
   * @param pRegistry The dataset registry.
   */
  public void setDatasetRegistry(Registry pRegistry)
  {
    mDatasetRegistry = pRegistry;
  }
  
  /**
   * Returns the Dataset registry reference
   * @return Registry
   */
  public Registry getDatasetRegistry()
  {
    return mDatasetRegistry;
  }

  //-------------------------------------
  // Property:  MapperRegistry
  //-------------------------------------
  /**
   * The registry holding the set of Dataset Mappers for the service.
   */
  Registry mMapperRegistry = null;

  /**
   * Sets the Mapper registry to use with this service
   * @param pRegistry The mapper registry.
   */
  public void setMapperRegistry(Registry pRegistry)
  {
    mMapperRegistry = pRegistry;
  }  
  
  /**
   * Returns the mapper registry reference 
   * @return Registry
   */
  public Registry getMapperRegistry()
  {
    return mMapperRegistry;
  }

  //-------------------------------------
  // Property: Scheduler
  //-------------------------------------
  /**
   *   A reference to the scheduler that manages the scheduled service.
   */
  Scheduler mScheduler = null;

  /**
   * Used to set the service scheduler (not used in this context)
   * @param pScheduler The scheduler.
   */
  public void setScheduler(Scheduler pScheduler)
  {
    mScheduler = pScheduler;
  }
  
  /**
   * Returns the scheduler associated with this service
   * @return Scheduler
   */
  public Scheduler getScheduler()
  {
    return mScheduler;
  }

  //-------------------------------------
  // Property: MaxNameLength
  //-------------------------------------
  /** Property:  MaxNameLength
   *  The maximum string length for a dataset or column name.
   */
  int mMaxNameLength = DEFAULT_NAME_LENGTH;

  /** Property:  MaxNameLength
   * The maximum string length for a dataset or column name.
   * @param pLength The desired maximum name length.
   */
  public void setMaxNameLength(int pLength)
  {
    mMaxNameLength = pLength;
  }

  /**
   * Returns the maximum name length
   * @return int  The max name length.
   */
  public int getMaxNameLength()
  {
    return mMaxNameLength;
  }

  //-------------------------------------
  // Property: CacheMap
  //-------------------------------------
  /** Holds the cached references to all initialized DatasetRecorder objects */
  Map mCacheMap = null;
 
  //-------------------------------------
  // Property: ValidateOnStart
  //-------------------------------------
  /**
   * Controls whether the service should create and validate all of its
   * recorders at startup. This can be a very expensive operation.
   */
  boolean mIsValidateOnStart = false;

  /**
   * Controls if the manager should verify all of its registry and table 
   * references up front. For details of this operation, see
   * {@link #validateRecorders }
   */
  public void setValidateOnStart(boolean pState)
  {
    mIsValidateOnStart = pState;
  }
  
  /**
   * Controls if the manager should verify all of its registry and table 
   * references up front.
   */
  public boolean getValidateOnStart()
  {
    return mIsValidateOnStart;
  }

  //-------------------------------------
  // Property: mCacheOnStart
  //-------------------------------------
  /**
   * Defines whether the recorders are created at startup and kept in the
   * cache afterwards.
   */
  boolean mCacheOnStart = false;

  /**
   * Controls whether the recorders should be created and cached at start
   * or only on first request (default action).
   */
  public void setCacheOnStart(boolean pState)
  {
    mCacheOnStart = pState;
  }

  /**
   * Returns the state of the creation at start flag
   */
  public boolean getCacheOnStart()
  {
    return mCacheOnStart;
  }

  //-------------------------------------
  // Property: LoggingRecorderDebug
  //-------------------------------------
  /**
   *  Setting that controls diagnostic message logging from Recorder objects.
   */
  boolean mIsLoggingRecorderDebug = true;

  /**
   * Sets whether diagnostic messages from recorders are logged.
   */
  public void setLoggingRecorderDebug(boolean pState)
  {
    mIsLoggingRecorderDebug = pState;
  }

  /**
   * Returns the setting that controls whether diagnostic messages from
   * recorders are logged.
   */
  public boolean isLoggingRecorderDebug()
  {
    return mIsLoggingRecorderDebug;
  }
  
  //-------------------------------------
  // Property: Enabled
  //-------------------------------------
  /** controls whether this service is used. */
  private boolean mEnabled = true;

  /**
   * Sets whether this class uses recorders or whether it lies dormant.
   * Enabling a running service that has not been initialized yet
   * initializes it.
   */
  public synchronized void setEnabled(boolean pEnabled)
  {
    // Before the service runs, only the flag changes and doStartService decides whether to
    // initialize. The flag is set first, so the getRecorder calls from validateRecorders build
    // and cache real recorders.
    mEnabled = pEnabled;
    if(isRunning() && pEnabled && !mInitialized)
      initialize();
  }

  /**
   * Returns a reference to the current state.
   */
  public boolean isEnabled()
  {
    return mEnabled;
  }

  /** controls whether registrys are initialized */
  private volatile boolean mInitialized;

  //-------------------------------------
  // Methods 
  //-------------------------------------
  /**
   * <p>Returns an object that can be used to record a dataset unit 
   * of data to a datasource. The name supplied must map to a Dataset.
   * Once the dataset's recorder has been built and validated, it is
   * cached and later calls return the cached reference. If the service
   * is disabled, a recorder that does nothing is returned.
   * <p>Debug messages can be enabled for all recorders by setting
   * this class's loggingRecorderDebug property. Since it creates a 
   * recorder object that can be stored, the loggingDebug flag is set
   * on the object at creation time. Dynamic debugging is not supported.
   * @param pDataset The dataset ID.
   */
  public synchronized Recorder getRecorder(String pDataset)
  {
    if(isLoggingDebug())
      logDebug("Request received for DatasetRecorder: "+pDataset);    
    
    // This is checked before mCacheMap is touched, so a service that was never initialized still
    // answers here. Each call returns a new, uncached no-op recorder.
    if (!isEnabled())
    {
      if(isLoggingDebug())
          logDebug("Returning no-op DatasetRecorder for "+pDataset);
      return new Recorder()
            {
          @Override
          public void record(Object pObj)
            {
              // no-op
            }
            };
    }

    // The key is the dataset ID exactly as passed, with one recorder per ID.
    DatasetRecorder recorder = (DatasetRecorder) mCacheMap.get(pDataset);
    if(recorder == null)
    {
      try
      {
        Dataset dataset = (Dataset) mDatasetRegistry.getItem(pDataset);
        if(dataset != null)
        {
          // got the dataset; get its mapper
          Mapper mapper = (Mapper) mMapperRegistry.getItem(dataset.getMapperName());
          
          if(mapper != null)
          {
            // got the mapper; put them together into a DatasetRecorder.
            recorder = new DatasetRecorder(getNucleus(), dataset, mapper);
            // The debug state is copied now. Later changes to this service's loggingRecorderDebug
            // flag do not reach a recorder already cached.
            recorder.setLoggingDebug(isLoggingRecorderDebug());
            // The recorder is cached whether or not validate succeeds. Later calls return it from
            // the cache without the isValid check below.
            recorder.validate();
            
            // cache the recorder
            mCacheMap.put(pDataset, recorder);
          }
          else
          {
            vlogError(sResourceBundle.getString("badMapperRef"),
                      new Object[] { pDataset, dataset.getMapperName() });
          }
        }
        else
        {
          vlogError(sResourceBundle.getString("idNotFound"),
                    new Object[] { pDataset });
        }
        
        // a final validation on our recorder object
        if(recorder != null && recorder.isValid() == false)
        {
          // An invalid recorder is only logged here; it is still returned.
          vlogError(sResourceBundle.getString("validateErr"),
                    new Object[] { pDataset });
        }
      }
      catch(RegistryException re)
      {
        vlogError(re, sResourceBundle.getString("itemAccessErr"),
                  new Object[] { pDataset });
      }
    }
    // This is null when the dataset or its mapper was not found or the registry failed. Nothing
    // was cached in that case, so the next call looks it up again.
    return recorder;
  }

  /**
   * Destroys the current set of dataset recorders. This may be necessary if
   * the target data source needs to be changed. Recorders that are held by
   * other objects and are referenced will not be destroyed.
   */
  public synchronized void flushRecorderCache()
  {
    // Recorders already handed out keep working; only later getRecorder calls build new ones.
    mCacheMap.clear();
  }
  
  /** 
   * Finds the datasource associated with the recorder and returns a
   * reference or <code>null</code> if there is no valid data source
   * name.
   * @param pDataSourceName The JNDI name of the data source.
   * @return The data source, or <code>null</code>.
   */
  private DataSource resolveDataSource(String pDataSourceName)
  {
    DataSource dataSource = null;
    Object obj = null;
    
    if(pDataSourceName != null)
    {
      try
      {
        // A failed lookup is logged and leaves obj null. An object that is not a DataSource is
        // ignored. Both cases give null.
        InitialContext ctx = new InitialContext();
        obj = ctx.lookup(pDataSourceName);
      }
      catch(NamingException ne)
      {
        if(isLoggingError())
        {
          logError(pDataSourceName, ne);
        }
      }
    
      if(obj instanceof DataSource)
      {
        dataSource = (DataSource) obj;
      }
    }
    
    return dataSource;
  }
  
  /**
   * <p>Verifies if the name columns in the supplied mapper are valid. 
   * Checks to see if a SQL statement using the columns supplied will
   * return successfully. This is a check for validity of the SQL
   * statement that will be used to update the associated database.
   * <p>The query selects the recordable columns of the mapper from its
   * base table with a where clause that matches no rows, so no data
   * is returned.
   */
  private boolean verifyMapperAgainstDB(Mapper pMapper)
  {
    if (pMapper == null)
    {
      return false;
    }
    
    // Read-only mappers are not checked and give false, the same as a failed check.
    if (pMapper.isReadOnly())
    {
      return false;
    }

    String sourceName = pMapper.getDataSource();
    if (sourceName == null) 
    {
      if (isLoggingDebug())
      {
        logDebug("Mapper has no datasource set.");
      }
      return false;
    }
    
    // The data source name is read again; the null case was handled just above.
    DataSource ds = resolveDataSource(pMapper.getDataSource());
    if(ds == null) 
    { 
      if (isLoggingDebug())
      {
        logDebug(" datasource null");
      }
      return false; 
    }
    DatasetMapping[] mappings = pMapper.getMappings();
    
    Table table = new Table();
    table.setName( pMapper.getBaseTableName() );
    
    if (table.getName() == null)
    {
      if (isLoggingDebug())
      {
        logDebug("   no table referenced.");
      }
      return false;
    }

    if (isLoggingDebug())
    {
      logDebug("Trying select columns on table "+pMapper.getBaseTableName());
    }

    SQLSelect select = null;
    Connection connection = null;
    try
    {
      select = new SQLSelect( table );
      // The connection is taken before the columns are counted, so the finally block must close it
      // even on the early return below.
      connection = ds.getConnection();
      
      // add all columns mapped.
      int columnCount = 0;
      for (int i = 0; i < mappings.length; i++)
      {
        if (mappings[i].isRecordable())
        {
          select.addColumn( mappings[i].getColumnName() );
          columnCount++;
        }
      }
      
      // A mapper with no recordable columns counts as valid and no query is run. The finally block
      // still closes select and connection.
      if (columnCount == 0)
      {
        if (isLoggingDebug())
        {
          logDebug("No columns listed in mapper.");
        }
        // there are no columns to process, so rather than fail,
        // consider this an ok result.
        return true;
      }

      // This condition never holds, so the database parses the statement and checks the columns
      // without any rows coming back.
      select.append("1 = 2"); // no data will be returned.
  
      ResultSet results = select.executeQuery(connection);
      results.close();
    }
    catch(SQLException sqle)
    {
      if(isLoggingError())
      {
        logError(sqle.toString());
      }
      // Any SQL error, including an unknown column or table, gives false after logging.
      return false;
    }
    finally
    {
      // This runs on every return path above. A failure closing the select is logged and does not
      // stop the connection from being closed.
      if (select != null)
      {
        try
        {
          select.close();
        }
        catch(SQLException subsqle)
        {
          if(isLoggingError())
          {
            logError(subsqle);
          }
        }
      }
      if (connection != null)
      {
        try
        {
          connection.close();
        }
        catch(SQLException subsqle)
        {
          if(isLoggingError())
          {
            logError(subsqle);
          }
        }
      }
    }

    return true;
  }

  /**
   * Validates all mappers in the mapper registry against the database
   */
  private void validateMappers()
  {
    if(isLoggingInfo())
    {
      logInfo(sResourceBundle.getString("infoStartMsg"));
    }
    
    // validate basic registry mechanisms first
    Descriptor[] descriptors = null;
    try
    {
      // If the descriptors cannot be read, the error is logged and no mapper is checked.
      descriptors = mMapperRegistry.getDescriptors("/");
    }
    catch(RegistryException re)
    {
      vlogError(re, sResourceBundle.getString("accessErr"), new Object[]{});
    }

    if(descriptors != null)
    {
      for(int i = 0; i < descriptors.length; i++)
      {
        // Only SimpleDOMDescriptor entries are loaded; other descriptors are skipped.
        if(descriptors[i] instanceof SimpleDOMDescriptor)
        {
          Descriptor descriptor = descriptors[i];
          
          try
          {
            Mapper mapper = null;

            if(isLoggingDebug())
            {
              logDebug("Loading mapper: "+descriptor.getID());
            }
            
            Object obj = mMapperRegistry.getItem(descriptor.getID());
            if(obj != null && obj instanceof Mapper)
            {
              mapper = (Mapper) obj;
              if(isLoggingDebug())
              {
                logDebug("Verifying mapper: "+descriptor.getID());
              }
              // The result is not used. A failed check shows only in the log and does not stop
              // startup or the remaining mappers.
              verifyMapperAgainstDB(mapper);
            }
          }
          catch(RegistryException re)
          {
            // A registry error for one mapper is logged, and the loop goes on with the next.
            if(isLoggingError())
            {
              logError(descriptor.getID(), re);
            }
          }
        }
      }
    }
  }

  /**
   * Validates all recorders in the dataset registry by creating a
   * recorder for every dataset that is not read-only.
   */
  private void validateRecorders()
  {
    if(isLoggingInfo())
    {
      logInfo("Validating dataset recorders.");
    }
    
    // validate mapper references
    try
    {
      Descriptor[] descriptors = mDatasetRegistry.getDescriptors("/");
      for(int i = 0; i < descriptors.length; i++)
      {
        if(descriptors[i] instanceof DatasetDescriptor)
        {
          DatasetDescriptor descriptor = (DatasetDescriptor) descriptors[i];
          
          // Read-only datasets get no recorder.
          if(descriptor.isReadOnly() == false)
          {
            String id = descriptor.getDatasetID();
            
            // report IDs longer than the configured maximum
            if(id.length() > getMaxNameLength())
            {
              // An over-long ID is only reported; its recorder is still built.
              vlogError(sResourceBundle.getString("maxIdErr"),
                        new Object[] { id });
            }
            
            // the getRecorder method does the validation
            getRecorder(id);
          }
        }
      }
    }
    catch(RegistryException re)
    {
      // A registry error ends the pass, so datasets after it are not checked.
      if(isLoggingError())
      {
        logError(re);
      }  
    }
  }

  /**
   * Initializes the Recorders and validates registry access.
   */
  @SuppressWarnings(value = "unchecked")
  private synchronized void initialize()
  {
    // The cache is created only once. A repeated initialize keeps its entries unless they are
    // flushed below.
    if(mCacheMap == null)
    {
      mCacheMap = new HashMap();
    }

    // Missing registries are only logged; the steps below still run.
    if (mMapperRegistry == null || mDatasetRegistry == null) 
      vlogError(sResourceBundle.getString("regPropErr"), new Object[] {});
    
    // Validation runs inside one user transaction. end() is called in finally so the transaction
    // is closed even if a step throws.
    UserTransactionDemarcation utd = new UserTransactionDemarcation();        
    try 
    {
      utd.begin();
      
      validateMappers();
      // validateRecorders fills the cache through getRecorder, so it must run before the flush.
      if(mIsValidateOnStart || mCacheOnStart)
      {
        validateRecorders();
      }
      // With only validateOnStart set, the recorders built for checking are dropped and rebuilt on
      // first request.
      if(!mCacheOnStart)
      {
        flushRecorderCache();
      }
    } 
    catch (TransactionDemarcationException tde) 
    {
      if(isLoggingError())
      {
        logError(tde);
      }
    } 
    finally 
    {
      try {
        utd.end();
      } 
      catch (TransactionDemarcationException e) 
      {        
        if(isLoggingError())
        {
          logError(e);        
        }
      }
    }
    // This is set even when the steps above logged errors, so setEnabled does not run initialize
    // again.
    mInitialized = true;
  }

  /**
   * Performs the required service startup initialization.
   */
  @Override
  public void doStartService()
  {
    // A service started disabled skips initialization. Enabling it later through setEnabled runs
    // initialize.
    if(!isEnabled())
      return;
    initialize();
  }

  /**
   * Generates the administration servlet for the service.
   * @return The admin servlet.
   */
  public Servlet createAdminServlet()
  {
    return new ServiceAdminServlet(this, getNucleus())
    {
      /** recorder parameter */
      public static final String RECORDER_PARAM = "recorder";

      /**
       * Return this servlet's RecorderManager service.
       */
      @Override
      protected RecorderManager getService()
      {
        return (RecorderManager) mService;
      }

      /**
       * Method to print HTML administration output
       * @param pOut The print stream. Output is written directly to this.
       */
      @Override
      protected void printAdmin
        (HttpServletRequest pRequest, HttpServletResponse pResponse,
         ServletOutputStream pOut)
        throws ServletException, IOException
      {
        pOut.println("<table>");
        
        Registry datasets = getService().getDatasetRegistry();
        String recorderPath = pRequest.getParameter(RECORDER_PARAM);
        // Without a recorder parameter, every dataset is listed as a link back to this page
        // carrying that parameter.
        if (recorderPath == null)
        {
          try
          {
            RegistryTreeObject[] objects = datasets.listItems("/");
            for (int i = 0; i < objects.length; i++)
            {
              pOut.print("<tr><td><tt><a href=\"" +
                formatServiceName(pRequest.getPathInfo(), pRequest) + "?" +
                RECORDER_PARAM + "=" +
                objects[i].getPathname() + "\">");
              pOut.print(objects[i].getPathname());
              pOut.println("</a></tt></td></tr>");
            }
          }
          catch (RegistryException re)
          {
            pOut.print("<pre>");
            // Registry errors are written into the page as a stack trace.
            re.printStackTrace(new PrintStream(pOut));
            pOut.print("</pre>");
          }
        }
        else
        {
          // This goes through getRecorder, so viewing a dataset builds and caches its recorder
          // just as a first request would.
          Recorder found = getService().getRecorder(recorderPath);
          if (!(found instanceof DatasetRecorder))
          {
            pOut.println("</table>");
            return;
          }
          DatasetRecorder recorder = (DatasetRecorder) found;
          Mapper mapper = recorder.getMapper();
          DatasetMapping[] mappings = mapper.getMappings();
          
          pOut.println("<tr><th>ID</th><th>Display Name</th><th>Property Name</th><th>Item Descriptor</th><th>Component</th></tr>");
          
          for (int i = 0; i < mappings.length; i++)
          {
            pOut.print("<tr>");
              pOut.print("<td>" + mappings[i].getID() + "</td>");
              pOut.print("<td>" + mappings[i].getDisplayName()+ "</td>");
              pOut.print("<td>" + mappings[i].getPropertyName() + "</td>");
              pOut.print("<td>" + mappings[i].getItemDescriptorName() + "</td>");
              pOut.print("<td>" + mappings[i].getComponentName() + "</td>");
            pOut.println("</tr>");
          }
        }
        pOut.println("</table>");
      }
    };
  }
   
  
}
