package atg.ui.scenario.task;

import atg.ui.common.UIUtilities;
import atg.ui.process.task.ProcessTreeObjectTableCellRenderer;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;

/**
 * Renders a scenario of a registry table like a process, with the scenario icon.
 */
public class ScenarioInstanceTreeObjectTableCellRenderer
  extends ProcessTreeObjectTableCellRenderer
{
  /** The scenario icon. */
  private static Icon sIcon = UIUtilities.loadImageIcon("atg/ui/scenario/common/images/scenario.png");

  public Component getTableCellRendererComponent(JTable pTable, Object pValue, boolean pSelected,
                                                 boolean pFocus, int pRow, int pColumn)
  {
    super.getTableCellRendererComponent(pTable, pValue, pSelected, pFocus, pRow, pColumn);
    setIcon(sIcon);
    return this;
  }
}
