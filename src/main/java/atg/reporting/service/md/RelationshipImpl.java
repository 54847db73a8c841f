package atg.reporting.service.md;

import atg.md.Expression;
import atg.md.Relationship;

/**
 * Simple relationship between two or more Dimensions. Describes different types of
 * relationship between two or more Dimensions. It consists of a meta information
 * describing the relationship type and the column pairs that represent the dimensions
 * involved.
 * 
 */
public class RelationshipImpl implements Relationship
{
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/reporting/service/md/RelationshipImpl.java#3 $$Change: 1174377 $";
  
  
  /**
   * Stored as given; the join format described below is not checked here, and null is accepted.
   */
  Expression mRelationshipExpression;
  /**
   * Set the JOIN criteria condition. Valid format of expression is,
   * <code>Left column expression</code> <code>Relation</code> <code>Right Column expression</code>
   * The expressions may represent a single column in a dimension table or may be a more complex expression
   * involving multiple columns from dimensions/entity.
   * @param pRelationshipExpression the Join criteria condition. 
   */
  void setRelationshipExpression(Expression pRelationshipExpression)
  {
    mRelationshipExpression = pRelationshipExpression;
  }
  
  /**
   * Returns the JOIN criteria condition. Valid format of expression is,
   * <code>Left column expression</code> <code>Relation</code> <code>Right Column expression</code>
   * @return The Join criteria condition
   */
  public Expression getRelationshipExpression()
  {
    return mRelationshipExpression;
  }
  
  /**
   * The type code is kept as an opaque int; this class gives no meaning to its values.
   */
  int mType;
  void setType(int pType)
  {
    mType = pType;
  }
  
  public int getType()
  {
    return mType;
  }
  
  // ------------------------------------  
  public RelationshipImpl(int pType, Expression pExpression)
  {
    super();
    // Setters are package-private, so outside this package a relationship cannot change after
    // construction.
    setType(pType);
    setRelationshipExpression(pExpression);
  }
  
  // ------------------------------------  
}
