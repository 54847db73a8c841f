package atg.reporting.service.sql;

/**
 *
 * This class is responsible for providing functions expressions implementations for specific database types
 * 
 */

public interface FunctionAdapter
{

  //-----------------------------------
  // Class variables
  //-----------------------------------

  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/reporting/service/sql/FunctionAdapter.java#3 $$Change: 1174377 $";
  //-----------------------------------
  // methods
  //-----------------------------------

  /**
   * Returns the expression for the function pFunctionId applied to pArguments
   *
   *
   */
  public PreparedExpression getFunctionExpression (int                        pFunctionId, 
                                                   PreparedExpression[]       pArguments)
                                                                       throws AdapterException;
  
}
