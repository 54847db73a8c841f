// Stand-in for the platform class atg.ui.common.registry.interim.RegistryNameWizardPage60: the wizard page naming a new registry item.
package atg.ui.common.registry.interim;

import atg.ui.common.DevResourceBundleList;
import atg.ui.common.registry.explorer.RegistryExplorerTree;
import atg.ui.common.wizard.DefaultWizardPage50;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

/**
 * Picks a folder of a registry and a name; for scenarios also the instance limit, the age at
 * which instances expire (days, hours, minutes) and whether global instances are allowed.
 */
public class RegistryNameWizardPage60 extends DefaultWizardPage50
{
  RegistryExplorerTree mTree = new RegistryExplorerTree();
  JTextField mName = new JTextField(20);
  JTextField mInstances = new JTextField(6);
  JTextField mDays = new JTextField("0", 4);
  JTextField mHours = new JTextField("0", 4);
  JTextField mMinutes = new JTextField("0", 4);
  JCheckBox mGlobalAllowed = new JCheckBox("Allow global instances");
  JPanel mScenarioFields = new JPanel(new GridLayout(0, 2));
  String mRegistryName;
  DevResourceBundleList mResources;
  String mPickerStem;

  /** Creates the page. */
  public RegistryNameWizardPage60() {
    super("registryNamePage");
    JPanel fields = new JPanel(new GridLayout(0, 2));
    fields.add(new JLabel("Name"));
    fields.add(mName);
    mScenarioFields.add(new JLabel("Maximum instances"));
    mScenarioFields.add(mInstances);
    mScenarioFields.add(new JLabel("Expire after days"));
    mScenarioFields.add(mDays);
    mScenarioFields.add(new JLabel("hours"));
    mScenarioFields.add(mHours);
    mScenarioFields.add(new JLabel("minutes"));
    mScenarioFields.add(mMinutes);
    mScenarioFields.add(mGlobalAllowed);
    JPanel south = new JPanel(new BorderLayout());
    south.add(fields, BorderLayout.NORTH);
    south.add(mScenarioFields, BorderLayout.CENTER);
    add(new JScrollPane(mTree), BorderLayout.CENTER);
    add(south, BorderLayout.SOUTH);
  }

  /** Whether the page makes the model of the item; the page only names it here. */
  public void setCreateModel(boolean pCreateModel) {
  }

  /** The tree of folders. */
  public JTree getTree() {
    return mTree;
  }

  /** Sets the renderer of the tree (null keeps the default). */
  public void setTreeCellRenderer(TreeCellRenderer pRenderer) {
    if (pRenderer != null)
      mTree.setCellRenderer(pRenderer);
  }

  /** Sets the registry. */
  public void setRegistryName(String pRegistryName) {
    mRegistryName = pRegistryName;
  }

  /** Sets the resources of the texts. */
  public void setResources(DevResourceBundleList pResources) {
    mResources = pResources;
  }

  /** Sets the stem of the resource keys. */
  public void setPickerStem(String pPickerStem) {
    mPickerStem = pPickerStem;
  }

  /** Hides the instance limit, expiration and global fields. */
  public void hideScenarioSpecificFields() {
    mScenarioFields.setVisible(false);
  }

  /** Requires a name. */
  public boolean validatePage(boolean pFinish) {
    return !mName.getText().trim().isEmpty();
  }

  /** The path of the item: the selected folder and the name. */
  public String getPathname() {
    return mTree.getSelectedFolder() + mName.getText().trim();
  }

  /** The instance limit as typed ("" for none). */
  public String getInstances() {
    return mInstances.getText().trim();
  }

  /** The expiration age in milliseconds; -1 if all three fields are 0 or not numbers. */
  public long getAge() {
    try {
      long seconds = Long.parseLong(mDays.getText().trim()) * 86400L
        + Long.parseLong(mHours.getText().trim()) * 3600L + Long.parseLong(mMinutes.getText().trim()) * 60L;
      return seconds == 0 ? -1 : seconds * 1000L;
    }
    catch (NumberFormatException exc) {
      return -1;
    }
  }

  /** Whether global instances are allowed. */
  public boolean isGlobalAllowed() {
    return mGlobalAllowed.isSelected();
  }
}
