// Stand-in for the platform class atg.ui.expreditor.targeting.RepositoryItemSetExpression: an expression naming a set of repository items.
package atg.ui.expreditor.targeting;

import atg.ui.expreditor.SequenceExpression;

/**
 * A set of repository items, written as the parts of its construct.
 */
public class RepositoryItemSetExpression extends SequenceExpression
{
}
