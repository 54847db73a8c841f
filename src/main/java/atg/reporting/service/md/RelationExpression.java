package atg.reporting.service.md;

import atg.md.Expression;
import atg.md.MDException;

import java.io.Serializable;

/**
 *  From Expression is created by user.
 *  value represent math symbol such as '=','<>','>'.  
 *  LHSTerm represent lhs of expression.
 *  RHSTerm represent rhs of expression.
 */
 
public class RelationExpression implements Expression, Serializable
{
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/reporting/service/md/RelationExpression.java#3 $$Change: 1174377 $";

  /**
   * Fixed so previously serialized expressions still deserialize after edits to this class.
   */
  static final long serialVersionUID = -4273360420859488197L;
  
  Object mValue;
  void setValue(Object pValue)
  {
    mValue = pValue;
  }
  
  public Object getValue()
  {
    return mValue;
  }
  
  public Class getType()
  {
    // Relation expressions always have a boolean type
    return Boolean.class;
  }
  
  
  Expression mRHSTerm;
  void setRHSTerm(Expression pRHSTerm)
  {
    mRHSTerm = pRHSTerm;
  }
  
  Expression getRHSTerm()
  {
    return mRHSTerm;
  }
  
  Expression mLHSTerm;
  void setLHSTerm(Expression pLHSTerm)
  {
    mLHSTerm = pLHSTerm;
  }
  
  Expression getLHSTerm()
  {
    return mLHSTerm;
  }
  
  // ------------------------------------
  /**
   * This gives number of terms in the expression individual term can be accessed by the getTerm() method.
   * @return Number of terms in this expression
   */
  public int getNumTerms()
  {
    // Always two, matching the indices 0 and 1 that getTerm accepts.
    return 2;
  }
  
  // ------------------------------------  
  public RelationExpression(Object pValue, Expression pLHSTerm, Expression pRHSTerm) throws MDException
  {
    super();
    setValue(pValue);
    setLHSTerm(pLHSTerm);
    setRHSTerm(pRHSTerm);
  }
  
  // ------------------------------------  
  /**
   * Get the expression term specified by an index.
   * @param pTermIndx Index of the term
   * @return the left term for 0, the right term for 1, otherwise null
   */
  public Expression getTerm(int pTermIndx) throws MDException 
  {
    if (pTermIndx == 0) return getLHSTerm();
    if (pTermIndx == 1) return getRHSTerm();
    
    // Indices other than 0 and 1 give null rather than an exception.
    return null;
  }
  
  public String toString()
  {
    // The value must be a Number; anything else fails the cast below, and a null value fails
    // before the switch is reached.
    String relation = null;
    // relation codes 200..205 map to the SQL comparison operators
    switch (((Number)getValue()).intValue())
    {
      case 200:
      {
        relation = "=";
        break;
      }
      case 201:
      {
        relation = "<>";
        break;
      }
      case 202:
      {
        relation = "<";
        break;
      }
      case 203:
      {
        relation = ">";
        break;
      }
      case 204:
      {
        relation = "<=";
        break;
      }
      case 205:
      {
        relation = ">=";
        break;
      }
      default:
      {
        // Codes outside 200..205 print as the value itself, e.g. 207 gives "( a ) 207 ( b )".
        relation = getValue().toString();
      }
    }
    
    // Null terms print as "null". Example: value 202 with terms a and b gives "( a ) < ( b )".
    return "( " + getLHSTerm() + " ) " + relation + " ( " + getRHSTerm() + " )" ;
  }
  
  
}
