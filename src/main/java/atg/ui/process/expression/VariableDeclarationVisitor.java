package atg.ui.process.expression;

import atg.ui.expreditor.DefaultExpressionVisitor;
import atg.ui.expreditor.SequenceExpression;
import atg.ui.expreditor.TerminalExpression;
import atg.ui.process.model.ProcessScope;

/**
 * VariableDeclarationVisitor registers any declarations it sees with the
 * variable scope of a process scope.
 *
 */
public class VariableDeclarationVisitor extends DefaultExpressionVisitor
{
  // Our class version
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/process/expression/VariableDeclarationVisitor.java#3 $$Change: 1174377 $";

  //---------------------------------------------------------------------
  // member variables
  //---------------------------------------------------------------------
  private ProcessScope mScope;  

  /**
   * Constructs a VariableDeclarationVisitor for the given scope.
   */
  public VariableDeclarationVisitor(ProcessScope pScope)
  {
    mScope = pScope;
  }

  /**
   * Accepts terminal expressions without further processing.
   */
  public boolean visit(TerminalExpression pExpression, Object pParam)
  {
    // Terminals end the descent with success.
    return true;
  }
  
  /**
   * Visits a sequence (VariableDeclaration is a sequence).
   *
   */
  public boolean visit(SequenceExpression pExpression, Object pParam)
  {
    if (pExpression instanceof VariableDeclaration)
    {
      VariableDeclaration decl = (VariableDeclaration) pExpression;
      if(decl.getVariableName() != null)
      {
        // The scope returned by addDeclaration is stored back on mScope. Returning here means the
        // declaration's own elements are not visited further.
        mScope.setVariableScope(mScope.getVariableScope().addDeclaration(decl));
        return true;
      }
    }
    // Unnamed declarations and all other sequences take the default traversal.
    return super.visit(pExpression, pParam);
  }

  
}
