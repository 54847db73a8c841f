// Stand-in for the platform class atg.ui.seqeditor.event.InsertionStripDropTarget: takes nodes dropped between the views of a sequence.
package atg.ui.seqeditor.event;

import atg.ui.seqeditor.editor.SequenceEditor;
import atg.ui.seqeditor.view.VerticalSequenceContainer;

import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;

/**
 * The drop target of a sequence container, offering to move or copy dropped nodes; as nothing
 * is dragged in this stand-in (see NodeDragger), drops are refused.
 */
public class InsertionStripDropTarget extends DropTargetAdapter
{
  VerticalSequenceContainer mContainer;
  SequenceEditor mEditor;
  String mMoveText;
  String mCopyText;

  /** Creates the target of a container, with the names of the move and copy commands. */
  public InsertionStripDropTarget(VerticalSequenceContainer pContainer, SequenceEditor pEditor,
                                  String pMoveText, String pCopyText) {
    mContainer = pContainer;
    mEditor = pEditor;
    mMoveText = pMoveText;
    mCopyText = pCopyText;
  }

  /** Refuses the drop. */
  public void drop(DropTargetDropEvent pEvent) {
    pEvent.rejectDrop();
  }
}
