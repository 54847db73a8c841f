package atg.reporting.service.md;

import atg.md.Expression;
import atg.md.MDException;

import java.io.Serializable;

/**
 * Class implementing {@link Expression} for calls to scalar and aggregate 
 * functions.
 * <br>
 * The <code>mValue</code> data member must contain a <i>functor</i> 
 * representing the function, such as <code>Integer(FUNC_MOD)</code>
 * representing the function <code>MOD</code>.
 * <br><br>
 * For MDAPI applications, the {@link #toString} method provides a convenient
 * means to directly retrieve a concise, partial expression value of the 
 * expression suitable for visual inspection during testing.
 */
public class FunctionExpression implements Expression,
                                           Serializable {
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/reporting/service/md/FunctionExpression.java#3 $$Change: 1174377 $";

  /**
   * Fixed serialVersionUID keeps serialized expressions readable after recompiling.
   */
  static final long serialVersionUID = -1507397749064065292L;

  /**
   * Must hold a Number. getType and toString cast it, so any other type throws ClassCastException
   * and null throws NullPointerException.
   */
  Object mValue;
  
  void setValue(Object pValue) {
    mValue = pValue;
  }
  
  /** 
   * @return A Functor, for example <code>Integer(FUNC_MOD)</code>
   */
  public Object getValue() {
    return mValue;
  } // getValue()
  
  /** 
   * Functor codes are the same as in {@link #toString}, which names them.
   * @see Expression#getType
   */
  public Class getType() {
    // Keep this switch in step with toString when a code is added. Codes 400-403 (+ - * /), TRUNC,
    // POW and SQRT give Double. MOD, ABS, FLOOR, CEIL, ROUND, LEN and the date and time codes give
    // Integer. The other 420s give String, and an unknown code gives Object.
    Class type = Object.class;
  
    // Only intValue is used, so a Long or Double functor matches by its truncated value, for
    // example 410.9 gives 410 (MOD).
    switch (((Number)getValue()).intValue()) {
      case 400:
        type = Double.class;
        break;
      case 401:
        type = Double.class;
        break;
      case 402:
        type = Double.class;
        break;
      case 403:
        type = Double.class;
        break;
      case 410:
        type = Integer.class;
        break;
      case 411:
        type = Integer.class;
        break;
      case 412:
        type = Integer.class;
        break;
      case 413:
        type = Integer.class;
        break;
      case 414:
        type = Integer.class;
        break;
      case 415:
        type = Double.class;
        break;
      case 416:
        type = Double.class;
        break;
      case 417:
        type = Double.class;
        break;
      case 420:
        type = String.class;
        break;
      case 421:
        type = Integer.class;
        break;
      case 422:
        type = String.class;
        break;
      case 423:
        type = String.class;
        break;
      case 424:
        type = String.class;
        break;
      case 425:
        type = String.class;
        break;
      case 426:
        type = String.class;
        break;
      case 430:
        type = Integer.class;
        break;
      case 431:
        type = Integer.class;
        break;
      case 432:
        type = Integer.class;
        break;
      case 433:
        type = Integer.class;
        break;
      case 434:
         type = Integer.class;
         break;
      case 440:
        type = Integer.class;
        break;
      case 441:
        type = Integer.class;
        break;
      case 442:
        type = Integer.class;
        break;
      case 450:
        type = Integer.class;
        break;
      case 451:
        type = Integer.class;
        break;
      default:
        type = Object.class;
      } // switch
  
      return type;
      } // getType()

  Expression[] mTerms;
  
  void setTerms(Expression[] pTerms) {
    mTerms = pTerms;
  }
  
  Expression[] getTerms() {
    return mTerms;
  }
  
  /** 
   * Return number of terms in the function call
   */
  public int getNumTerms() {
    // Throws NullPointerException if the terms were never set. An empty array is allowed and
    // renders as just the functor, for example "(MOD)".
    return mTerms.length;
  } // getNumTerms
  
  /** 
   * @param pValue a Functor, for example <code>Integer(FUNC_MOD)</code>
   * @param pTerms Array of terms for the function
   */
  public FunctionExpression(Object pValue, Expression[] pTerms
                            ) throws MDException {
    setValue(pValue);
    setTerms(pTerms);  
  } // FunctionExpression(n)


  /**
   * @param pTermIndx 0-based term index
   * @return Term at the specified position, or <code>null</code> if the
   * index is past the last term.
   */  
  public Expression getTerm(int pTermIndx)
                    throws MDException {    
    // Only the upper bound is checked. An index at or past the length gives null, while a negative
    // index throws ArrayIndexOutOfBoundsException.
    if (pTermIndx < getTerms().length) {
      return getTerms()[pTermIndx];
    } else {
      return null;  
    } // if
  } // getTerm(.)

  /**
   * @return The name of the function followed by its terms, in parentheses
   */
  public String toString() {
    String functor = null;
    
    switch (((Number)getValue()).intValue()) {
      case 400:
        functor = "+";
        break;
      case 401:
        functor = "-";
        break;
      case 402:
        functor = "*";
        break;
      case 403:
        functor = "/";
        break;
      case 410:
        functor = "MOD";
        break;
      case 411:
        functor = "ABS";
        break;
      case 412:
        functor = "FLOOR";
        break;
      case 413:
        functor = "CEIL";
        break;
      case 414:
        functor = "ROUND";
        break;
      case 415:
        functor = "TRUNC";
        break;
      case 416:
        functor = "POW";
        break;
      case 417:
        functor = "SQRT";
        break;
      case 420:
        functor = "CONCAT";
        break;
      case 421:
        functor = "LEN";
        break;
      case 422:
        functor = "SUBSTR";
        break;
      case 423:
        functor = "LCASE";
        break;
      case 424:
        functor = "UCASE";
        break;
      case 425:
        functor = "LTRIM";
        break;
      case 426:
        functor = "RTRIM";
        break;
      case 430:
        functor = "YEAR";
        break;
      case 431:
        functor = "QUARTER";
        break;
      case 432:
        functor = "MONTH";
        break;
      case 433:
        functor = "WEEK";
        break;
      case 434:
         functor = "DAY";
        break;
      case 440:
        functor = "HOUR";
        break;
      case 441:
        functor = "MINUTE";
        break;
      case 442:
        functor = "SECOND";
        break;
      case 450:
        functor = "TIMESTAMPADD";
        break;
      case 451:
        functor = "TIMESTAMPDIFF";
        break;
      default:
        // An unknown code prints its raw value, so 999 with no terms renders as "(999)".
        functor = getValue().toString();
    } // switch
    
    StringBuffer buff = new StringBuffer();
    // The first term follows the functor directly and later terms are space separated. For example
    // "+" with terms "x" and "y" renders as "(+x y)".
    buff.append("(" + functor);
    
    for (int i = 0; i < getNumTerms(); i++) {
      // A null term is appended as the text "null".
      buff.append(getTerms()[i]);
      
      if (i < getNumTerms()-1) {
        buff.append(" ");
      } // if      
    } // for i
    
    buff.append(")");
    return buff.toString();
  } // toString()    
} // class
