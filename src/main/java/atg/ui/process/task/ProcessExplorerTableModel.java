package atg.ui.process.task;

import atg.process.registry.ProcessTreeObject;
import atg.service.registry.RegistryTreeObject;
import atg.ui.common.registry.explorer.RegistryExplorerTableModel;
import atg.ui.process.common.ProcessResources;

import java.util.Date;

/**
 * Adds author, creation date, modifier and modification date columns after the generic registry
 * columns.
 */
public class ProcessExplorerTableModel extends RegistryExplorerTableModel
{
  //-------------------------------------
  // class members
  //-------------------------------------

  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/process/task/ProcessExplorerTableModel.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // properties
  //-------------------------------------

  /**
   * Returns Date.class for the Creation and Modification Date columns.
   * Otherwise delegates to the super class implementation.
   */
  public Class getColumnClass (int columnIndex)
  {
    if (columnIndex == getCreationDateColumnIndex() ||
        columnIndex == getModificationDateColumnIndex()) {
      return Date.class;
    }

    return super.getColumnClass(columnIndex);
  }

  //-------------------------------------
  // authorColumnIndex property
  //-------------------------------------
  private int mAuthorColumnIndex;
  /**
   * Sets the value of the authorColumnIndex property.
   *
   * @param pAuthorColumnIndex the new value of the authorColumnIndex property
   */
  public void setAuthorColumnIndex (int pAuthorColumnIndex)
  {
    mAuthorColumnIndex = pAuthorColumnIndex;
  }

  /**
   * Gets the value of the authorColumnIndex property.
   *
   * @return the value of the authorColumnIndex property
   */
  public int getAuthorColumnIndex ()
  {
    return mAuthorColumnIndex;
  }

  //-------------------------------------
  // creationDateColumnIndex property
  //-------------------------------------
  private int mCreationDateColumnIndex;
  /**
   * Sets the value of the creationDateColumnIndex property.
   *
   * @param pCreationDateColumnIndex the new value of the creationDateColumnIndex property
   */
  public void setCreationDateColumnIndex (int pCreationDateColumnIndex)
  {
    mCreationDateColumnIndex = pCreationDateColumnIndex;
  }

  /**
   * Gets the value of the creationDateColumnIndex property.
   *
   * @return the value of the creationDateColumnIndex property
   */
  public int getCreationDateColumnIndex ()
  {
    return mCreationDateColumnIndex;
  }

  //-------------------------------------
  // modifierColumnIndex property
  //-------------------------------------
  private int mModifierColumnIndex;
  /**
   * Sets the value of the modifierColumnIndex property.
   *
   * @param pModifierColumnIndex the new value of the modifierColumnIndex property
   */
  public void setModifierColumnIndex (int pModifierColumnIndex)
  {
    mModifierColumnIndex = pModifierColumnIndex;
  }

  /**
   * Gets the value of the modifierColumnIndex property.
   *
   * @return the value of the modifierColumnIndex property
   */
  public int getModifierColumnIndex ()
  {
    return mModifierColumnIndex;
  }

  //-------------------------------------
  // modificationDateColumnIndex property
  //-------------------------------------
  private int mModificationDateColumnIndex;
  /**
   * Sets the value of the modificationDateColumnIndex property.
   *
   * @param pModificationDateColumnIndex the new value of the modificationDateColumnIndex property
   */
  public void setModificationDateColumnIndex (int pModificationDateColumnIndex)
  {
    mModificationDateColumnIndex = pModificationDateColumnIndex;
  }

  /**
   * Gets the value of the modificationDateColumnIndex property.
   *
   * @return the value of the modificationDateColumnIndex property
   */
  public int getModificationDateColumnIndex ()
  {
    return mModificationDateColumnIndex;
  }

  //-------------------------------------
  // methods
  //-------------------------------------

  /**
   * Overrides the implementation from RegistryExplorerTableModel
   * to calculate the appropriate column indexes for the
   * process-specific columns.
   */
  protected void initColumns()
  {
    // Initialize the generic columns
    super.initColumns();

    // Each index is the column count before its addColumn, so every addColumn and its setter must
    // stay paired in this order. For example, 3 generic columns give author 3, creation 4,
    // modifier 5 and modification 6.
    int index = getColumnCount();

    // Add author column
    addColumn(ProcessResources.getString("tableColumnTitles.author"));
    setAuthorColumnIndex(index++);

    // Add creation date column
    addColumn(ProcessResources.getString("tableColumnTitles.creationDate"));
    setCreationDateColumnIndex(index++);

    // Add modifier column
    addColumn(ProcessResources.getString("tableColumnTitles.modifier"));
    setModifierColumnIndex(index++);

    // Add modification date column
    addColumn(ProcessResources.getString("tableColumnTitles.modificationDate"));
    setModificationDateColumnIndex(index++);
  }

  /**
   * Overrides the implementation from RegistryExplorerTableModel
   * to calculate the appropriate column values for the
   * process-specific item.
   */
  protected void buildRow (Object[] pRowData, RegistryTreeObject pObject)
  {
    // Build the generic row data
    super.buildRow(pRowData, pObject);

    // Every row object must be a ProcessTreeObject. Any other type throws ClassCastException.
    ProcessTreeObject processObj = (ProcessTreeObject)pObject;
    String author = processObj.getProcessAuthor();

    String lastModifier = processObj.getProcessLastModifiedBy();
    // A null or empty modifier falls back to the author, so the column is not blank when an author
    // is known.
    if (lastModifier == null || lastModifier.length() == 0) {
      lastModifier = author;
    }
    pRowData[getAuthorColumnIndex()] = author;
    pRowData[getModifierColumnIndex()] = lastModifier;

    // The times are epoch milliseconds as taken by Date(long). A value of 0 displays as the epoch.
    pRowData[getCreationDateColumnIndex()] = new Date(processObj.getProcessCreationTime());
    pRowData[getModificationDateColumnIndex()] = new Date(processObj.getProcessModificationTime());
  }
}
