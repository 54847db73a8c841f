package atg.ui.process.expression;

import atg.ui.expreditor.ExpressionVisitor;
import atg.ui.expreditor.dom.DocumentBuilder;
import atg.ui.expreditor.dom.DocumentParser;
import atg.ui.expreditor.dom.NodeTemplate;

import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * SubjectPropertyNameChoiceExpression represents a simple select list of the
 * common property names of an appointed subject.  It builds and parses
 * as a <code>&lt;constant ...&gt;</code> element holding the dotted
 * property path.
 *
 */
public class SubjectPropertyNameChoiceExpression extends SubjectPropertyChoiceExpression
  implements NodeTemplate
{

  // Our class version
public static String CLASS_VERSION =
  "$Id: //product/DSS/version/11.2/Java/atg/ui/process/expression/SubjectPropertyNameChoiceExpression.java#3 $$Change: 1174377 $";


/**
 * Builds the XML representation of the expression: a
 * <code>&lt;constant&gt;</code> element, appended to the given node,
 * whose text is the property path in "x.y.z" form.
 *
 */
  public Node
    buildNode(Node pNode, DocumentBuilder pBuilder)
  {
    Document document = pNode.getOwnerDocument();
    
    Element element = document.createElement("constant");

    // reconstruct the property path in "x.y.z" format in a string buffer
    StringBuffer buf = new StringBuffer();
    // The path {"order", "shippingAddress", "city"} is written as "order.shippingAddress.city". An
    // empty path adds no text node and leaves an empty constant element.
    String[] path = getPropertyPath();
    for (int i = 0, length = path.length; i < length; i++)
    {
      buf.append(path[i]);
      if (i < length - 1)
        buf.append('.');
    }

    // put the path back into a text node, if any
    if (buf.length() > 0)
      element.appendChild(document.createTextNode(buf.toString()));

    // The new constant element is both appended and returned, rather than pNode.
    pNode.appendChild(element);
    return element;
  }



  /**
   * Parses our XML into our representation and returns the XML node used.
   * The incoming node's <code>&lt;constant&gt;</code> children are tried
   * in turn (see buildNode()).
   */
  public Node
    parseNode(Node pNode, DocumentParser pParser)
  {
    NodeList children = pNode.getChildNodes();

    // iterate over all children
    for (int i = 0; i < children.getLength(); i++)
    {
      Node childNode = children.item(i);
      if (childNode.getNodeName().equals("constant"))
      {
        // take the first text node to be our property path
        Node textNode = childNode.getFirstChild();
        // A constant whose first child is not text ends parsing with null, and later constant
        // siblings are not tried. A constant with no child is parsed as the empty path.
        if (textNode != null && textNode.getNodeType() != Node.TEXT_NODE)
          return null;

        String text = (textNode != null) ? ((Text)textNode).getData() : "";

        // parse the property path text
        Vector v = new Vector();
        // StringTokenizer drops empty segments, so "a..b" and ".a.b." both yield {"a", "b"}. A
        // path round-trips through buildNode only if no segment contains a dot.
        StringTokenizer t = new StringTokenizer(text, ".");
        while (t.hasMoreTokens())
        {
          v.addElement(t.nextToken());
        }

        // try to choose the given property path
        String[] path = new String[v.size()];
        v.copyInto(path);
        // A rejected path moves on to the next constant child. If none is accepted, null is
        // returned.
        if (setPropertyPath(path))
          return childNode; // return the node we created from
      }
    }

    // not our dialect or invalid property
    return null;
  }



  /**
   * Visits this node with the given parameter, by dispatching to the
   * actual node template methods if the visitor is knowledgeable; otherwise
   * dispatching to the default visitor method.
   */
  public boolean accept(ExpressionVisitor pVisitor, Object pParam)
  {
    // if document parser subclass, parse our node
    if (pVisitor instanceof DocumentParser)
    {
      DocumentParser dp = (DocumentParser)pVisitor;
      // For parsers and builders, success means a node came back. Any other visitor gets the
      // generic visit.
      return dp.parseNode(this, pParam) != null;
    }

    // if document builder subclass, build our node
    if (pVisitor instanceof DocumentBuilder)
    {
      DocumentBuilder db = (DocumentBuilder)pVisitor;
      return db.buildNode(this, pParam) != null;
    }

    // otherwise, call the standard visit method
    return pVisitor.visit(this, pParam);
  } // accept


} // class SubjectPropertyNameChoiceExpression
