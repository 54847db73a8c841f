/*
 * Holds the expression that selects members for one dimension, an optional keep expression, and
 * the ExpressionBuilder it was created with. ProjectionImpl.createMemberQuery builds instances and
 * passes in its own builder. The query expression and builder are set through package-private
 * setters. The keep expression has a public setter and stays null until it is set.
 */
package atg.reporting.service.md;

import atg.md.Expression;
import atg.md.ExpressionBuilder;
import atg.md.MDException;
import atg.md.MemberQuery;

import java.io.Serializable;

//------------------------------------------------------------------------------
// MemberQueryImpl
//------------------------------------------------------------------------------

/**
 *  An implementation of the MemberQuery interface. 
 */

public class MemberQueryImpl
  implements MemberQuery, Serializable
{
 public static String CLASS_VERSION =
   "$Id: //product/DSS/version/11.2/Java/atg/reporting/service/md/MemberQueryImpl.java#3 $$Change: 1174377 $";


  //
  //--- Attributes
  //
  static final long serialVersionUID = 5737391227176246184L;


  //
  //--- Accessors
  //

  // Member query expression
  Expression mMemberQueryExpression;

  void setMemberQueryExpression (Expression pMemberQueryExpression)
       { mMemberQueryExpression = pMemberQueryExpression; }

  public Expression getMemberQueryExpression ()
       { return mMemberQueryExpression; }


  // Keep expression
  Expression mKeepExpression;

  /**
   * Public, unlike the other setters, so callers outside the package can attach or replace the
   * keep expression after creation; passing null clears it.
   */
  public void setKeepExpression (Expression pKeepExpression)
       { mKeepExpression = pKeepExpression; }

  public Expression getKeepExpression ()
       { return mKeepExpression; }


  // Expression builder
  ExpressionBuilder mExpressionBuilder;

  void setExpressionBuilder (ExpressionBuilder pExpressionBuilder)
       { mExpressionBuilder = pExpressionBuilder; }

  public ExpressionBuilder getExpressionBuilder ()
       { return mExpressionBuilder; }



  //
  //--- Contructors
  // 

  public MemberQueryImpl (Expression pExpression, ExpressionBuilder pExpressionBuilder)
    throws MDException
  {
    setMemberQueryExpression(pExpression);
    setExpressionBuilder(pExpressionBuilder);
  }


} // MemberQueryImpl
