// Stand-in for the platform interface atg.ui.document.DocumentConstraintConstants: constants of document layouts.
package atg.ui.document;

/**
 * The constants classes laid out by a DocumentLayout may implement; this stand-in's layout
 * needs none.
 */
public interface DocumentConstraintConstants
{
}
