package atg.ui.process.task;

import atg.service.registry.RegistryTreeObject;
import atg.ui.common.DateTableCellRenderer;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.registry.explorer.RegistryExplorer;
import atg.ui.common.registry.explorer.RegistryExplorerTable;
import atg.ui.common.registry.explorer.RegistryExplorerTableModel;
import atg.ui.process.common.ProcessResources;

import java.util.Date;

/**
 * A RegistryExplorer implementation which manages the presentation
 * of ProcessTreeObjects.
 */
public class ProcessExplorer extends RegistryExplorer
{
  //-------------------------------------
  // class members
  //-------------------------------------

  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/process/task/ProcessExplorer.java#3 $$Change: 1174377 $";

  /**
   * Preferred width of the name column, in pixels.
   */
  public static final int NAME_COLUMN_WIDTH = 125;

  //-------------------------------------
  // properties
  //-------------------------------------

  //-------------------------------------
  // methods
  //-------------------------------------

  /**
   * Create a RegistryExplorer for browsing a registry
   */
  public ProcessExplorer (ProjectModel pProjectModel, String pRegistryName)
  {
    super(pProjectModel, pRegistryName);

    RegistryExplorerTable table = getTable();

    // To render process objects
    table.setDefaultRenderer(RegistryTreeObject.class,
                             new ProcessTreeObjectTableCellRenderer());


    // To render date columns
    table.setDefaultRenderer(Date.class, new DateTableCellRenderer(null, -1L));

    // Provide a preferred name column width
    adjustNameColumnWidth();

    // Provide format for directory title showing item count
    setTableLabelFormat(ProcessResources.getString("processTableHeaderFormat"));
  }

  /**
   * Supplies the process table model. Its getColumnClass returns Date for the date columns, so the
   * Date renderer registered in the constructor is used for them.
   */
  protected RegistryExplorerTableModel createTableModel()
  {
    return new ProcessExplorerTableModel();
  }

  protected void adjustNameColumnWidth()
  {
    RegistryExplorerTable table = getTable();

    int nameColumn =
      ((RegistryExplorerTableModel)table.getModel()).getItemNameColumnIndex();

    table.getColumnModel().getColumn(nameColumn).setPreferredWidth(NAME_COLUMN_WIDTH);
  }
}
