// Stand-in for the platform interface atg.ui.expreditor.ExpressionConstants: constants of the expression editor.
package atg.ui.expreditor;

/**
 * Constants of the expression editor; an expression class implements it to name them
 * unqualified.
 */
public interface ExpressionConstants
{
}
