package atg.ui.reporting.tempeditor;

import atg.reporting.dataset.DatasetValue;
import atg.reporting.template.ChartTemplate;
import atg.reporting.template.CollageTemplate;
import atg.reporting.template.CustomItem;
import atg.reporting.template.Template;
import atg.ui.common.model.ProjectModel;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Edits a template in stacked sections, each holding an editor of the section view template
 * (atg.ui.reporting.tempeditor.SectionTemplate): for a chart template, a BinItemEditor per axis
 * item, then a CustomTimeEditor and a FilterEditor per value; for a collage, a CollageEditor of
 * its list. Removing an axis item or a value (the editor's remove button) saves the sections,
 * removes the item and shows the sections anew.
 */
public class TemplateEditor extends JPanel
{
  ProjectModel mProjectModel;
  Template mTemplate;
  List<Section> mSections = new ArrayList<>();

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
   * Saves the sections into the template: each section's editor, and a collage's list of chart
   * template paths.
   */
  public void update() {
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
        editor.mDatasets.addItem(value.getDataset());
        editor.mMappings.addItem(value.getMeasure());
        editor.mFunctions.addItem(value.getFunction());
        editor.getRemoveButton().addActionListener(e -> remove(section));
        FilterEditor filter = (FilterEditor) addSection("FilterEditor", i).getEditor();
        if (value.getFilterExpression().length() > 0)
          filter.mFilter.setText(value.getFilterExpression());
      }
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

  /** Saves the sections, removes a section's item from the template and shows the sections anew. */
  void remove(Section pSection) {
    update();
    pSection.clear();
    buildSections();
  }
}
