/*
 * A composite panel for a task node that forwards the detailed-view calls to its child
 * TaskAttributesView. Starting, stopping and querying detail editing therefore all act on that
 * child's editor.
 */
package atg.ui.workflow.view;

import atg.ui.seqeditor.view.CompositePanel;
import atg.ui.seqeditor.view.DetailedView;
import atg.ui.seqeditor.view.ViewFactory;
import atg.ui.workflow.model.TaskNode;

import java.awt.Component;

public class TaskView
  extends CompositePanel
  implements DetailedView
{
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/workflow/view/TaskView.java#3 $$Change: 1174377 $";

  private TaskAttributesView mAttributesView;

  public TaskView(TaskNode pNode,
                  ViewFactory pViewFactory)
  {
    super(pNode, pViewFactory);
  }

  public void startEditingDetails()
  {
    TaskAttributesView view = getAttributesView();
    if(view != null)
      view.startEditingDetails();
  }

  public void stopEditingDetails(boolean pCommit)
  {
    TaskAttributesView view = getAttributesView();
    if(view != null)
      view.stopEditingDetails(pCommit);
  }

  public boolean isEditingDetails()
  {
    TaskAttributesView view = getAttributesView();
    return (view != null) ? view.isEditingDetails() : false;
  }

  /**
   * Scans children in order and caches the first TaskAttributesView found. While none exists the
   * field stays null, so each call rescans, and callers treat null as "not editing" and skip the
   * start or stop.
   */
  private TaskAttributesView getAttributesView()
  {
    if(mAttributesView == null)
    {
      int numChildren = getComponentCount();
      for(int i = 0; i < numChildren; i++)
      {
        Component child = getComponent(i);
        if(child instanceof TaskAttributesView)
        {
          mAttributesView = (TaskAttributesView) child;
          break;
        }
      }
    }
    return mAttributesView;
  }
}
