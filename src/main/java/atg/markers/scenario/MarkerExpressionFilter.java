package atg.markers.scenario;

import atg.process.ProcessException;
import atg.process.ProcessExecutionContext;
import atg.process.expression.Expression;
import atg.process.filter.ExpressionFilter;

import java.util.Map;

/**
 * Base of the marker conditions. The condition is configured with a MarkerConfiguration; its
 * operands start with the ones subclasses define, followed by the optional data (operand 2),
 * marker property name (operand 3) and extended properties (operand 4).
 */
public abstract class MarkerExpressionFilter extends ExpressionFilter {

  private static final long serialVersionUID = 1L;

  /** The configuration the condition was configured with. */
  protected transient MarkerConfiguration mMarkerConfiguration;

  /**
   * Takes the configuration, which must be a MarkerConfiguration.
   *
   * @exception ProcessException if it is of another type
   */
  public void configure(Object pConfiguration) throws ProcessException {
    setMarkerConfiguration(pConfiguration);
  }

  /**
   * Sets the configuration.
   *
   * @exception ProcessException if it is not a MarkerConfiguration
   */
  protected void setMarkerConfiguration(Object pConfiguration) throws ProcessException {
    mMarkerConfiguration = MarkerConfiguration.checkConfiguration(pConfiguration);
  }

  /** The configuration the condition was configured with. */
  public MarkerConfiguration getMarkerConfiguration() {
    return mMarkerConfiguration;
  }

  /** The data operand's value in the context, or null. */
  protected String getData(ProcessExecutionContext pContext) throws ProcessException {
    return (String) getOperandValue(2, pContext);
  }

  /** The marker property name operand's value in the context, or null. */
  protected String getMarkerPropertyName(ProcessExecutionContext pContext) throws ProcessException {
    return (String) getOperandValue(3, pContext);
  }

  /** The extended properties operand's value in the context, or null. */
  protected Map getExtendedProperties(ProcessExecutionContext pContext) throws ProcessException {
    return (Map) getOperandValue(4, pContext);
  }

  /** The value of an operand in the context, or null if there is no such operand or no value. */
  Object getOperandValue(int pIndex, ProcessExecutionContext pContext) throws ProcessException {
    Expression[] operands = getOperands();
    if (operands == null || operands.length <= pIndex || !operands[pIndex].canGetValue(pContext))
      return null;
    return operands[pIndex].getValue(pContext);
  }
}
