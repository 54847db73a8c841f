/*
 * Offers every variable declared in the context's variable scope as a choice, followed by a
 * placeholder token. The list is rebuilt on initialize and on refresh, keeping the previous
 * selection only if it is still declared with a compatible type. validate checks the current
 * choice against the scope by name and type. buildNode writes the expression type's class name as
 * an attribute, and parseNode reads nothing.
 */
package atg.ui.process.expression;

import atg.ui.expreditor.ChoiceExpression;
import atg.ui.expreditor.ClassType;
import atg.ui.expreditor.Expression;
import atg.ui.expreditor.ExpressionType;
import atg.ui.expreditor.ExpressionValidationException;
import atg.ui.expreditor.InvalidTokenExpression;
import atg.ui.expreditor.RefreshableExpression;
import atg.ui.expreditor.TokenConstruct;
import atg.ui.expreditor.ValidateableExpression;
import atg.ui.expreditor.dom.DocumentBuilder;
import atg.ui.expreditor.dom.DocumentParser;
import atg.ui.expreditor.dom.NodeTemplate;
import atg.ui.process.common.ProcessResources;
import atg.ui.process.model.VariableScope;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * VariableChoiceExpression represents a reference to an in-scope variable
 * of compatible type.
 *
 */
public class VariableChoiceExpression extends ChoiceExpression
  implements RefreshableExpression, ValidateableExpression, NodeTemplate
{
  // Our class version
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/process/expression/VariableChoiceExpression.java#3 $$Change: 1174377 $";

  /**
   * The placeholder is package-visible and shared by all instances. Choices are compared to it by
   * construct identity to detect "no valid variable".
   */
  static TokenConstruct INVALID_TOKEN = new TokenConstruct();

  static
  {
    INVALID_TOKEN.setDescription
      (ProcessResources.getString("noMatchingVariable"));
    INVALID_TOKEN.setExpressionClass
      (InvalidTokenExpression.class);
  }

  /**
   * Overrides ChoiceExpression's initialize.
   */
  public void 
    initialize()
  {
    super.initialize();
    refreshVariableChoices();
  }

  /**
   * Refreshes the in-scope variable choices.
   */
  public void
    refresh()
  {
    refreshVariableChoices();
  }

  /**
   * Validates that the choices are still variables in scope and with
   * an acceptable type.
   */
  public void
    validate()
    throws ExpressionValidationException
  {
    // No choice, or the placeholder being chosen, fails with the invalid-choice message before any
    // cast to VariableTokenExpression.
    if (getCurrentChoice() == null || getCurrentChoice().getConstruct() ==
      INVALID_TOKEN)
    {
      throw new ExpressionValidationException
        (ProcessResources.getString("invalidVariableChoice"));
    }

    VariableTokenExpression vte = 
      (VariableTokenExpression)getCurrentChoice();
    String currentName = (String)vte.getValue();
    ExpressionType currentType = vte.getType();

    ProcessExpressionContext ctx = 
      (ProcessExpressionContext)getContext();
    VariableScope scope = ctx.getVariableScope();
    if (scope != null)
    {
      // The first declaration whose name matches decides the result; later declarations with the
      // same name are never checked.
      for (Enumeration e = scope.declarations(); e.hasMoreElements();)
      {
        VariableDeclaration decl = (VariableDeclaration) e.nextElement();
        String varName = decl.getVariableName();
        ExpressionType varType = decl.getType();
        
        if (varName.equals(currentName))
        {
          // The declared type must satisfy isA against the chosen token's recorded type; otherwise
          // validation fails with a type mismatch.
          if (varType.isA(currentType))
            return;
          else
            throw new ExpressionValidationException
              (ProcessResources.getString("variableTypeMismatch"));
        }
      }
    }

    // This is reached when the scope is null or no declaration has the current name.
    throw new ExpressionValidationException
      (ProcessResources.getString("undefinedVariable"));
  }

  /**
   * Refreshes the variable token choices according to the variables in scope
   * at this point in the expression tree.
   */
  private void
    refreshVariableChoices()
  {
    // The previous selection's name is captured before setElements replaces the choices, so it can
    // be looked up again afterward.
    String currentName = null;
    if (getCurrentChoice() == null || getCurrentChoice().getConstruct() ==
        INVALID_TOKEN)
    {
      currentName = null;
    }
    else
    {
      currentName = (String)((VariableTokenExpression)getCurrentChoice()).getValue();
    }

    int choiceIndex = -1;
    
    Vector v = new Vector();
    ProcessExpressionContext ctx = 
      (ProcessExpressionContext)getContext();
    VariableScope scope = ctx.getVariableScope();
    if (scope != null)
    {
      for (Enumeration e = scope.declarations(); e.hasMoreElements();)
      {
        VariableDeclaration decl = (VariableDeclaration) e.nextElement();
        String varName = decl.getVariableName();
        ExpressionType varType = decl.getType();

        // Every declaration becomes a token, but the old selection is kept only when its declared
        // type isA the coercion target type. If several declarations share that name, the last one
        // wins.
        if (currentName != null && currentName.equals(varName) && varType.isA(getCoercionTargetType()))
          choiceIndex = v.size();

        v.addElement(new VariableTokenExpression(varName, varType));
      }
    }

    // The placeholder always sits last, at an index equal to the number of declarations. For
    // example, declarations x and y give the tokens x, y and the placeholder, with invalidIndex 2.
    int invalidIndex = v.size();
    v.addElement(INVALID_TOKEN.createExpression(getContext()));

    // Example: with x and y in scope and y previously chosen, if y's type is not isA the target,
    // choiceIndex stays -1 and currentName is non-null, so index 2, the placeholder, is chosen. A
    // new expression with no prior name picks index 0.
    Expression[] tokens = new Expression[v.size()];
    v.copyInto(tokens);

    setElements(tokens);
    // A previous variable that is no longer available, or an empty scope, selects the placeholder;
    // otherwise the first declared variable is selected.
    if (choiceIndex >= 0)
      setChoiceIndex(choiceIndex);
    else if (invalidIndex == 0 || currentName != null)
      setChoiceIndex(invalidIndex);
    else
      setChoiceIndex(0);
  }

  /**
   * Builds the XML representation of this expression.
   *
   */
  public Node
    buildNode(Node pNode, DocumentBuilder pBuilder)
  {
    getCurrentChoice();
    
    // The attribute is written only for a ClassType. pNode must be an Element, because the cast
    // would fail on any other node type.
    ExpressionType type = getType();
    
    if(type instanceof ClassType)
    {
      ((Element)pNode).setAttribute(
        "type", ((ClassType)type).getTypeClass().getName());
    }
    // No child element is created; the node passed in is returned as the built node.
    return pNode;
  }

  /**
   * Parses the XML representation into this expression.
   *
   */
  public Node
    parseNode(Node pNode, DocumentParser pParser)
  {            
    // Nothing is read from the XML, and the given node is returned, so the parse reports success
    // without changing the choices.
    return pNode;
  }
}
