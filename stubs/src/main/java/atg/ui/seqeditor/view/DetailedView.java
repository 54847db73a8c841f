// Stand-in for the platform interface atg.ui.seqeditor.view.DetailedView: a view with a mode for editing details in place.
package atg.ui.seqeditor.view;

/**
 * A view that can switch to editing its details in place and back.
 */
public interface DetailedView
{
  /** True while details are edited. */
  public boolean isEditingDetails();

  /** Starts editing details. */
  public void startEditingDetails();

  /** Stops editing details, keeping the changes if pCommitChanges. */
  public void stopEditingDetails(boolean pCommitChanges);
}
