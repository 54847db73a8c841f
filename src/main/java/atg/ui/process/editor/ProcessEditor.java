package atg.ui.process.editor;

import atg.ui.seqeditor.editor.SequenceEditor;

/**
 * The editor of a process as its views see it: a sequence editor working for a process editor
 * task.
 */
public interface ProcessEditor
  extends SequenceEditor
{
  /** Returns the task the editor works for. */
  public ProcessEditorTaskContext getTask();
}
