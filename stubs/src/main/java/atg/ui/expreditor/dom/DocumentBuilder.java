// Stand-in for the platform class atg.ui.expreditor.dom.DocumentBuilder: writes expressions as document elements.
package atg.ui.expreditor.dom;

import atg.ui.expreditor.ChoiceExpression;
import atg.ui.expreditor.Construct;
import atg.ui.expreditor.Expression;
import atg.ui.expreditor.ExpressionVisitor;
import atg.ui.expreditor.MutableTerminalExpression;
import atg.ui.expreditor.PropertyChoiceExpression;
import atg.ui.expreditor.SequenceExpression;
import atg.ui.expreditor.TerminalExpression;
import atg.ui.expreditor.TokenExpression;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Writes an expression into a document node following its constructs' xml attributes (see
 * Construct): an expression with an xmlElement becomes that element, with its fixed attributes
 * and text, a value's text (and its class, when it is not the construct's valueType, as
 * attribute type), a property's
 * dotted path, or its parts; one without adds its parts (a choice its current choice) to the
 * enclosing node. A token with an xmlParentAttribute sets that attribute of the enclosing
 * element. A placeholder's element carries its name (attribute placeholder); a choice among
 * plain tokens with an xmlElement writes the chosen token's value as the element's text.
 */
public class DocumentBuilder implements ExpressionVisitor
{
  /**
   * Writes an expression into an element; one read from elements it could not parse is copied
   * back, without the whitespace-only text between the elements.
   */
  public static void buildElements(Expression pExpression, Element pElement) {
    Element unparsed = pExpression.getUnparsedElement();
    if (unparsed != null) {
      copyChildren(unparsed, pElement);
      return;
    }
    new DocumentBuilder().buildNode(pExpression, pElement);
  }

  /** Copies the children of a node into another, leaving out whitespace-only text beside elements. */
  static void copyChildren(Node pFrom, Node pTo) {
    Document document = pTo.getOwnerDocument();
    for (Node child = pFrom.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child instanceof Text && child.getNodeValue().isBlank() && pFrom.getChildNodes().getLength() > 1)
        continue;
      Node copy = pTo.appendChild(document.importNode(child, false));
      copyChildren(child, copy);
    }
  }

  /** Writes an expression into a node; returns the node written (or the node itself). */
  public Node buildNode(Expression pExpression, Object pParam) {
    Node parent = (Node) pParam;
    if (pExpression instanceof NodeTemplate) {
      Node node = ((NodeTemplate) pExpression).buildNode(parent, this);
      if (node != parent)
        return node;
    }
    Construct construct = pExpression.getConstruct();
    Document document = parent.getOwnerDocument();
    String parentAttribute = attribute(construct, "xmlParentAttribute");
    if (parentAttribute != null && parent instanceof Element)
      ((Element) parent).setAttribute(parentAttribute, attribute(construct, "xmlText"));
    Node target = parent;
    String elementName = attribute(construct, "xmlElement");
    if (elementName != null) {
      Element element = document.createElement(elementName);
      for (String[] pair : fixedAttributes(construct))
        element.setAttribute(pair[0], pair[1]);
      if (attribute(construct, "xmlText") != null && parentAttribute == null)
        element.appendChild(document.createTextNode(attribute(construct, "xmlText")));
      if (pExpression instanceof MutableTerminalExpression) {
        MutableTerminalExpression value = (MutableTerminalExpression) pExpression;
        if (value.getPlaceholderName() != null)
          element.setAttribute("placeholder", value.getPlaceholderName());
        if (value.getValueClass() != value.getDeclaredValueClass())
          element.setAttribute("type", value.getValueClass().getName());
        element.appendChild(document.createTextNode(value.getText()));
      }
      else if (pExpression instanceof PropertyChoiceExpression) {
        String[] path = ((PropertyChoiceExpression) pExpression).getPropertyPath();
        element.appendChild(document.createTextNode(path == null ? "" : String.join(".", path)));
      }
      else if (chosenToken(pExpression) != null)
        element.appendChild(document.createTextNode(String.valueOf(chosenToken(pExpression).getValue())));
      parent.appendChild(element);
      target = element;
      if (pExpression instanceof TerminalExpression || pExpression instanceof PropertyChoiceExpression
          || chosenToken(pExpression) != null)
        return target;
    }
    if (pExpression instanceof ChoiceExpression) {
      Expression choice = ((ChoiceExpression) pExpression).getCurrentChoice();
      if (choice != null)
        choice.accept(this, target);
    }
    else if (pExpression instanceof SequenceExpression) {
      for (Expression element : ((SequenceExpression) pExpression).getElements())
        element.accept(this, target);
    }
    return target;
  }

  public boolean visit(ChoiceExpression pExpression, Object pParam) {
    return buildNode(pExpression, pParam) != null;
  }

  public boolean visit(SequenceExpression pExpression, Object pParam) {
    return buildNode(pExpression, pParam) != null;
  }

  public boolean visit(TerminalExpression pExpression, Object pParam) {
    return buildNode(pExpression, pParam) != null;
  }

  /** The current choice of a choice among plain tokens (written as the element's text), or null. */
  static TokenExpression chosenToken(Expression pExpression) {
    if (!(pExpression instanceof ChoiceExpression))
      return null;
    Expression choice = ((ChoiceExpression) pExpression).getCurrentChoice();
    if (!(choice instanceof TokenExpression) || attribute(choice.getConstruct(), "xmlElement") != null
        || attribute(choice.getConstruct(), "xmlParentAttribute") != null)
      return null;
    return (TokenExpression) choice;
  }

  /** A string attribute of a construct, or null. */
  static String attribute(Construct pConstruct, String pName) {
    Object value = pConstruct == null ? null : pConstruct.getAttribute(pName);
    return value == null ? null : value.toString();
  }

  /** The fixed attributes of a construct's element, as name-value pairs. */
  static String[][] fixedAttributes(Construct pConstruct) {
    String value = attribute(pConstruct, "xmlAttributes");
    if (value == null || value.isEmpty())
      return new String[0][];
    String[] pairs = value.split(";");
    String[][] result = new String[pairs.length][];
    for (int i = 0; i < pairs.length; i++)
      result[i] = pairs[i].split("=", 2);
    return result;
  }
}
