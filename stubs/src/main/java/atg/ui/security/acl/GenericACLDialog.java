// Stand-in for the platform class atg.ui.security.acl.GenericACLDialog: the admin client's dialog for editing an access control list.
package atg.ui.security.acl;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * A modal dialog with a table of the list's personae (rows) and rights (check box columns);
 * a persona can be added by name (its rights start in the default state) or removed. OK
 * writes the table back into the list; Cancel leaves it as it was.
 */
public class GenericACLDialog extends JDialog
{
  ClientACLEditable mACL;
  DefaultTableModel mModel;
  boolean mDefaultGranted;
  boolean mOk;

  /** Creates the dialog over a frame for a list; read-only if pReadOnly. */
  public GenericACLDialog(Frame pFrame, ClientACLEditable pACL, boolean pReadOnly) {
    super(pFrame, pACL.getDisplayName(), true);
    mACL = pACL;
    final String[] rights = pACL.getRightNames();
    String[] columns = new String[rights.length + 1];
    columns[0] = "Persona";
    System.arraycopy(rights, 0, columns, 1, rights.length);
    mModel = new DefaultTableModel(columns, 0) {
      public Class getColumnClass(int pColumn) {
        return pColumn == 0 ? String.class : Boolean.class;
      }
      public boolean isCellEditable(int pRow, int pColumn) {
        return !pReadOnly && pColumn > 0;
      }
    };
    for (String persona : pACL.getPersonaNames()) {
      Object[] row = new Object[columns.length];
      row[0] = persona;
      for (int i = 0; i < rights.length; i++)
        row[i + 1] = pACL.isGranted(persona, rights[i]);
      mModel.addRow(row);
    }
    final JTable table = new JTable(mModel);
    final JTextField name = new JTextField(12);
    JButton add = new JButton("Add");
    add.addActionListener(e -> {
      String persona = name.getText().trim();
      if (persona.isEmpty())
        return;
      Object[] row = new Object[columns.length];
      row[0] = persona;
      for (int i = 0; i < rights.length; i++)
        row[i + 1] = mDefaultGranted;
      mModel.addRow(row);
      name.setText("");
    });
    JButton remove = new JButton("Remove");
    remove.addActionListener(e -> {
      if (table.getSelectedRow() >= 0)
        mModel.removeRow(table.getSelectedRow());
    });
    JButton ok = new JButton("OK");
    ok.addActionListener(e -> {
      if (table.isEditing())
        table.getCellEditor().stopCellEditing();
      for (String persona : mACL.getPersonaNames())
        mACL.removePersona(persona);
      for (int row = 0; row < mModel.getRowCount(); row++) {
        String persona = (String) mModel.getValueAt(row, 0);
        mACL.addPersona(persona);
        for (int i = 0; i < rights.length; i++)
          mACL.setGranted(persona, rights[i], Boolean.TRUE.equals(mModel.getValueAt(row, i + 1)));
      }
      mOk = true;
      dispose();
    });
    JButton cancel = new JButton("Cancel");
    cancel.addActionListener(e -> dispose());
    JPanel edit = new JPanel(new FlowLayout(FlowLayout.LEFT));
    edit.add(new JLabel("Persona"));
    edit.add(name);
    edit.add(add);
    edit.add(remove);
    add.setEnabled(!pReadOnly);
    remove.setEnabled(!pReadOnly);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(ok);
    buttons.add(cancel);
    JPanel south = new JPanel(new BorderLayout());
    south.add(edit, BorderLayout.NORTH);
    south.add(buttons, BorderLayout.SOUTH);
    getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
    getContentPane().add(south, BorderLayout.SOUTH);
    setSize(460, 300);
    setLocationRelativeTo(pFrame);
  }

  /** Sets the state of the rights of a persona added: 0 not granted, anything else granted. */
  public void setDefaultRightState(Integer pState) {
    mDefaultGranted = pState != null && pState.intValue() != 0;
  }

  /** True if the dialog was closed with OK. */
  public boolean isOk() {
    return mOk;
  }
}
