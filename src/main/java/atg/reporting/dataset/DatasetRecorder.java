package atg.reporting.dataset;

import atg.beans.DynamicBeans;
import atg.core.util.ResourceUtils;
import atg.nucleus.Nucleus;
import atg.repository.RepositoryItem;
import atg.service.datacollection.DataCollector;
import atg.service.dynamo.LangLicense;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * Records objects into a dataset. Each recorded object is wrapped in a DatasetEvent (dataset
 * id, time, and the object as its context); the mapper's recordable mappings read their
 * property paths from that event, and the values are inserted as one row into the mapper's base
 * table, in the data source the mapper names by JNDI name. A value that is a repository item is
 * recorded as its id. The event is also given to each of the dataset's loggers that is a
 * DataCollector.
 */
public class DatasetRecorder implements Recorder
{
  static final String MY_RESOURCE_NAME = "atg.reporting.dataset.DatasetResources";
  private static ResourceBundle sResourceBundle =
    ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

  Nucleus mNucleus;
  Dataset mDataset;
  Mapper mMapper;
  boolean mLoggingDebug;
  boolean mValid;
  DataSource mDataSource;
  DatasetMapping[] mColumns;
  String mInsertStatement;
  List<DatasetLogger> mLoggers = new ArrayList<>();

  /**
   * Creates a recorder; validate prepares it.
   * @param pNucleus the container that logs the recorder's messages and holds the loggers
   * @param pDataset the dataset
   * @param pMapper the dataset's mapper
   */
  public DatasetRecorder(Nucleus pNucleus, Dataset pDataset, Mapper pMapper) {
    mNucleus = pNucleus;
    mDataset = pDataset;
    mMapper = pMapper;
  }

  /**
   * Sets whether the recorder logs what it records.
   * @param pLoggingDebug true to log debug messages
   */
  public void setLoggingDebug(boolean pLoggingDebug) {
    mLoggingDebug = pLoggingDebug;
  }

  /**
   * @return the mapper the recorder records through
   */
  public Mapper getMapper() {
    return mMapper;
  }

  /**
   * @return true if validate found the data source and the insert statement good
   */
  public boolean isValid() {
    return mValid;
  }

  /**
   * Finds the data source, prepares the insert statement of the recordable mappings once to
   * check it against the table, and configures and activates the dataset's loggers. Problems
   * are logged; the recorder is valid only if the statement could be prepared.
   */
  public void validate() {
    mValid = false;
    mLoggers.clear();
    activateLoggers();
    if (mMapper.isReadOnly()) {
      logError("recorderReadOnly", mMapper.getDataSource(), null);
      return;
    }
    try {
      Object dataSource = (mMapper.getDataSource() == null) ? null : new InitialContext().lookup(mMapper.getDataSource());
      if (!(dataSource instanceof DataSource)) {
        logError("recorderNoDataSource", mMapper.getDataSource(), null);
        return;
      }
      mDataSource = (DataSource) dataSource;
      List<DatasetMapping> columns = new ArrayList<>();
      StringBuilder names = new StringBuilder();
      StringBuilder values = new StringBuilder();
      DatasetMapping[] mappings = mMapper.getMappings();
      for (int i = 0; i < mappings.length; i++) {
        if (!mappings[i].isRecordable())
          continue;
        names.append(columns.isEmpty() ? "" : ", ").append(mappings[i].getColumnName());
        values.append(columns.isEmpty() ? "?" : ", ?");
        columns.add(mappings[i]);
      }
      mColumns = columns.toArray(new DatasetMapping[columns.size()]);
      mInsertStatement = "INSERT INTO " + mMapper.getBaseTableName() + " (" + names + ") VALUES (" + values + ")";
      try (Connection connection = mDataSource.getConnection();
           PreparedStatement statement = connection.prepareStatement(mInsertStatement)) {
        mValid = true;
      }
    }
    catch (Exception exc) {
      logError("recorderValidateErr", mInsertStatement, exc);
    }
  }

  /** Configures and activates each of the dataset's loggers; keeps those that become valid. */
  void activateLoggers() {
    String[] names = mDataset.getLoggerNames();
    for (int i = 0; i < names.length; i++) {
      Object logger = mNucleus.resolveName(names[i]);
      if (logger instanceof DatasetLogger) {
        ((DatasetLogger) logger).configureDatasetMapperInfo(mDataset, mMapper);
        ((DatasetLogger) logger).activate();
        if (((DatasetLogger) logger).isValid()) {
          mLoggers.add((DatasetLogger) logger);
          continue;
        }
      }
      logError("recorderInvalidLogger", names[i], null);
    }
  }

  /**
   * Records an object: inserts its row if the recorder is valid, and gives its event to the
   * loggers.
   * @param pObj the object to record
   */
  public void record(Object pObj) {
    DatasetEvent event = new DatasetEvent(mDataset.getID(), pObj);
    if (mValid)
      insert(event);
    else
      logError("recorderNotValid", mDataset.getID(), null);
    for (DatasetLogger logger : mLoggers) {
      if (logger instanceof DataCollector)
        ((DataCollector) logger).addDataItem(event);
    }
  }

  /** Inserts the row of an event. */
  void insert(DatasetEvent pEvent) {
    try (Connection connection = mDataSource.getConnection();
         PreparedStatement statement = connection.prepareStatement(mInsertStatement)) {
      for (int i = 0; i < mColumns.length; i++) {
        Object value = DynamicBeans.getSubPropertyValue(pEvent, mColumns[i].getPropertyName());
        if (value instanceof RepositoryItem)
          value = ((RepositoryItem) value).getRepositoryId();
        statement.setObject(i + 1, value);
      }
      statement.executeUpdate();
      if (mLoggingDebug)
        mNucleus.logDebug("Recorded " + pEvent);
    }
    catch (Exception exc) {
      logError("recorderRecordErr", pEvent, exc);
    }
  }

  /** Logs a message of the bundle through the container. */
  void logError(String pKey, Object pArg, Throwable pException) {
    if (mNucleus.isLoggingError()) {
      String message = ResourceUtils.getMsgResource(pKey, MY_RESOURCE_NAME, sResourceBundle,
                                                    new Object[] { mDataset.getID(), pArg });
      mNucleus.logError(message, pException);
    }
  }
}
