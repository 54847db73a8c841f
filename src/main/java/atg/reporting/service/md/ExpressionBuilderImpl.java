package atg.reporting.service.md;

import atg.md.Expression;
import atg.md.ExpressionBuilder;
import atg.md.MDException;

import java.io.Serializable;
import java.util.Map;

/**
 * {@link ExpressionBuilder} implementation supporting the "standard" set of
 * expressions for MDAPI.
 * @see ExpressionBuilder
 * @see MDException
 */
public class ExpressionBuilderImpl implements ExpressionBuilder,
                                              Serializable {
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/reporting/service/md/ExpressionBuilderImpl.java#3 $$Change: 1174377 $";

  /**
   * Fixed serialVersionUID keeps serialized builders readable after recompiling; change it only
   * when the serialized form changes incompatibly.
   */
  static final long serialVersionUID = 6683827686113431319L;

  /** Key: property name, value: java class of property */
  Map mPropertyMap;
  
  /**
   * Null is accepted and turns off name checking, so every name is then valid and typed as Object.
   */
  void setPropertyMap(Map pPropertyMap) {
    mPropertyMap = pPropertyMap;
  }

  Map getPropertyMap() {
    return mPropertyMap;
  }
  
  // -------------------------------------
  /**
   * Instantiate a non-functional ExpressionBuilderImpl.
   * Property names are not validated and the class of any property is
   * <code>java.lang.Object</code>. <code>null</code> is a valid parameter to
   * {@link #setPropertyMap(Map) setPropertyMap} to achieve this behavior.
   */
  public ExpressionBuilderImpl() {

  } // ExpressionBuilderImpl()
  
  // -------------------------------------
  /**
   * @param pPropertyMap {@link #setPropertyMap(Map) set} as the valid
   * mapping of property names to classes
   */
  public ExpressionBuilderImpl(Map pPropertyMap) {
    setPropertyMap(pPropertyMap);
  } // ExpressionBuilderImpl()
  
  // -------------------------------------
  /** 
   * @see ExpressionBuilder#createLogicalExpression
   */
  public Expression createLogicalExpression(
      Expression pLHSExpression,
      Expression pRHSExpression,
      int        pLogicalOperator
      ) throws MDException {
    // The operator code is boxed and passed on unchecked; any int is accepted here.
    return new LogicalExpression(new Integer(pLogicalOperator), 
                                 pLHSExpression,
                                 pRHSExpression);    
  } // createLogicalExpression(...)

  // -------------------------------------
  /** 
   * @see ExpressionBuilder#createLogicalNotExpression
   */
  public Expression createLogicalNotExpression(
      Expression pExpression
      ) throws MDException {
    return new LogicalNotExpression(pExpression);    
  } // createLogicalNotExpression(...)
  
  // -------------------------------------
  /** 
   * @see ExpressionBuilder#createRelationalExpression
   */
  public Expression createRelationalExpression(
      Expression pLHSExpression,
      Expression pRHSExpression,
      int        pRelationOperator
      ) throws MDException {
    return new RelationExpression(new Integer(pRelationOperator), 
                                  pLHSExpression,
                                  pRHSExpression);       
  } // createRelationalExpression(.)

  // -------------------------------------
  /** 
   * Provided as a plugin so if the nature of the data changes you can plug
   * in whatever logic is required to determine if a property exists for
   * the data set.
   * @param pPropertyName name of property
   * @return <code>false</code> if <code>pPropertyName</code> is not recognized
   * as a valid property for any of the data set levels.<br><br>
   * Default is <code>getPropertyMap() == null || propertyMap.contains(pPropertyName)</code>.
   */
  boolean validPropertyName(String pPropertyName) {
    Map propertyMap = getPropertyMap();
    
    // With no map every name, null included, is valid. With a map only key presence counts, so a
    // name mapped to null is still valid.
    return (propertyMap == null) ? true : propertyMap.containsKey(pPropertyName);
  } // validPropertyName(.)

  // -------------------------------------
  /** 
   * @see ExpressionBuilder#createPropertyExpression
   */
  public Expression createPropertyExpression(
      String pPropertyName
      ) throws MDException {
    // Validation must come before the type lookup, so an unknown name fails with invalidProperty
    // instead of being typed as Object.
    if (!validPropertyName(pPropertyName)) {
      throw new MDException(DatasetDomainResources.format("invalidProperty",
                                                pPropertyName));
    } // if
    
    // A map value that is not a Class fails this cast with ClassCastException.
    Class type = (getPropertyMap() == null)
                 ? null : (Class)getPropertyMap().get(pPropertyName);
    
    // A missing map and a name mapped to null both end up typed as Object.
    if (type == null) {
      type = Object.class;
    } // if
    return new PropertyExpression(pPropertyName, type);       
  } // createPropertyExpression(.)


  // -------------------------------------
  /**
   * @see ExpressionBuilder#createConstantExpression
   */
  public Expression createConstantExpression(
      Object pValue
      ) throws MDException {
    return new ConstantExpression(pValue);       
  } // createConstantExpression(.)

  
  // -------------------------------------
  /** 
   * @see ExpressionBuilder#createAggregateExpression
   */
  public Expression createAggregateExpression(
      Expression pExpression,
      int        pAggregate
      ) throws MDException {
    return new AggregateExpression(new Integer(pAggregate), 
                                   pExpression);    
  } // createAggregateExpression(.)

  
  // -------------------------------------
  /** 
   * @see ExpressionBuilder#createFunctionExpression
   */
  public Expression createFunctionExpression(
      Expression[] pTerms
      ,int         pFunctor
      ) throws MDException {
    // The terms array is stored by reference, so later writes into pTerms show up in the returned
    // expression.
    return new FunctionExpression(new Integer(pFunctor), 
                                  pTerms);    
  } // createFunctionExpression(.)

} // class ExpressionBuilderImpl
