package atg.reporting.service.md;

import atg.md.Expression;
import atg.md.MDException;

import java.io.Serializable;

//------------------------------------------------------------------------------
// LogicalExpression
//------------------------------------------------------------------------------

/**
 *  An implementation of the Expression interface, specifically for the use
 *  of logical expressions. The expression type supported by this implementation
 *  are AND, OR, and NOT (the latter occupies a separate class).
 */

public class LogicalExpression
  implements Expression, Serializable
{
 /**
  * Binary AND/OR node. The operator code is the value, and the two operand expressions are the
  * terms.
  */
 public static String CLASS_VERSION =
   "$Id: //product/DSS/version/11.2/Java/atg/reporting/service/md/LogicalExpression.java#3 $$Change: 1174377 $";


  //
  //--- Attributes
  //
  static final long serialVersionUID = -1204525204058304838L; 


  //
  //--- Accessors
  //
  // Value
  Object mValue;

  void setValue (Object pValue)
       { mValue = pValue; }

  public Object getValue ()
       { return mValue; }


  // Type
  public Class getType ()
       { return Boolean.class; }


  // RHS term
  Expression mRHSTerm;

  void setRHSTerm (Expression pRHSTerm)
       { mRHSTerm = pRHSTerm; }

  Expression getRHSTerm ()
       { return mRHSTerm; }


  // LHS term
  Expression mLHSTerm;

  void setLHSTerm (Expression pLHSTerm)
       { mLHSTerm = pLHSTerm; }

  Expression getLHSTerm ()
       { return mLHSTerm; }


  // Number of terms
  public int getNumTerms ()
       { return 2; }



  //
  //--- Contructors
  // 
  public LogicalExpression (Object     pValue,
                            Expression pLHSTerm,
                            Expression pRHSTerm)
    throws MDException
  {
    setValue(pValue);
    setLHSTerm(pLHSTerm);
    setRHSTerm(pRHSTerm);

  } // LogicalExpression(Object  pValue, Expression pLHSTerm, Expression pRHSTerm)



  //
  //--- Other methods
  //
  public Expression getTerm (int pTermIndx)
    throws MDException
  {
    // Index 0 is the left operand and 1 the right. Any other index returns null rather than
    // throwing.
    if (pTermIndx == 0)
    {
      return getLHSTerm();
    }
    else if (pTermIndx == 1)
    {
      return getRHSTerm();
    }
    else
    {
      return null;
    }

  } // getTerm(int)


  public String toString ()
  {
    String logical = null;
    // The value must be a Number here. 100 prints as AND, 101 as OR, and any other code prints as
    // its own text.
    switch (((Number)getValue()).intValue())
    {
      case 100:
      {
        logical = "AND";
        break;
      }
      case 101:
      {
        logical = "OR";
        break;
      }
      default:
      {
        logical = getValue().toString();
        break;
      }
    }

    // For example, value 100 with terms a and b gives "( a ) AND ( b )".
    return "( " + getLHSTerm() + " ) " + logical + " ( " + getRHSTerm() + " )";

  } // toString()


} // LogicalExpression
