// Stand-in for the platform interface atg.ui.expreditor.dynamo.DynamoExpressionConstants: names shared by the server-side expression constructs.
package atg.ui.expreditor.dynamo;

/**
 * The document element names of the expressions the server reads.
 */
public interface DynamoExpressionConstants
{
  /** A constant value. */
  public static final String CONSTANT = "constant";

  /** A property of the subject (profile). */
  public static final String SUBJECT_PROPERTY = "subject-property";

  /** A property of the event message. */
  public static final String MESSAGE_PROPERTY = "message-property";
}
