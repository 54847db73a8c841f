// Stand-in for the platform class atg.ui.common.MenuKeyNotFoundException: no menu action has the key asked for.
package atg.ui.common;

/**
 * Thrown when a menu factory has no action for a key.
 */
public class MenuKeyNotFoundException extends Exception
{
  /** Creates an exception naming the key. */
  public MenuKeyNotFoundException(String pKey) {
    super(pKey);
  }
}
