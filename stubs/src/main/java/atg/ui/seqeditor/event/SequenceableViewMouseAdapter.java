// Stand-in for the platform class atg.ui.seqeditor.event.SequenceableViewMouseAdapter: selects a view's node on a click.
package atg.ui.seqeditor.event;

import atg.ui.seqeditor.editor.SequenceEditor;
import atg.ui.seqeditor.view.SequenceableNodeView;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Installed on a view, selects the view's node in the editor when the view is clicked.
 */
public class SequenceableViewMouseAdapter extends MouseAdapter
{
  SequenceEditor mEditor;
  SequenceableNodeView mView;

  /** Creates the handler of a view and installs it. */
  public SequenceableViewMouseAdapter(SequenceEditor pEditor, SequenceableNodeView pView) {
    mEditor = pEditor;
    mView = pView;
    ((Component) pView).addMouseListener(this);
  }

  public void mouseClicked(MouseEvent pEvent) {
    mEditor.setSelectedNode(mView.getSequenceableNode());
  }
}
