// Stand-in part of the platform's repositories: builds queries for a view of an in-memory repository.
package atg.repository;

import atg.beans.DynamicPropertyDescriptor;

/**
 * Builds SimpleQuery trees for one SimpleRepositoryView. Property paths are checked against
 * the item types as far as they lead through item properties: an unknown property, or one
 * declared queryable="false", is a RepositoryException.
 */
public class SimpleQueryBuilder implements QueryBuilder
{
  final SimpleRepositoryView mView;

  /**
   * Queries built here are SimpleQuery trees whose operands read property values from each item in
   * memory, unlike the platform's SQL repositories, which turn a query into SQL.
   */
  SimpleQueryBuilder(SimpleRepositoryView pView) {
    mView = pView;
  }

  public RepositoryView getRepositoryView() {
    return mView;
  }

  //-------------------------------------
  // Expressions

  public QueryExpression createPropertyQueryExpression(String pPropertyPath) throws RepositoryException {
    if (pPropertyPath == null || pPropertyPath.trim().isEmpty())
      throw new RepositoryException("empty property path");
    String path = pPropertyPath.trim();
    checkPath(mView.getItemDescriptor(), path);
    return new SimpleQueryExpression.Property(path);
  }

  public QueryExpression createPropertyQueryExpression(QueryExpression pParent, String pPropertyPath) throws RepositoryException {
    if (pParent == null)
      return createPropertyQueryExpression(pPropertyPath);
    if (!(pParent instanceof SimpleQueryExpression.Property))
      throw new RepositoryException("the parent of property expression " + pPropertyPath + " must be a property expression");
    return createPropertyQueryExpression(((SimpleQueryExpression.Property) pParent).mPath + "." + pPropertyPath);
  }

  public QueryExpression createConstantQueryExpression(Object pValue) throws RepositoryException {
    return new SimpleQueryExpression.Constant(pValue);
  }

  /** Checks each name of the path while the path stays in item types. */
  static void checkPath(RepositoryItemDescriptor pDescriptor, String pPath) throws RepositoryException {
    RepositoryItemDescriptor descriptor = pDescriptor;
    for (String name : pPath.split("\\.")) {
      if (descriptor == null)
        return;
      DynamicPropertyDescriptor pd = descriptor.getPropertyDescriptor(name.trim());
      if (pd == null)
        throw new RepositoryException("item type " + descriptor.getItemDescriptorName() + " has no property \"" + name + "\" (query path \"" + pPath + "\")");
      if (!(pd instanceof RepositoryPropertyDescriptor))
        return;
      RepositoryPropertyDescriptor rpd = (RepositoryPropertyDescriptor) pd;
      if (!rpd.isQueryable())
        throw new RepositoryException("property " + descriptor.getItemDescriptorName() + "." + name + " is not queryable");
      descriptor = rpd.getPropertyItemDescriptor() != null ? rpd.getPropertyItemDescriptor() : rpd.getComponentItemDescriptor();
    }
  }

  //-------------------------------------
  // Queries

  public Query createComparisonQuery(QueryExpression pLeft, QueryExpression pRight, int pOperator) throws RepositoryException {
    if (pOperator < GREATER_THAN || pOperator > NOT_EQUALS)
      throw new RepositoryException("unknown comparison operator " + pOperator);
    return new SimpleQuery.Comparison(expr(pLeft), expr(pRight), pOperator);
  }

  public Query createIncludesQuery(QueryExpression pCollection, QueryExpression pValue) throws RepositoryException {
    return new SimpleQuery.Includes(expr(pCollection), expr(pValue));
  }

  public Query createAndQuery(Query[] pQueries) throws RepositoryException {
    return new SimpleQuery.Junction(queries(pQueries), true);
  }

  public Query createOrQuery(Query[] pQueries) throws RepositoryException {
    return new SimpleQuery.Junction(queries(pQueries), false);
  }

  public Query createNotQuery(Query pQuery) throws RepositoryException {
    return new SimpleQuery.Not(query(pQuery));
  }

  public Query createUnconstrainedQuery() throws RepositoryException {
    return new SimpleQuery.Unconstrained();
  }

  //-------------------------------------

  static SimpleQueryExpression expr(QueryExpression pExpression) throws RepositoryException {
    if (pExpression == null)
      throw new RepositoryException("null query expression");
    if (!(pExpression instanceof SimpleQueryExpression))
      throw new RepositoryException("query expression " + pExpression + " was not made by this repository's query builder");
    return (SimpleQueryExpression) pExpression;
  }

  static SimpleQuery query(Query pQuery) throws RepositoryException {
    if (pQuery == null)
      throw new RepositoryException("null query");
    if (!(pQuery instanceof SimpleQuery))
      throw new RepositoryException("query " + pQuery + " was not made by this repository's query builder");
    return (SimpleQuery) pQuery;
  }

  /** The queries of an array; null entries are left out. */
  static SimpleQuery[] queries(Query[] pQueries) throws RepositoryException {
    if (pQueries == null)
      throw new RepositoryException("null query array");
    java.util.List<SimpleQuery> list = new java.util.ArrayList<>();
    for (Query query : pQueries)
      if (query != null)
        list.add(query(query));
    return list.toArray(new SimpleQuery[0]);
  }
}
