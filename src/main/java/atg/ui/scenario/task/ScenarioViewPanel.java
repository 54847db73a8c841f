package atg.ui.scenario.task;

import atg.process.registry.ProcessTreeObject;
import atg.scenario.ScenarioException;
import atg.scenario.xref.XrefItem;
import atg.service.registry.RegistryException;
import atg.ui.common.DevOptionPane;
import atg.ui.common.model.RegistryClient;
import atg.ui.scenario.common.ScenarioConstants;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The cross-references of the scenarios of a scenario task, by view: the views of the project
 * model's scenario view extension to choose from (their icons and names), and under the chosen
 * view's label the references of its types, one XrefListItem per referenced target with the
 * scenarios that make the reference, drawn with the view's icon. A double click on a reference
 * opens its scenarios.
 */
public class ScenarioViewPanel extends JPanel
{
  /** The task of the scenarios. */
  private ScenarioInstanceTask mTask;

  /** The views. */
  private ScenarioViewExtension mExtension;

  /** The views' icons, described by the views' names; the selected one is shown. */
  private JComboBox mViews;

  /** The label of the shown view. */
  private JLabel mLabel = new JLabel();

  /** The references of the shown view. */
  private JList mList = new JList();

  /**
   * Creates the panel of a task's cross-references and shows its first view.
   * @param pTask the task
   */
  public ScenarioViewPanel(ScenarioInstanceTask pTask)
  {
    super(new BorderLayout());
    mTask = pTask;
    mExtension = (ScenarioViewExtension) pTask.getProjectModel().getTool(ScenarioConstants.SCENARIO_VIEW_EXTENSION);
    XrefListCellRenderer renderer = new XrefListCellRenderer();
    for (int i = 0; i < mExtension.getViewIcons().length; i++) {
      for (String type : mExtension.getViewTypes()[i])
        renderer.addXrefIcon(type, mExtension.getViewIcons()[i]);
    }
    renderer.setDateFormatter(DateFormat.getDateTimeInstance());
    mList.setCellRenderer(renderer);
    mList.setFixedCellWidth(240);
    mList.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent pEvent) {
        ProcessTreeObject[] scenarios = mList.getSelectedValue() == null ? null
          : ((XrefListItem) mList.getSelectedValue()).getTreeObjects();
        for (int i = 0; pEvent.getClickCount() == 2 && scenarios != null && i < scenarios.length; i++)
          mTask.openItem(scenarios[i], true);
      }
    });
    mViews = new JComboBox(mExtension.getViewIcons());
    mViews.setRenderer(new DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList pList, Object pValue, int pIndex, boolean pSelected,
                                                    boolean pFocus) {
        super.getListCellRendererComponent(pList, ((ImageIcon) pValue).getDescription(), pIndex, pSelected, pFocus);
        setIcon((ImageIcon) pValue);
        return this;
      }
    });
    mViews.addActionListener(pEvent -> showView());
    JPanel top = new JPanel(new BorderLayout());
    top.add(mViews, BorderLayout.NORTH);
    top.add(mLabel, BorderLayout.SOUTH);
    add(top, BorderLayout.NORTH);
    add(new JScrollPane(mList), BorderLayout.CENTER);
    showView();
  }

  /**
   * Reads the references of the selected view's types anew and lists them by type and target;
   * each lists the scenarios the task's registry holds among those making it.
   */
  public void showView()
  {
    int view = mViews.getSelectedIndex();
    mLabel.setText(mExtension.getViewLabels()[view]);
    XrefItem[] xrefs = null;
    try {
      xrefs = mTask.getScenarioClient().getXrefItems(mExtension.getViewTypes()[view]);
    }
    catch (ScenarioException exc) {
      DevOptionPane.showMessageDialog(this, exc.getMessage(), ((ImageIcon) mViews.getSelectedItem()).getDescription(),
                                      JOptionPane.ERROR_MESSAGE);
    }
    Map<String, XrefListItem> items = new TreeMap<>();
    RegistryClient registry = mTask.getProjectModel().getRegistryClient();
    for (int i = 0; xrefs != null && i < xrefs.length; i++) {
      String key = xrefs[i].getReferenceType() + " " + xrefs[i].getReferenceTarget();
      XrefListItem item = items.get(key);
      if (item == null)
        items.put(key, item = new XrefListItem(xrefs[i]));
      try {
        item.addTreeObject((ProcessTreeObject) registry.getTreeObject(mTask.getRegistryName(), xrefs[i].getScenarioName()));
      }
      catch (RegistryException exc) {
        // a scenario the registry does not hold is left out, as in the slot editor
      }
    }
    mList.setListData(items.values().toArray());
  }
}
