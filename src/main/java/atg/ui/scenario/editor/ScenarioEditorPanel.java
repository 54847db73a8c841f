/*
 * Specializes the process editor panel for scenarios. Its only change is to supply a
 * ScenarioViewFactory, bound to this panel, in place of the inherited view factory.
 */
package atg.ui.scenario.editor;

import atg.ui.process.editor.ProcessEditorPanel;
import atg.ui.process.editor.ProcessEditorTaskContext;
import atg.ui.scenario.view.ScenarioViewFactory;
import atg.ui.seqeditor.view.ViewFactory;

public class ScenarioEditorPanel
  extends ProcessEditorPanel
{
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/editor/ScenarioEditorPanel.java#3 $$Change: 1174377 $";

//-------------------------------------
/**
   * Construct an instance of this class
   **/

  public ScenarioEditorPanel(ProcessEditorTaskContext pTask)
  {
    super(pTask);
  }

//-------------------------------------
/**
 * Create an instance of a ScenarioViewFactory.
 **/

  @Override
  protected ViewFactory createViewFactory()
  {
    // Each panel gets its own factory, built with a reference back to this panel.
    return new ScenarioViewFactory(this);
  }

 }
