package atg.process.expression;

import atg.process.ProcessException;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;

/**
 * This interface defines a method for creating a query expression
 * for selecting SubjectRepositoryItems (in the ProcessSubject repository)
 * based on the expression's value. Note that the value of the expression
 * is based on the current process execution context. Therefore, when returning
 * a query expression that tests a property with the expression's value,
 * the resulting query expression ends up selecting a constant value (the
 * value of the expression). 
 * This interface is implemented by a subset of the expressions.
 * This interface assumes the QueryExpression and QueryBuilder
 * classes in the ProcessSubject repository use the same model as
 * that used by the repository package.
 *
 *
 */

public interface QueryableExpression 
{
  /**
   * Class version string.
   *
   */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/process/expression/QueryableExpression.java#3 $$Change: 1174377 $";


  //-------------------------------------
  /**
   * Creates a query expression for selecting or filtering subject repository
   * items based on the value of this expression.
   * This method should only be called by a query expression that selects
   * or filters subjects.
   * 
   * @param pSubjectQueryBuilder the query builder to use in creating
   * query expressions for the returned expression.
   * 
   * @return the query expression for testing a subject property for
   * this expression (note that the value of this expression gets
   * translated to a constant value in the query expression--thus the
   * query expression does not actually select a subject item property).
   */
  public QueryExpression createSubjectQueryExpression (QueryBuilder pSubjectQueryBuilder)
    throws RepositoryException, ProcessException;


  //-------------------------------------
  /**
   * Creates a query expression for filtering process instance repository
   * items based on the value of this expression. The query expression
   * must filter on a process instance property, with the same type as that
   * of the expression's value, and with containing a query basic expression
   * comparing the <code>value</code> of a process instance property containing
   * a runtime process instance with the same value as that of this expression.
   * This method should only be called by a query expression that selects
   * or filters process instances.
   *
   * @param pSubjectQueryBuilder the query builder to use in creating
   * query expressions for the returned expression.
   * @param pProcessInstanceQueryBuilder the query builder to use
   * in creating the returned query expression.
   * 
   * @return the query expression for testing a process instance property
   * (whose property type is that of the value of this expression)
   * with this expression's value (ie., creating some expression that tests
   * a process instance property
   * is implicit in the result returned by this method--the database
   * table providing the process instance property will be implicitly included
   * in the returned query expression and is ignored by this query expression
   * filter).
   */
  public QueryExpression createProcessInstanceQueryExpression
    (
     QueryBuilder pSubjectQueryBuilder,
     QueryBuilder pProcessInstanceQueryBuilder
     )
    throws RepositoryException, ProcessException;

} // end of class
