package atg.process.expression;

import atg.process.ProcessException;
import atg.process.ProcessExecutionContext;

/**
 * This interface must be implemented by Expressions which represent a value which
 * may be modified, such as a property of an object.
 * <br><br>
 * There are a variety of different modification methods which may
 * be used when trying to change a value which has multiple
 * values it changes to.  This is especially relevant in the case
 * of list and map-valued properties.
 **/
 public interface MutableExpression extends Expression {
   /**
    * Interface fields are implicitly public, static and final. The implementations in this package
    * pass the operator codes below unchanged to ExpressionUtils.calculateModifiedValue, so each
    * code must keep a distinct value.
    */
   public static String CLASS_VERSION =
     "$Id: //product/DSS/version/11.2/Java/atg/process/expression/MutableExpression.java#3 $$Change: 1174377 $";

   //-------------------------------------
   // Constants
   //-------------------------------------
  // use with modifyValue
  /**
    * Assign mModifierValue as the new mValue.  In the case of collections the
    * modifier value may be a Map indicating the various changes to be
    * made.
    */
  int OPERATOR_ASSIGN = 1;

  /**
    * Assumes the expression has a value which is appendable, such as a
    * List, Map, Set, or String.  If the value is  a List or Set then the mValue of mModifierValue
    * is added to the list regardless of whether it is
    * already in the list.  In the case of  a Map, the original mValue
    * is replaced by mModifierValue, regardless of whether mModifierValue
    * is already in the property or not.  In the case of a string,
    *  the mModifierValue String is
    * appended the original String.  The original mValue in each case must be modifiable.
    */
  int OPERATOR_APPEND = 2;


  /**
   * Like OPERATOR_APPEND but only adds mModifierValue to the List of Set if it is not already there.  In
    * the case of a Map or String property will append the string mModifierValue as in OPERATOR_APPEND.
   */
  int OPERATOR_APPEND_ONCE = 3;
  /**
   * Cannot be used with modify value.
   */
  int OPERATOR_APPEND_ALL = 4;

 /**
   * In the case of a List, Set or Map, mModifierValue is returned
   * unchanged.  In the
    * case of a simple property, the values are added together and the
    * resulting value is stored.  The original and modifying values
    * undergo type conversion in this case.
   */
  int OPERATOR_ADD = 5;

  /**
   * In the case of a List, Set or Map, mModifierValue is returned unchanged.
    * In the case of a simple property, mModifierValue is
    * subtracted from the original mValue.
   */
  int OPERATOR_SUBTRACT = 6;

  //-------------------------------------
  // Property methods
  //-------------------------------------
  //-------------------------------------
  // method: modifyValue
  //-------------------------------------
  /**
   * Change the value of the expression.
   */
  void modifyValue (ProcessExecutionContext pContext,
                    int pOperator,
                    Object pModifierValue)
    throws ProcessException;


 }
