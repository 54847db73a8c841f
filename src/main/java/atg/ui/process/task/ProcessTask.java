package atg.ui.process.task;

import atg.ui.hub.task.Task;
import atg.ui.process.rmi.ProcessClient;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The task of the processes of one process manager: its panel is the manager's process
 * registry. The process client is the project model's tool under the task's client key.
 */
public class ProcessTask extends Task
{
  /** The key of the process client among the project model's tools. */
  private String mClientKey;

  /**
   * Creates the task.
   * @param pTaskKey the task's key
   * @param pClientKey the key of the process client among the project model's tools
   */
  public ProcessTask(String pTaskKey, String pClientKey)
  {
    super(pTaskKey);
    mClientKey = pClientKey;
  }

  /**
   * Returns the client of the task's process manager.
   */
  public ProcessClient getProcessClient()
  {
    return (ProcessClient) getProjectModel().getTool(mClientKey);
  }

  /**
   * Returns the absolute name of the registry the task shows: the process registry.
   */
  protected String getRegistryName()
  {
    return getProcessClient().getProcessRegistryAbsoluteName();
  }

  /**
   * Makes the panel of the task's registry, headed by the registry's name.
   */
  protected JComponent createTaskPanel()
  {
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(new JLabel(getRegistryName()), BorderLayout.NORTH);
    return panel;
  }
}
