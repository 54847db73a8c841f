package atg.ui.workflow.model;

import atg.ui.process.model.ProcessForkNode;

/**
 * A task of a workflow: a fork whose first child is the task's attributes (a
 * TaskAttributesNode) and whose branches each start with an outcome the task waits for.
 */
public class TaskNode
  extends ProcessForkNode
{
  /**
   * Returns "Task".
   */
  public String getDisplayName()
  {
    return "Task";
  }
}
