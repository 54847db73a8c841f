package atg.ui.slots;

import atg.ui.hub.task.Task;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The task of the content slots.
 */
public class SlotsTask extends Task
{
  /**
   * Creates the task.
   * @param pTaskKey the task's key
   */
  public SlotsTask(String pTaskKey)
  {
    super(pTaskKey);
  }

  /**
   * Makes the panel of the task, the place of the slot editor.
   */
  protected JComponent createTaskPanel()
  {
    return new JPanel();
  }
}
