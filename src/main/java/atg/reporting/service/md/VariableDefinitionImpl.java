package atg.reporting.service.md;

import atg.md.Expression;
import atg.md.MDException;
import atg.md.VariableDefinition;

import java.io.Serializable;

/**
 * Variable is a "metric" which can be and aggregated in space. Variables are defined as
 * expressions. A variable definition instance could be a simple variable or a more 
 * complex expression when it refers a combination of several atomic/simple variables.
 * The simple/atomic variables discussed here correspond to physical columns or columns in a table.
 * Variables are defined on Cubes. 
 * @see atg.md.Cube
 */

public class VariableDefinitionImpl implements VariableDefinition, Serializable
{
  // Constants
  // ---------------------------------- 
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/reporting/service/md/VariableDefinitionImpl.java#3 $$Change: 1174377 $";

  /**
   * Fixed so serialized definitions stay readable after edits to this class.
   */
  static final long serialVersionUID = -1138042025925614662L;

 
  /**
   * Serializing this object also serializes the expression, so the stored Expression must itself
   * be serializable.
   */
  Expression mVariableDefinitionExpression;
  void setVariableDefinitionExpression(Expression pVariableDefinitionExpression)
  {
    mVariableDefinitionExpression = pVariableDefinitionExpression;
  }
  
  /**
   * Returns the variable expression. 
   * @return the Variable Expression
   */
  public Expression getVariableDefinitionExpression()
  {
    return mVariableDefinitionExpression;
  }
  
  /**
   * Create a variable definition instance given a variable definition
   * expression.
   * @param pExpression the variable expression.
   */  
  public VariableDefinitionImpl(Expression pExpression) throws MDException  
  {
    super();
    // Stored as given; null is accepted and the expression's shape is not checked.
    setVariableDefinitionExpression(pExpression);
  }
  
  // -------------------------------------
  
  
}
