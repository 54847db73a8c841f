/*
 * Defines the "otherwise" marker node in a process sequence, shown with a fixed resource label and
 * icon. Validation first collects the superclass's errors. It then requires this node to be the
 * first element of the last sequence under a fork node. At most one placement error is added, and
 * the collection is created when the superclass returned null.
 */
package atg.ui.process.model;

import atg.ui.process.common.ProcessConstants;
import atg.ui.process.common.ProcessResources;
import atg.ui.seqeditor.model.ForkNode;
import atg.ui.seqeditor.model.SequenceableNode;
import atg.ui.seqeditor.model.SequenceableNodeImpl;
import atg.ui.seqeditor.model.TraversalInfo;

import java.util.Collection;
import java.util.Vector;

import javax.swing.Icon;

public class OtherwiseNode extends SequenceableNodeImpl {

  //-------------------------------------
  // Class variables
  //-------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/process/model/OtherwiseNode.java#3 $$Change: 1174377 $";

  public static final String LABEL_TEXT = ProcessResources.getString("otherwiseText");
  public static final Icon ICON =
    (Icon) ProcessConstants.PROCESS_ICONS.getElement("OtherwiseIcon");

  public Icon getIcon() {
    return ICON;
  }

  public String getDisplayName() {
    return LABEL_TEXT;
  }

  @Override
  protected Collection doValidate(TraversalInfo pTraversalInfo) {
    // First allow super to check things.
    Collection exceptions = super.doValidate(pTraversalInfo);

    // See if this is the first element in a sequence which is itself the last
    // sequence of a fork node.
    SequenceableNode parent = (SequenceableNode)getParent();
    // The parent is the sequence that holds this node, and the grandparent is what holds that
    // sequence. The rules are checked in order, so only the first one that fails is reported.
    SequenceableNode grandparent = (SequenceableNode)parent.getParent();
    Exception e = null;
    if (!(grandparent instanceof ForkNode)) {
      e = new Exception(ProcessResources.getString("otherwiseNotInFork"));
    }
    else if (grandparent.getIndex(parent) != grandparent.getChildCount() - 1) {
      e = new Exception(ProcessResources.getString("otherwiseNotInLastSequence"));
    }
    else if (parent.getIndex(this) != 0) {
      e = new Exception(ProcessResources.getString("otherwiseNotFirstElement"));
    }

    if (e != null) {
      if (exceptions == null)
        exceptions = new Vector();
      exceptions.add(e);
    }

    // Null is returned when neither the superclass nor this check found a problem.
    return exceptions;
  }

}
