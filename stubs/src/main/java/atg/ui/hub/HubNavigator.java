// Stand-in for the platform class atg.ui.hub.HubNavigator: the history of the main window's navigation menu.
package atg.ui.hub;

import java.util.ArrayList;
import java.util.List;

/**
 * The places the navigation menu went through (the keys of the tasks selected); back steps the
 * menu's history back one place. The task shown does not change.
 */
public class HubNavigator
{
  List<String> mHistory = new ArrayList<>();

  /** Records a place the menu went to. */
  void visit(String pTaskKey) {
    mHistory.add(pTaskKey);
  }

  /** Steps the history back one place, if there is one. */
  public void back() {
    if (!mHistory.isEmpty())
      mHistory.remove(mHistory.size() - 1);
  }

  /** The places the menu went through, first first. */
  public List<String> getHistory() {
    return new ArrayList<>(mHistory);
  }
}
