package atg.reporting.service.md;

import atg.md.Expression;
import atg.md.MDException;

import java.io.Serializable;

//------------------------------------------------------------------------------
// LogicalNotExpression
//------------------------------------------------------------------------------

/**
 *  An implementation of the Expression interface, specifically for the use
 *  of NOT expressions. The value of this expression must be an Expression
 *  instead of an arbitrary Object.
 *  <p>
 *  Unlike its binary counterpart, this expression has only one term.
 */

public class LogicalNotExpression
  implements Expression, Serializable
{
 /**
  * Unary NOT node. Its single operand is stored as the value and not in a separate term field.
  */
 public static String CLASS_VERSION =
   "$Id: //product/DSS/version/11.2/Java/atg/reporting/service/md/LogicalNotExpression.java#3 $$Change: 1174377 $";


  //
  //--- Attributes
  //
  static final long serialVersionUID = -3070611981009727045L; 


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


  // Number of terms
  public int getNumTerms ()
       { return 1; }



  //
  //--- Contructors
  // 
  public LogicalNotExpression (Object pValue)
    throws MDException
  {
    setValue(pValue);

  } // LogicalNotExpression(Object)



  //
  //--- Other methods
  //
  public Expression getTerm (int pTermIndx)
    throws MDException
  {
    // The index is ignored, so every index returns the operand. The value must be an Expression
    // for this cast to succeed.
    return (Expression)getValue();

  } // getTerm(int)


  public String toString ()
  {
    // For example, operand x gives "NOT( x )".
    return "NOT( " + getValue() + " )";

  } // toString()


} // LogicalNotExpression
