/*
 * A leaf expression that names a property: its value is the property name and its type is the
 * class passed in. It has zero terms, so getTerm returns null for every index. toString prints
 * just the name, which makes it read as a bare operand inside the parenthesized text that
 * LogicalExpression builds.
 */
package atg.reporting.service.md;

import atg.md.Expression;
import atg.md.MDException;

import java.io.Serializable;

//------------------------------------------------------------------------------
// PropertyExpression
//------------------------------------------------------------------------------

/**
 *  An implementation of the Expression interface, specifically for the use
 *  of property expressions.
 */

public class PropertyExpression
  implements Expression, Serializable
{
 public static String CLASS_VERSION =
   "$Id: //product/DSS/version/11.2/Java/atg/reporting/service/md/PropertyExpression.java#3 $$Change: 1174377 $";


  //
  //--- Attributes
  //
  static final long serialVersionUID = 4246833321114872711L;


  //
  //--- Accessors
  //
  // Value
  Object mValue;

  /**
   * Protected, unlike setType, so a subclass can store a value other than the property name given
   * to the constructor.
   */
  protected void setValue (Object pValue)
    { mValue = pValue; }

  public Object getValue ()
  { 
    return mValue; 
  }


  // Type
  Class mType;

  void setType (Class pType)
  { 
    mType = pType; 
  }

  public Class getType ()
    { return mType; }


  // Number of terms
  public int getNumTerms ()
    { return 0; }



  //
  //--- Contructors
  // 
  public PropertyExpression (String pPropertyName, Class pType) 
  {
    setValue(pPropertyName);
    setType(pType);
  }


  //
  //--- Other methods
  //
  public Expression getTerm (int pTermIndx)
    throws MDException
  {
    return null;

  } // getTerm(int)


  public String toString ()
  {
    return getValue().toString();

  } // toString()


} // PropertyExpression
