// Stand-in for the platform class atg.ui.seqeditor.model.StopNode: the end of a sequence.
package atg.ui.seqeditor.model;

/**
 * Ends the sequence it is in.
 */
public class StopNode extends SequenceableNodeImpl
{
  /** "Stop". */
  public String getDisplayName() {
    return "Stop";
  }
}
