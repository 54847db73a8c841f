package atg.ui.process.editor;

import atg.ui.process.model.SegmentNode;
import atg.ui.process.task.ProcessTaskContext;

/**
 * What a process editor asks of the task that edits the process.
 */
public interface ProcessEditorTaskContext
{
  /** Returns the text of a resource key of the task. */
  public String getResourceString(String pKey);

  /** Returns true if the process may be changed. */
  public boolean isEditable();

  /** Returns the context of the process's model. */
  public ProcessTaskContext getProcessTaskContext();

  /** Renames a segment (an undoable edit); the name is made unique among the segments. */
  public void changeSegmentName(SegmentNode pSegment, String pName);

  /** Returns the task's actions and menus, by name. */
  public atg.xcl.XclContext getMenuDefinition();

  /** Enables and disables the task's actions after a change. */
  public void updateActionStatus();
}
