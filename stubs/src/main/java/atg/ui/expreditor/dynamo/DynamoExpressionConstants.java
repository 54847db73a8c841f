// Stand-in for the platform interface atg.ui.expreditor.dynamo.DynamoExpressionConstants: names shared by the server-side expression constructs.
package atg.ui.expreditor.dynamo;

/**
 * Constants of the expressions the server reads; an expression class implements it to name
 * them unqualified.
 */
public interface DynamoExpressionConstants
{
}
