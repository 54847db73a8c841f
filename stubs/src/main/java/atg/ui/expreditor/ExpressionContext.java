// Stand-in for the platform class atg.ui.expreditor.ExpressionContext: what an expression knows of where it is edited.
package atg.ui.expreditor;

/**
 * The context the expressions of an editor share.
 */
public class ExpressionContext
{
  /**
   * Tells listeners a property of the context changed; the expressions of this stand-in do
   * not listen, so there is no one to tell.
   */
  public void firePropertyChange(String pName, Object pOldValue, Object pNewValue) {
  }
}
