// Stand-in for the platform interface atg.ui.seqeditor.view.DetailEditor: the opened editor of a node's details.
package atg.ui.seqeditor.view;

/**
 * A component editing the details of a node.
 */
public interface DetailEditor
{
  /** Applies the edits made so far. */
  public void commit();
}
