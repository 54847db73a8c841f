package atg.ui.workflow.expression;

import atg.ui.expreditor.ExpressionChangeEvent;
import atg.ui.expreditor.TerminalExpression;
import atg.ui.expreditor.dom.DocumentBuilder;
import atg.ui.expreditor.dom.DocumentParser;
import atg.ui.expreditor.dom.NodeTemplate;
import atg.workflow.process.WorkflowDefinitionConstants;

import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The workflow attributes of an element of a workflow definition, by name: its
 * <code>attributes</code> child (or, read from an <code>attributes</code> element, that
 * element's content), one <code>attribute</code> element each. The flags (assignable, asset
 * required) are Booleans, the other attributes strings. The expression's value, as the element
 * is shown, is its display name or else its name.
 */
public class AttributesExpression
  extends TerminalExpression
  implements NodeTemplate
{
  /** The tag of the element of the attributes. */
  static final String ATTRIBUTES = "attributes";

  /** The tag of the element of one attribute. */
  static final String ATTRIBUTE = "attribute";

  /** The attribute values by name, in document order */
  private Map mAttributes = new LinkedHashMap();

  /**
   * Returns the value of an attribute, or null if it is not set.
   */
  public Object getAttribute(String pName)
  {
    return mAttributes.get(pName);
  }

  /**
   * Sets the value of an attribute (null removes it); a change is reported to the listeners.
   */
  public void setAttribute(String pName, Object pValue)
  {
    Object old = mAttributes.get(pName);
    if (pValue == null ? old == null : pValue.equals(old))
      return;
    if (pValue == null)
      mAttributes.remove(pName);
    else
      mAttributes.put(pName, pValue);
    fireExpressionChanged(new ExpressionChangeEvent(this, this, 0));
  }

  /**
   * Returns the text the element is shown by: its display name, else its name, else "".
   */
  public Object getValue()
  {
    Object name = mAttributes.get(WorkflowDefinitionConstants.DISPLAY_NAME_ATTR);
    if (name == null)
      name = mAttributes.get(WorkflowDefinitionConstants.NAME_ATTR);
    return (name == null) ? "" : name;
  }

  /**
   * Writes the attributes into an <code>attributes</code> element, or as a new
   * <code>attributes</code> child of another element (none if there are no attributes).
   */
  public Node buildNode(Node pNode, DocumentBuilder pBuilder)
  {
    Element attributes = (Element) pNode;
    Document document = pNode.getOwnerDocument();
    if (!ATTRIBUTES.equals(attributes.getTagName())) {
      if (mAttributes.isEmpty())
        return pNode;
      attributes = document.createElement(ATTRIBUTES);
      pNode.appendChild(attributes);
    }
    for (Object each : mAttributes.entrySet()) {
      Map.Entry entry = (Map.Entry) each;
      Element attribute = document.createElement(ATTRIBUTE);
      attribute.setAttribute("name", (String) entry.getKey());
      attribute.appendChild(document.createTextNode(entry.getValue().toString()));
      attributes.appendChild(attribute);
    }
    return (attributes == pNode) ? pNode : attributes;
  }

  /**
   * Reads the attributes of an <code>attributes</code> element, or of the
   * <code>attributes</code> child of another element; returns the last element read.
   */
  public Node parseNode(Node pNode, DocumentParser pParser)
  {
    Element attributes = (Element) pNode;
    if (!ATTRIBUTES.equals(attributes.getTagName())) {
      attributes = null;
      for (Node child = pNode.getFirstChild(); child != null && attributes == null; child = child.getNextSibling()) {
        if (child instanceof Element && ATTRIBUTES.equals(((Element) child).getTagName()))
          attributes = (Element) child;
      }
      if (attributes == null)
        return pNode;
    }
    mAttributes.clear();
    Node last = attributes;
    for (Node child = attributes.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (!(child instanceof Element) || !ATTRIBUTE.equals(((Element) child).getTagName()))
        continue;
      String name = ((Element) child).getAttribute("name");
      String text = child.getTextContent().trim();
      boolean flag = name.equals(WorkflowDefinitionConstants.ASSIGNABLE_ATTR)
        || name.equals(WorkflowDefinitionConstants.ASSET_REQUIRED_ATTR);
      mAttributes.put(name, flag ? (Object) Boolean.valueOf(text) : text);
      last = child;
    }
    return (attributes == pNode && last == attributes) ? pNode : last;
  }
}
