package atg.process.expression;

import atg.process.ProcessException;
import atg.process.ProcessExecutionContext;

//-----------------------------------------------------------------------------------
/**
 * Represents an expression.
 */
public interface Expression {

  /** CVS version string. */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/process/expression/Expression.java#3 $$Change: 1174377 $";

  /**
   * Can we get the value.
   *
   * @param pContext a <code>ProcessExecutionContext</code> value
   * @return a <code>boolean</code> value
   */
  public boolean canGetValue (ProcessExecutionContext pContext);

  /**
   * Get the value.
   *
   * @param pContext a <code>ProcessExecutionContext</code> value
   * @return an <code>Object</code> value
   */
  public Object getValue (ProcessExecutionContext pContext)
    throws ProcessException;
}
