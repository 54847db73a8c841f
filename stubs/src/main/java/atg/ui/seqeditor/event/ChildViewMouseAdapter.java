// Stand-in for the platform class atg.ui.seqeditor.event.ChildViewMouseAdapter: handles the mouse on the view of a child node.
package atg.ui.seqeditor.event;

import atg.ui.seqeditor.editor.SequenceEditor;
import atg.ui.seqeditor.view.SequenceableNodeView;

import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Selects the node of a child view on a click and shows a popup menu, if one is set, on the
 * popup trigger. A dragger may be set; this stand-in drags nothing.
 */
public class ChildViewMouseAdapter extends SequenceableViewMouseAdapter
{
  JPopupMenu mPopupMenu;
  NodeDragger mDragger;

  /** Creates the handler of a view and installs it. */
  public ChildViewMouseAdapter(SequenceEditor pEditor, SequenceableNodeView pView) {
    super(pEditor, pView);
  }

  /** Sets the popup menu (null for none). */
  public void setPopupMenu(JPopupMenu pPopupMenu) {
    mPopupMenu = pPopupMenu;
  }

  /** Sets the dragger of the node. */
  public void setDragger(NodeDragger pDragger) {
    mDragger = pDragger;
  }

  public void mousePressed(MouseEvent pEvent) {
    popup(pEvent);
  }

  public void mouseReleased(MouseEvent pEvent) {
    popup(pEvent);
  }

  /** Selects the node and shows the popup menu on the popup trigger. */
  void popup(MouseEvent pEvent) {
    if (!pEvent.isPopupTrigger() || mPopupMenu == null)
      return;
    mEditor.setSelectedNode(mView.getSequenceableNode());
    mPopupMenu.show(pEvent.getComponent(), pEvent.getX(), pEvent.getY());
  }
}
