package atg.reporting.service.sql;

/**
 *
 * This class provides implementations for database specific functions that are adaptable via
 * the Adapter pattern.
 * 
 */
public class DB2FunctionAdapterImpl extends FunctionAdapterImpl
{

  //-----------------------------------
  // Class variables
  //-----------------------------------

  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/reporting/service/sql/DB2FunctionAdapterImpl.java#3 $$Change: 1174377 $";

  //-----------------------------------
  // methods
  //-----------------------------------
  
  ///////////////////////////////////
  //
  // class constructor 
  //  
    
  /** constructor */
  public DB2FunctionAdapterImpl()
  {
    super ();
  } // end of constructor()
    
    
  //-----------------------------------
  /**
   * Builds a DB2 TIMESTAMPDIFF expression, mapping the interval name to
   * DB2's numeric interval code and passing the difference of the two
   * timestamps as CHAR
   * 
   * @param pArguments is expected to be:
   *                   the units of the time difference being computed
   *                   e.g. "SQL_TSI_SECOND"
   *                   the start time
   *                   the end time
   *
   * @return joined PreparedExpression
   * @exception AdapterException if the arguments are not three expressions
   */
  protected PreparedExpression getTimestampDiffFunctionExpression (PreparedExpression[] pArguments)
                                                                      throws AdapterException
  {
    // Any other argument count, or a null array, is rejected with NotAdaptableException.
    if (pArguments != null && pArguments.length == 3)
    {
      PreparedExpression intervalArg  = pArguments[0];
      PreparedExpression timestamp1Arg = pArguments[1];
      PreparedExpression timestamp2Arg = pArguments[2];
      
      StringBuffer exp = new StringBuffer ("TIMESTAMPDIFF(");

      // add the interval units
      String intervalArgStr = intervalArg.getSQL ().trim ().toUpperCase ();

      // The interval is matched after trimming and upper-casing, so " sql_tsi_day" also selects
      // 16; the codes are DB2's TIMESTAMPDIFF interval codes, all powers of two.
      if ("SQL_TSI_FRAC_SECOND".equals (intervalArgStr) )
      { 
        exp.append ("1");
      }
      else
      if ("SQL_TSI_SECOND".equals (intervalArgStr) )
      { 
        exp.append ("2");
      }
      else
      if ("SQL_TSI_MINUTE".equals (intervalArgStr) )
      { 
        exp.append ("4");
      }
      else
      if ("SQL_TSI_HOUR".equals (intervalArgStr) )
      { 
        exp.append ("8");
      }
      else
      if ("SQL_TSI_DAY".equals (intervalArgStr) )
      { 
        exp.append ("16");
      }
      else
      if ("SQL_TSI_WEEK".equals (intervalArgStr) )
      { 
        exp.append ("32");
      }
      else
      if ("SQL_TSI_MONTH".equals (intervalArgStr) )
      { 
        exp.append ("64");
      }
      else
      if ("SQL_TSI_QUARTER".equals (intervalArgStr) )
      { 
        exp.append ("128");
      }
      else
      if ("SQL_TSI_YEAR".equals (intervalArgStr) )
      { 
        exp.append ("256");
      }

      exp.append (",");
      
      String time1Str = timestamp1Arg.getSQL ();
      
      // Only arguments carrying a JDBC escape brace are rewritten; plain SQL passes through
      // unchanged.
      if (time1Str.indexOf ('{') > -1)
      {
        time1Str = makeTimestamp (time1Str);
      }
              
      String time2Str = timestamp2Arg.getSQL ();
 
      if (time2Str.indexOf ('{') > -1)
      {
        time2Str = makeTimestamp (time2Str);
      }      
    
      // End minus start, so an end after the start gives a positive count. Example: SQL_TSI_DAY
      // with start S and end E gives "TIMESTAMPDIFF(16,CHAR(E - S))".
      exp.append ("CHAR(" + time2Str +
                  " - " +
                  time1Str + ")");
             
      exp.append (")");

      return new PreparedExpression (exp.toString());
    } 
    else
    {
      throw new NotAdaptableException ();
    }
    
  }
 
  // Turns a JDBC escape such as {ts '...'} into TIMESTAMP('...')
  private String makeTimestamp (String pFunc)
  {
    // Only the first brace pair is used; any text outside it is dropped.
    int funcStart     = pFunc.indexOf ('{');
    int funcTSStart   = pFunc.indexOf ("ts", funcStart);
    funcTSStart      += 2;                     // Skip past the "ts" keyword
    int funcEnd       = pFunc.indexOf ('}');
    
    // Example: "{ts 'v'}" keeps " 'v'" between "ts" and the closing brace, giving "TIMESTAMP(
    // 'v')".
    String funcStripped  = pFunc.substring (funcTSStart, funcEnd);
    return "TIMESTAMP(" + funcStripped + ")";
  }
  
      
}
