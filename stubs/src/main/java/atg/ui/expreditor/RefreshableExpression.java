// Stand-in for the platform interface atg.ui.expreditor.RefreshableExpression: an expression whose choices depend on its context.
package atg.ui.expreditor;

/**
 * An expression that recomputes its choices from its context on request.
 */
public interface RefreshableExpression
{
  /** Recomputes the choices. */
  public void refresh();
}
