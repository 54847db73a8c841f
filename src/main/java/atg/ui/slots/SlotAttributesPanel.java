package atg.ui.slots;

import atg.nucleus.ConfigurationConstant;
import atg.nucleus.ConfigurationException;
import atg.nucleus.ConfigurationProperty;
import atg.nucleus.ConfigurationState;
import atg.scenario.targeting.RepositoryItemSlot;
import atg.ui.common.DevLabel;
import atg.ui.common.DevOptionPane;
import atg.ui.common.DevScrollPane;
import atg.ui.common.DevSecurityDialog;
import atg.ui.common.DevTextField;
import atg.ui.component.model.ComponentClient;
import atg.ui.component.model.ComponentTreeObject;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;

/**
 * Card that shows the slot's configuration: its class, description and attributes (those of
 * every slot, those of repository item slots, and any other configured property), as the
 * server's configuration gives them. Edits mark the editor dirty; save writes the slot's
 * configuration back through the component client, so the server starts the slot anew with it
 * (an attribute left empty is not configured, unless it was configured other than as a
 * constant, which is kept as it was).
 */
public class SlotAttributesPanel extends SlotEditorCardImpl {
  /** The attributes every slot shows */
  static final String[] SLOT_ATTRIBUTES = {
    "generation", "retrieval", "ordering", "allowDuplicates", "maxRenderSize", "valueType"
  };

  /** The attributes repository item slots also show */
  static final String[] REPOSITORY_ITEM_SLOT_ATTRIBUTES = {
    "repositoryPath", "repositoryName", "itemDescriptorName", "persistent"
  };

  private JPanel mContentPanel = new JPanel(new BorderLayout());
  private DevLabel mClassLabel = new DevLabel(" ");
  private DevTextField mDescriptionField = new DevTextField(30);
  private DefaultTableModel mTableModel;
  private ConfigurationState mState;
  /** True while the fields are filled from the slot, so that filling them is no edit */
  private boolean mLoading;

  public SlotAttributesPanel(SlotEditorPanel pSlotEditorPanel) {
    super(pSlotEditorPanel);
    mTableModel = new DefaultTableModel(new Object[] {
      SlotEditorPanel.RESOURCES.getString("attributeColumn.text"),
      SlotEditorPanel.RESOURCES.getString("valueColumn.text") }, 0) {
      public boolean isCellEditable(int pRow, int pColumn) {
        return pColumn == 1;
      }
    };
    mTableModel.addTableModelListener(e -> edited());
    mDescriptionField.getDocument().addDocumentListener(new DocumentListener() {
      public void insertUpdate(DocumentEvent pEvent) {
        edited();
      }
      public void removeUpdate(DocumentEvent pEvent) {
        edited();
      }
      public void changedUpdate(DocumentEvent pEvent) {
        edited();
      }
    });
    JPanel header = new JPanel(new GridLayout(2, 2, 4, 4));
    header.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    header.add(new DevLabel(SlotEditorPanel.RESOURCES.getString("classLabel.text")));
    header.add(mClassLabel);
    header.add(new DevLabel(SlotEditorPanel.RESOURCES.getString("descriptionLabel.text")));
    header.add(mDescriptionField);
    DevScrollPane scroll = new DevScrollPane();
    scroll.setViewportView(new JTable(mTableModel));
    mContentPanel.add(header, BorderLayout.NORTH);
    mContentPanel.add(scroll, BorderLayout.CENTER);
  }

  public Component getContentPanel() {
    return mContentPanel;
  }

  /** Marks the editor dirty after a user's edit. */
  void edited() {
    if (!mLoading && mState != null && !getSlotEditorPanel().isDirty())
      getSlotEditorPanel().setDirty();
  }

  /** The component client of the project. */
  ComponentClient getComponentClient() {
    return getSlotEditorPanel().getSlotsTask().getProjectModel().getComponentClient();
  }

  /**
   * Shows the configuration of a slot; a slot whose configuration cannot be read shows
   * nothing.
   */
  public void setSlot(ComponentTreeObject pSlot) {
    super.setSlot(pSlot);
    mLoading = true;
    try {
      mState = null;
      mTableModel.setRowCount(0);
      mClassLabel.setText(" ");
      mDescriptionField.setText("");
      if (pSlot == null)
        return;
      try {
        mState = getComponentClient().getConfigInfo(pSlot.getPathname(), null).getState();
      }
      catch (atg.security.SecurityException exc) {
        DevSecurityDialog.showSecurityDialog(mContentPanel, exc);
        return;
      }
      mClassLabel.setText(mState.getComponentClassName());
      mDescriptionField.setText(mState.getDescription() != null ? mState.getDescription() : "");
      List names = new ArrayList(Arrays.asList(SLOT_ATTRIBUTES));
      if (RepositoryItemSlot.class.isAssignableFrom(mState.getComponentClass()))
        names.addAll(Arrays.asList(REPOSITORY_ITEM_SLOT_ATTRIBUTES));
      for (Object name : mState.getProperties().keySet()) {
        if (!names.contains(name))
          names.add(name);
      }
      for (int i = 0; i < names.size(); i++) {
        ConfigurationProperty property = mState.getProperty((String) names.get(i));
        Object value = (property instanceof ConfigurationConstant) ? ((ConfigurationConstant) property).getConstantValue() : null;
        mTableModel.addRow(new Object[] { names.get(i), text(value) });
      }
    }
    finally {
      mLoading = false;
    }
  }

  /** The text of a configured value: a class by name, an array's elements separated by commas. */
  static String text(Object pValue) {
    if (pValue == null)
      return "";
    if (pValue instanceof Class)
      return ((Class) pValue).getName();
    if (pValue.getClass().isArray()) {
      StringBuilder text = new StringBuilder();
      for (int i = 0; i < java.lang.reflect.Array.getLength(pValue); i++)
        text.append(i == 0 ? "" : ",").append(text(java.lang.reflect.Array.get(pValue, i)));
      return text.toString();
    }
    return pValue.toString();
  }

  /**
   * Writes the slot's configuration: its class and scope as they were, the description and
   * the attributes as shown (an empty one left out, unless it was configured other than as a
   * constant, which is kept as it was). Returns false, after telling the user,
   * if the server refuses it.
   */
  public boolean save() {
    if (mState == null)
      return true;
    ConfigurationState state = new ConfigurationState();
    state.setComponentClassName(mState.getComponentClassName());
    state.setScope(mState.getScope());
    String description = mDescriptionField.getText().trim();
    state.setDescription(description.length() > 0 ? description : null);
    for (int row = 0; row < mTableModel.getRowCount(); row++) {
      String name = (String) mTableModel.getValueAt(row, 0);
      String value = ((String) mTableModel.getValueAt(row, 1)).trim();
      ConfigurationProperty property = mState.getProperty(name);
      if (value.length() > 0)
        state.setProperty(name, new ConfigurationConstant(value));
      else if (property != null && !(property instanceof ConfigurationConstant))
        state.setProperty(name, property);
    }
    try {
      getComponentClient().setConfigurationState(getSlot().getPathname(), state);
    }
    catch (ConfigurationException exc) {
      DevOptionPane.showMessageDialog(mContentPanel, exc.getMessage(), SlotEditorPanel.RESOURCES.getString("saveSlotTitle"),
                                      JOptionPane.ERROR_MESSAGE);
      return false;
    }
    catch (atg.security.SecurityException exc) {
      DevSecurityDialog.showSecurityDialog(mContentPanel, exc);
      return false;
    }
    setSlot(getSlot());
    return true;
  }

  /**
   * Enables the task's save action while the slot has unsaved edits.
   */
  public void updateActionStatus() {
    Action save = (Action) getSlotEditorPanel().getSlotsTask().getMenuDefinition().getElement("SaveSlot");
    if (save != null)
      save.setEnabled(getSlotEditorPanel().isDirty());
  }
}
