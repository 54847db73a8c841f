// Stand-in for the platform class atg.ui.hub.HubMenu: the main window's navigation menu.
package atg.ui.hub;

/**
 * The navigation menu, with its navigator.
 */
public class HubMenu
{
  HubNavigator mNavigator = new HubNavigator();

  /** The menu's navigator. */
  public HubNavigator getHubNavigator() {
    return mNavigator;
  }
}
