// Stand-in for the platform class atg.ui.common.DevUndoableCommand: an undoable edit made of a redo and an undo action.
package atg.ui.common;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * An edit, already done when made, that runs its undo action to undo and its redo action to
 * redo.
 */
public class DevUndoableCommand extends AbstractUndoableEdit
{
  String mName;
  Runnable mRedo;
  Runnable mUndo;

  /** Creates the edit of a command name. */
  public DevUndoableCommand(String pName, Runnable pRedo, Runnable pUndo) {
    mName = pName;
    mRedo = pRedo;
    mUndo = pUndo;
  }

  public void undo() {
    super.undo();
    mUndo.run();
  }

  public void redo() {
    super.redo();
    mRedo.run();
  }

  /** The command name. */
  public String getPresentationName() {
    return mName == null ? "" : mName;
  }
}
