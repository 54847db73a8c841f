package atg.ui.reporting.tempeditor;

import atg.reporting.chart.Chart;
import atg.reporting.dataset.DatasetValue;
import atg.reporting.template.ChartTemplate;
import atg.reporting.template.CollageTemplate;
import atg.reporting.template.CustomItem;
import atg.reporting.template.Template;
import atg.reporting.template.ValueFunction;
import atg.service.registry.Descriptor;
import atg.ui.common.model.ProjectModel;
import atg.ui.scenario.task.ScenarioTaskContext;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Edits a template in stacked sections, each holding an editor of the section view template
 * (atg.ui.reporting.tempeditor.SectionTemplate): for a chart template, a BinItemEditor per axis
 * item, then a CustomTimeEditor and a FilterEditor per value (showing its label and
 * filter); for a collage, a CollageEditor of its list. Removing an axis item or a value (the editor's remove button) saves the sections,
 * removes the item and shows the sections anew. After a chart template's items come a
 * CustomItemEditor (the axis, chosen among the properties of the first value's dataset's space,
 * and a new bin) and a CustomTimeEditor of a new value; their Add buttons save the sections, add
 * the item and show the sections anew. A value's lists offer the datasets of the dataset
 * registry, the properties of the chosen dataset's space and the value functions.
 */
public class TemplateEditor extends JPanel
{
  ProjectModel mProjectModel;
  Template mTemplate;
  List<Section> mSections = new ArrayList<>();
  /** The section of the axis and a new bin, for a chart template */
  Section mNewBin;
  /** The component giving the properties of a dataset's space */
  static final String CHART_TRANSLATOR = "/atg/reporting/chart/ChartTranslator";

  /**
   * Creates the editor of a template.
   * @param pProjectModel the project model
   * @param pTemplate the template; the editors save into it
   */
  public TemplateEditor(ProjectModel pProjectModel, Template pTemplate) {
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    setBackground(Color.white);
    mProjectModel = pProjectModel;
    mTemplate = pTemplate;
    buildSections();
  }

  /** Returns the project model. */
  public ProjectModel getProjectModel() {
    return mProjectModel;
  }

  /**
   * Makes a template the one the sections' editors save into.
   * @param pTemplate the template
   */
  public void updateModel(Template pTemplate) {
    mTemplate = pTemplate;
  }

  /**
   * Saves the sections into the template: each section's editor, a chart template's axis and a
   * collage's list of chart template paths.
   */
  public void update() {
    Object axis = (mNewBin == null) ? null : ((JComboBox) mNewBin.mContext.getElement("CustomItemAxis")).getSelectedItem();
    if (axis != null)
      ((ChartTemplate) mTemplate).setAxis((String) axis);
    for (Section section : mSections) {
      section.save();
      if (section.getEditor() instanceof CollageEditor) {
        List<String> templates = ((CollageTemplate) mTemplate).getTemplates();
        templates.clear();
        for (Object path : ((CollageEditor) section.getEditor()).mTemplateListModel.toArray())
          templates.add((String) path);
      }
    }
  }

  /**
   * Moves the focus to the section after a section.
   * @param pSection the section
   */
  public void setNextFocus(Section pSection) {
    int index = mSections.indexOf(pSection);
    if (index >= 0 && index + 1 < mSections.size())
      mSections.get(index + 1).setNextFocus();
  }

  /**
   * Moves the focus to the section before a section.
   * @param pSection the section
   */
  public void setPreviousFocus(Section pSection) {
    int index = mSections.indexOf(pSection);
    if (index > 0)
      mSections.get(index - 1).setPreviousFocus();
  }

  /** Builds the sections of the template, their editors showing its items. */
  void buildSections() {
    removeAll();
    mSections.clear();
    if (mTemplate instanceof ChartTemplate) {
      ChartTemplate chart = (ChartTemplate) mTemplate;
      for (int i = 0; i < chart.getAxisItems().size(); i++) {
        final Section section = addSection("BinItemEditor", i);
        BinItemEditor editor = (BinItemEditor) section.getEditor();
        CustomItem item = chart.getAxisItems().get(i);
        editor.mLabel.setText(item.getLabel());
        editor.mExpression.setText(item.getExpression());
        editor.getButton().addActionListener(e -> remove(section));
      }
      for (int i = 0; i < chart.getValues().size(); i++) {
        final Section section = addSection("CustomTimeEditor", i);
        CustomTimeEditor editor = (CustomTimeEditor) section.getEditor();
        DatasetValue value = chart.getValue(i);
        editor.mLabel.setText(value.getLabel());
        fillLists(editor, value);
        editor.hideAddButton();
        editor.getRemoveButton().addActionListener(e -> remove(section));
        FilterEditor filter = (FilterEditor) addSection("FilterEditor", i).getEditor();
        if (value.getFilterExpression().length() > 0)
          filter.mFilter.setText(value.getFilterExpression());
      }
      Section newBin = mNewBin = addSection("CustomItemEditor", chart.getAxisItems().size());
      CustomItemEditor binEditor = (CustomItemEditor) newBin.getEditor();
      binEditor.getButton().addActionListener(e -> add(() -> chart.setAxisItem(chart.getAxisItems().size(), binEditor.getItem())));
      JComboBox axis = (JComboBox) newBin.mContext.getElement("CustomItemAxis");
      if (!chart.getValues().isEmpty())
        fillProperties(axis, chart.getValue(0).getDataset());
      axis.setSelectedItem(chart.getAxis());
      Section newValue = addSection("CustomTimeEditor", chart.getValues().size());
      CustomTimeEditor valueEditor = (CustomTimeEditor) newValue.getEditor();
      fillLists(valueEditor, null);
      valueEditor.getRemoveButton().setVisible(false);
      valueEditor.getAddButton().addActionListener(e -> add(valueEditor::save));
      mSections.removeAll(Arrays.asList(newBin, newValue));
    }
    else {
      CollageEditor editor = (CollageEditor) addSection("CollageEditor", 0).getEditor();
      for (String path : ((CollageTemplate) mTemplate).getTemplates())
        editor.mTemplateListModel.addElement(path);
    }
    revalidate();
    repaint();
  }

  /** Adds a section of an editor of the view template, for the item at an index. */
  Section addSection(String pEditorName, int pIndex) {
    Section section = new Section(this, mTemplate, pEditorName, mSections.isEmpty() ? null : mSections.get(mSections.size() - 1));
    ((AbstractEditor) section.getEditor()).setIndex(pIndex);
    section.setOpaque(false);
    mSections.add(section);
    add(section);
    return section;
  }

  /** Saves the sections, adds an item to the template and shows the sections anew. */
  void add(Runnable pAdd) {
    update();
    pAdd.run();
    buildSections();
  }

  /**
   * Fills a value editor's lists, choosing a value's dataset, measure and function: the datasets
   * of the dataset registry, the properties of the chosen dataset's space, the value functions.
   */
  void fillLists(CustomTimeEditor pEditor, DatasetValue pValue) {
    pEditor.mDatasets.addActionListener(e -> fillProperties(pEditor.mMappings, (String) pEditor.mDatasets.getSelectedItem()));
    for (Descriptor dataset : mProjectModel.getRegistryClient().getDescriptors(ScenarioTaskContext.DATASET_REGISTRY))
      pEditor.mDatasets.addItem(dataset.getID());
    for (String function : Chart.FUNCTIONS)
      pEditor.mFunctions.addItem(new ValueFunction(function));
    if (pValue != null) {
      pEditor.mDatasets.setSelectedItem(pValue.getDataset());
      pEditor.mMappings.setSelectedItem(pValue.getMeasure());
      pEditor.mFunctions.setSelectedIndex(Chart.FUNCTIONS.indexOf(pValue.getFunction()));
    }
  }

  /** Fills a list with the properties of the space of a dataset. */
  void fillProperties(JComboBox pList, String pDataset) {
    pList.removeAllItems();
    try {
      for (String name : (String[]) mProjectModel.getComponentClient().invokeComponentMethod(
             CHART_TRANSLATOR, "getPropertyNames", new Class[] { String.class }, new Object[] { pDataset }, true))
        pList.addItem(name);
    }
    catch (Exception exc) {
      throw new IllegalStateException(pDataset, exc);
    }
  }

  /** Saves the sections, removes a section's item from the template and shows the sections anew. */
  void remove(Section pSection) {
    update();
    pSection.clear();
    buildSections();
  }
}
