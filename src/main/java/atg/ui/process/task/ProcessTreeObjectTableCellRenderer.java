/*
 * Renders registry table cells: the default renderer first prepares its one reused label, then for
 * process values the text, foreground and tool tip are replaced; any other value keeps the default
 * rendering.
 */
package atg.ui.process.task;

import atg.process.registry.ProcessTreeObject;
import atg.ui.process.common.ProcessResources;

import java.awt.Color;
import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a process of a registry table by its display name, greyed when the process is
 * disabled, with its state as tool tip.
 */
public class ProcessTreeObjectTableCellRenderer
  extends DefaultTableCellRenderer
{
  public Component getTableCellRendererComponent(JTable pTable, Object pValue, boolean pSelected,
                                                 boolean pFocus, int pRow, int pColumn)
  {
    // Sets the selection colours and the value's text first, which the lines below override.
    super.getTableCellRendererComponent(pTable, pValue, pSelected, pFocus, pRow, pColumn);
    if (pValue instanceof ProcessTreeObject) {
      ProcessTreeObject process = (ProcessTreeObject) pValue;
      setText(process.getDisplayName());
      // Selected rows keep the selection foreground set above, so only unselected rows are greyed.
      if (!pSelected)
        setForeground(process.isEnabled() ? Color.black : Color.gray);
      setToolTipText(MessageFormat.format(ProcessResources.getString("processStateTip"),
        ProcessResources.getString(process.isEnabled() ? "processEnabled" : "processDisabled"),
        ProcessResources.getString(process.isReadonly() ? "processReadonly" : "processWritable")));
    }
    return this;
  }
}
