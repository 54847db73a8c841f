// Stand-in for the platform class atg.ui.expreditor.dom.DocumentParser: reads expressions from document elements.
package atg.ui.expreditor.dom;

import atg.ui.expreditor.ChoiceExpression;
import atg.ui.expreditor.Construct;
import atg.ui.expreditor.Expression;
import atg.ui.expreditor.ExpressionVisitor;
import atg.ui.expreditor.MutableTerminalExpression;
import atg.ui.expreditor.PropertyChoiceExpression;
import atg.ui.expreditor.SequenceExpression;
import atg.ui.expreditor.TerminalExpression;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads an expression from the child elements of a node, the reverse of DocumentBuilder: each
 * expression with an xmlElement takes the next child element, which must have that name and
 * the construct's fixed attributes and text; a choice takes the first of its choices that
 * reads; a sequence reads its parts in order. The child elements of an element an expression
 * takes must all be read.
 */
public class DocumentParser implements ExpressionVisitor
{
  /** How many child elements of each node have been read. */
  Map<Node, Integer> mConsumed = new HashMap<>();

  /**
   * Reads an expression from the child elements of an element; true if they hold it. If they
   * do not, the expression keeps the element, to be written back unchanged (see
   * Expression.setUnparsedElement).
   */
  public static boolean parseElements(Expression pExpression, Element pElement) {
    DocumentParser parser = new DocumentParser();
    boolean parsed = parser.parseNode(pExpression, pElement) != null && parser.isConsumed(pElement);
    pExpression.setUnparsedElement(parsed ? null : pElement);
    return parsed;
  }

  /** Reads an expression from the children of a node; returns the node read, or null. */
  public Node parseNode(Expression pExpression, Object pParam) {
    Node parent = (Node) pParam;
    if (pExpression instanceof NodeTemplate) {
      Node node = ((NodeTemplate) pExpression).parseNode(parent, this);
      if (node == null)
        return null;
      if (node != parent) {
        List<Element> children = elements(parent);
        mConsumed.put(parent, children.indexOf(node) + 1);
        return node;
      }
    }
    return parseStructure(pExpression, parent) ? parent : null;
  }

  /** Reads an expression by its constructs' xml attributes. */
  boolean parseStructure(Expression pExpression, Node pParent) {
    Construct construct = pExpression.getConstruct();
    String parentAttribute = DocumentBuilder.attribute(construct, "xmlParentAttribute");
    if (parentAttribute != null) {
      if (!(pParent instanceof Element)
          || !((Element) pParent).getAttribute(parentAttribute).equals(DocumentBuilder.attribute(construct, "xmlText")))
        return false;
    }
    Node target = pParent;
    String elementName = DocumentBuilder.attribute(construct, "xmlElement");
    if (elementName != null) {
      Element element = next(pParent);
      if (element == null || !element.getTagName().equals(elementName))
        return false;
      for (String[] pair : DocumentBuilder.fixedAttributes(construct)) {
        if (!element.getAttribute(pair[0]).equals(pair[1]))
          return false;
      }
      String text = element.getTextContent().trim();
      if (parentAttribute == null && DocumentBuilder.attribute(construct, "xmlText") != null
          && !text.equals(DocumentBuilder.attribute(construct, "xmlText")))
        return false;
      mConsumed.put(pParent, mConsumed.getOrDefault(pParent, 0) + 1);
      target = element;
      if (pExpression instanceof MutableTerminalExpression) {
        MutableTerminalExpression value = (MutableTerminalExpression) pExpression;
        try {
          if (element.hasAttribute("type"))
            value.setValueClass(Class.forName(element.getAttribute("type")));
          value.setText(element.getTextContent());
        }
        catch (ClassNotFoundException | IllegalArgumentException exc) {
          return false;
        }
        if (element.hasAttribute("placeholder"))
          value.setPlaceholderName(element.getAttribute("placeholder"));
        return true;
      }
      if (pExpression instanceof PropertyChoiceExpression)
        return ((PropertyChoiceExpression) pExpression).setPropertyPath(text.split("\\."));
      if (pExpression instanceof ChoiceExpression && DocumentBuilder.chosenToken(pExpression) != null) {
        ChoiceExpression choice = (ChoiceExpression) pExpression;
        for (int i = 0; i < choice.getNumElements(); i++) {
          if (String.valueOf(((TerminalExpression) choice.getElement(i)).getValue()).equals(text)) {
            choice.setChoiceIndex(i);
            return true;
          }
        }
        return false;
      }
      if (pExpression instanceof TerminalExpression)
        return true;
    }
    boolean parsed;
    if (pExpression instanceof ChoiceExpression)
      parsed = parseChoice((ChoiceExpression) pExpression, target);
    else if (pExpression instanceof SequenceExpression) {
      parsed = true;
      for (Expression part : ((SequenceExpression) pExpression).getElements()) {
        if (!part.accept(this, target)) {
          parsed = false;
          break;
        }
      }
    }
    else
      parsed = true;
    return parsed && (target == pParent || isConsumed(target));
  }

  /** Makes current the first choice that reads. */
  boolean parseChoice(ChoiceExpression pChoice, Node pParent) {
    for (int i = 0; i < pChoice.getNumElements(); i++) {
      Map<Node, Integer> saved = new HashMap<>(mConsumed);
      pChoice.setChoiceIndex(i);
      if (pChoice.getCurrentChoice().accept(this, pParent))
        return true;
      mConsumed = saved;
      pChoice.discardElement(i);
    }
    return false;
  }

  public boolean visit(ChoiceExpression pExpression, Object pParam) {
    return parseNode(pExpression, pParam) != null;
  }

  public boolean visit(SequenceExpression pExpression, Object pParam) {
    return parseNode(pExpression, pParam) != null;
  }

  public boolean visit(TerminalExpression pExpression, Object pParam) {
    return parseNode(pExpression, pParam) != null;
  }

  /** The next child element of a node not yet read, or null. */
  Element next(Node pParent) {
    List<Element> children = elements(pParent);
    int index = mConsumed.getOrDefault(pParent, 0);
    return index < children.size() ? children.get(index) : null;
  }

  /** True if every child element of a node has been read. */
  boolean isConsumed(Node pNode) {
    return mConsumed.getOrDefault(pNode, 0) >= elements(pNode).size();
  }

  /**
   * The child elements of a node, less an attributes element (the workflow attributes an
   * element of a definition may carry; not part of the expression).
   */
  static List<Element> elements(Node pNode) {
    List<Element> children = new ArrayList<>();
    for (Node child = pNode.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child instanceof Element && !((Element) child).getTagName().equals("attributes"))
        children.add((Element) child);
    }
    return children;
  }
}
