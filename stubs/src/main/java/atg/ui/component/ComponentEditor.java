// Stand-in for the platform class atg.ui.component.ComponentEditor: the admin client's editor of a component.
package atg.ui.component;

import atg.nucleus.ConfigurationConstant;
import atg.nucleus.ConfigurationProperty;
import atg.nucleus.ConfigurationState;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.model.ComponentTreeObject;

import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Shows a component's configured class and property values in a window (this stand-in does
 * not edit them).
 */
public class ComponentEditor
{
  ProjectModel mProjectModel;

  /** Creates the editor of a project's components. */
  public ComponentEditor(ProjectModel pProjectModel) {
    mProjectModel = pProjectModel;
  }

  /** Shows a component's configuration in a window. */
  public void showComponentEditor(ComponentTreeObject pComponent) {
    ConfigurationState state;
    try {
      state = mProjectModel.getComponentClient().getConfigInfo(pComponent.getPathname(), null).getState();
    }
    catch (atg.security.SecurityException exc) {
      return;
    }
    DefaultTableModel model = new DefaultTableModel(new Object[] { "Property", "Value" }, 0);
    model.addRow(new Object[] { "$class", state.getComponentClassName() });
    for (Map.Entry<String, ConfigurationProperty> entry : state.getProperties().entrySet()) {
      Object value = entry.getValue() instanceof ConfigurationConstant
        ? ((ConfigurationConstant) entry.getValue()).getConstantValue() : entry.getValue();
      model.addRow(new Object[] { entry.getKey(), value instanceof Class ? ((Class) value).getName() : value });
    }
    JFrame frame = new JFrame(pComponent.getPathname());
    frame.getContentPane().add(new JScrollPane(new JTable(model)));
    frame.setSize(420, 300);
    frame.setVisible(true);
  }
}
