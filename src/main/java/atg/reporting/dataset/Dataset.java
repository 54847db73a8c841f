package atg.reporting.dataset;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A dataset, read from a dataset document (see DatasetConstants): its mapper, the column that
 * identifies its rows and the loggers its records are also sent to. Its columns are those of
 * its mapper.
 */
public class Dataset implements DatasetConstants
{
  String mID;
  String mMapperName;
  String mIDColumnName;
  String[] mLoggerNames;
  Mapper mMapper;

  /**
   * Reads a dataset document.
   * @param pDocument the document
   * @param pID the path of the document in its registry
   * @param pMapper the mapper the document names, or null if it was not found
   */
  public Dataset(Document pDocument, String pID, Mapper pMapper) {
    mID = pID;
    mMapperName = new DatasetDescriptor(pDocument, pID).getValue(MAPPER_TAG);
    mMapper = pMapper;
    List<String> loggers = new ArrayList<>();
    for (Node node = pDocument.getDocumentElement().getFirstChild(); node != null; node = node.getNextSibling()) {
      if (node.getNodeType() != Node.ELEMENT_NODE)
        continue;
      Element element = (Element) node;
      if (element.getTagName().equals(ID_COLUMN_TAG))
        mIDColumnName = element.getTextContent().trim();
      else if (element.getTagName().equals(LOGGER_TAG))
        loggers.add(element.getTextContent().trim());
    }
    mLoggerNames = loggers.toArray(new String[loggers.size()]);
  }

  /**
   * @return the dataset's registry path
   */
  public String getID() {
    return mID;
  }

  /**
   * @return the registry path of the dataset's mapper
   */
  public String getMapperName() {
    return mMapperName;
  }

  /**
   * @return the mapper's mappings; none if the mapper was not found
   */
  public DatasetMapping[] getMappings() {
    return (mMapper == null) ? new DatasetMapping[0] : mMapper.getMappings();
  }

  /**
   * @return the mapper's base table, or null if the mapper was not found
   */
  public String getBaseTableName() {
    return (mMapper == null) ? null : mMapper.getBaseTableName();
  }

  /**
   * @return the column that identifies a row, or null
   */
  public String getIDColumnName() {
    return mIDColumnName;
  }

  /**
   * @return the component paths of the DatasetLoggers the records are sent to
   */
  public String[] getLoggerNames() {
    return mLoggerNames;
  }
}
