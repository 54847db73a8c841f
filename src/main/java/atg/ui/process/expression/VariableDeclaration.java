package atg.ui.process.expression;

import atg.ui.expreditor.ChoiceExpression;
import atg.ui.expreditor.ClassType;
import atg.ui.expreditor.ExpressionType;
import atg.ui.expreditor.SequenceExpression;
import atg.ui.expreditor.TerminalExpression;

/**
 * VariableDeclaration is a declaration of a variable.
 *
 */
public class VariableDeclaration extends SequenceExpression
{
  // Our class version
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/process/expression/VariableDeclaration.java#3 $$Change: 1174377 $";

  /**
   * Gets the type of this variable from the dialog.
   */
  public ExpressionType 
    getType()
  {
    // Expects elements named "variable-declaration-type" and "variable-declaration-name". The type
    // choice's value is a class name.
    ChoiceExpression typeChoice = (ChoiceExpression)
      getElement("variable-declaration-type");

    TerminalExpression currentType = (TerminalExpression)
      typeChoice.getCurrentChoice();
    try
    {
      // A class name that cannot be loaded gives ExpressionType.ANY instead of an exception.
      return new ClassType(Class.forName((String)currentType.getValue()));
    }      
    catch (ClassNotFoundException e)
    {
      e.printStackTrace();
    }
    return ExpressionType.ANY;
  }

  /**
   * Gets the name of this variable from the dialog.
   */
  public String 
    getVariableName()
  {
    TerminalExpression varName = (TerminalExpression)
      getElement("variable-declaration-name");

    // The name may be null. VariableDeclarationVisitor skips declarations without a name.
    return (String)varName.getValue();
  }
}
