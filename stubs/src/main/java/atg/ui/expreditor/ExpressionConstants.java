// Stand-in for the platform interface atg.ui.expreditor.ExpressionConstants: constants of the expression editor.
package atg.ui.expreditor;

/**
 * The kinds of expression change (see ExpressionChangeEvent).
 */
public interface ExpressionConstants
{
  /** The choices or the current choice changed. */
  public static final int CHOICE_CHANGED = 0;

  /** A value changed. */
  public static final int VALUE_CHANGED = 1;
}
