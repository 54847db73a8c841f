package atg.ui.reporting;

import atg.reporting.chart.Chart;
import atg.reporting.template.Template;
import atg.service.registry.RegistryTreeObject;
import atg.ui.common.DevApp;
import atg.ui.common.DevOptionPane;
import atg.ui.common.registry.explorer.RegistryExplorer;
import atg.ui.hub.task.Task;
import atg.ui.reporting.model.ReportingTreeObject;
import atg.ui.reporting.model.TemplateParseException;
import atg.ui.reporting.tempeditor.TemplateEditor;
import atg.ui.reporting.viewer.ChartExporter;
import atg.ui.reporting.viewer.ChartViewer;
import atg.ui.reporting.wizard.ChartTemplateWizard;
import atg.ui.reporting.wizard.TemplateDefinition;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.table.DefaultTableCellRenderer;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * The task of the reporting templates: the template registry (folders under their display names,
 * templates), the chart of the selected chart template, and the buttons New (the chart template
 * wizard), Edit (the template editor), Print and Export (the chart's data as CSV).
 */
public class TemplateTask extends Task
{
  /** The registry of the chart templates (.chartTemplate) and collages (.collageTemplate). */
  public static final String TEMPLATE_REGISTRY = "/atg/registry/data/ReportingTemplates";

  /** The registry of the charts of the chart templates, by the templates' paths. */
  public static final String CHART_REGISTRY = "/atg/registry/data/Charts";

  RegistryExplorer mExplorer;
  ChartViewer mViewer;

  /**
   * Creates the task.
   * @param pTaskKey the task's key
   */
  public TemplateTask(String pTaskKey) {
    super(pTaskKey);
  }

  /** Makes the task's panel. */
  protected JComponent createTaskPanel() {
    mExplorer = new RegistryExplorer(getProjectModel(), TEMPLATE_REGISTRY);
    mExplorer.getTree().setCellRenderer(new TemplateTreeCellRenderer());
    mExplorer.getTable().setDefaultRenderer(RegistryTreeObject.class, new DefaultTableCellRenderer() {
      protected void setValue(Object pValue) {
        setText(((ReportingTreeObject) pValue).getDisplayName());
      }
    });
    mExplorer.getTable().getSelectionModel().addListSelectionListener(e -> showChart());
    mViewer = new ChartViewer(getProjectModel());
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
    addButton(buttons, "templateTaskNew", e -> newTemplate());
    addButton(buttons, "templateTaskEdit", e -> editTemplate());
    addButton(buttons, "templateTaskPrint", e -> mViewer.printChart());
    addButton(buttons, "templateTaskExport", e -> exportChart());
    JPanel panel = new JPanel(new BorderLayout());
    JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, mExplorer, mViewer);
    split.setDividerLocation(220);
    mExplorer.setDividerProportion(0.5);
    panel.add(split, BorderLayout.CENTER);
    panel.add(buttons, BorderLayout.SOUTH);
    return panel;
  }

  /** Adds a button of a resource key's text. */
  static void addButton(JPanel pPanel, String pKey, ActionListener pListener) {
    JButton button = new JButton(ReportingResources.getString(pKey));
    button.addActionListener(pListener);
    pPanel.add(button);
  }

  /** Shows the chart of the selected item if it is a chart template, else none. */
  void showChart() {
    RegistryTreeObject selected = mExplorer.getTable().getSelectedRegistryTreeObject();
    if (selected == null || !ReportingTreeObject.CHART_TEMPLATE.equals(selected.getType())) {
      mViewer.clearChart();
      return;
    }
    try {
      mViewer.setChart((ReportingTreeObject) selected);
    }
    catch (IOException exc) {
      throw new UncheckedIOException(exc);
    }
  }

  /** Asks the chart template wizard for a new template in the selected folder and creates it. */
  public void newTemplate() {
    TemplateDefinition definition = ChartTemplateWizard.getTemplateDefinition(
      DevApp.getMainFrame(), getProjectModel(), mExplorer.getTree().getSelectedFolder());
    if (definition != null)
      createTemplate(definition);
  }

  /**
   * Creates an empty template: a document of the definition's type at its path, with the type
   * as extension.
   * @param pDefinition the template's type and path
   * @return the template's path
   */
  public String createTemplate(TemplateDefinition pDefinition) {
    String type = pDefinition.getTemplateType();
    String path = pDefinition.getPathname() + "." + type;
    getProjectModel().getRegistryClient().putItem(TEMPLATE_REGISTRY, path, ("<" + type + "/>").getBytes(StandardCharsets.UTF_8));
    mExplorer.refresh();
    mExplorer.getTree().selectItem(path.substring(0, path.lastIndexOf('/') + 1));
    mExplorer.getTable().selectItem(path);
    return path;
  }

  /** Opens the selected template in the template editor, in a window whose Save stores it. */
  public void editTemplate() {
    RegistryTreeObject selected = mExplorer.getTable().getSelectedRegistryTreeObject();
    if (selected == null)
      return;
    final String path = selected.getPathname();
    final Template template;
    try {
      template = readTemplate(path);
    }
    catch (TemplateParseException exc) {
      DevOptionPane.showMessageDialog(mViewer, MessageFormat.format(ReportingResources.getString("templateTaskUnreadable"),
                                      path, exc.getRootCause()), ReportingResources.getString("templateTaskEdit"),
                                      JOptionPane.ERROR_MESSAGE);
      return;
    }
    final TemplateEditor editor = new TemplateEditor(getProjectModel(), template);
    final JDialog dialog = new JDialog(DevApp.getMainFrame(), ((ReportingTreeObject) selected).getDisplayName());
    dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    addButton(buttons, "templateEditorSave", e -> {
      editor.update();
      storeTemplate(path, template);
      mViewer.refresh();
      showChart();
    });
    addButton(buttons, "templateEditorClose", e -> dialog.dispose());
    JPanel top = new JPanel(new BorderLayout());
    top.add(editor, BorderLayout.NORTH);
    dialog.getContentPane().add(new JScrollPane(top), BorderLayout.CENTER);
    dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
    dialog.setSize(960, 440);
    dialog.setLocationRelativeTo(DevApp.getMainFrame());
    dialog.setVisible(true);
  }

  /**
   * Reads a template of the template registry.
   * @param pPath the template's path
   * @return the template
   * @exception TemplateParseException if the template's document cannot be read
   */
  public Template readTemplate(String pPath) throws TemplateParseException {
    byte[] bytes = getProjectModel().getRegistryClient().getItem(TEMPLATE_REGISTRY, pPath);
    try {
      return Template.fromDocument(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(bytes)));
    }
    catch (Exception exc) {
      throw new TemplateParseException(pPath, exc);
    }
  }

  /**
   * Stores a template in the template registry.
   * @param pPath the template's path
   * @param pTemplate the template
   */
  public void storeTemplate(String pPath, Template pTemplate) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      pTemplate.toDocument(document);
      TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(out));
    }
    catch (Exception exc) {
      throw new IllegalStateException(pPath, exc);
    }
    getProjectModel().getRegistryClient().putItem(TEMPLATE_REGISTRY, pPath, out.toByteArray());
  }

  /** Writes the data of the chart shown to a CSV file the user chooses. */
  public void exportChart() {
    Chart chart = mViewer.getChart();
    JFileChooser chooser = new JFileChooser();
    if (chart == null || chooser.showSaveDialog(mViewer) != JFileChooser.APPROVE_OPTION)
      return;
    try {
      new ChartExporter(chart).exportToCSVFormat(chooser.getSelectedFile());
    }
    catch (IOException exc) {
      DevOptionPane.showMessageDialog(mViewer, exc.getMessage(), ReportingResources.getString("templateTaskExport"),
                                      JOptionPane.ERROR_MESSAGE);
    }
  }
}
