// Stand-in for the platform class atg.ui.seqeditor.model.TraversalInfo: the state a validation carries from node to node of a sequence.
package atg.ui.seqeditor.model;

/**
 * Validation state passed along a sequence; the status is a code the model defines.
 */
public class TraversalInfo
{
  int mStatus;

  /** The status. */
  public int getStatus() {
    return mStatus;
  }

  /** Sets the status. */
  public void setStatus(int pStatus) {
    mStatus = pStatus;
  }
}
