// Stand-in for the platform class atg.xcl.XclTemplate: a view template read from an XML resource.
package atg.xcl;

import java.awt.Component;
import java.awt.Container;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A template is the class path resource of its name with dots as slashes and ".xml", e.g.
 * atg/ui/scenarioserver/NavMenu.xml for atg.ui.scenarioserver.NavMenu:
 * <pre>
 * &lt;template&gt;
 *   &lt;element name="Menu" class="atg.ui.common.menu.ItemList"&gt;
 *     &lt;element name="Group" class="atg.ui.common.menu.BuilderGroup"&gt;
 *       &lt;arg value="Group"/&gt;
 *       &lt;element class="atg.ui.common.menu.ActionItem"&gt;&lt;arg ref="Open"/&gt;&lt;/element&gt;
 * </pre>
 * Building it into a context creates each element from its class, with the public
 * constructor taking its args (a value is a string, a ref is an element of the context),
 * puts it into the context under its name if it has one, and adds it to its parent element:
 * put under its name into a Map, added to a Collection, or added to a Container.
 */
public class XclTemplate
{
  String mName;
  Document mDocument;

  /** Reads the template of a name; an IllegalArgumentException if there is none. */
  public XclTemplate(String pName) {
    mName = pName;
    String path = pName.replace('.', '/') + ".xml";
    try (InputStream in = XclTemplate.class.getClassLoader().getResourceAsStream(path)) {
      if (in == null)
        throw new IllegalArgumentException("No template " + path);
      mDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
    }
    catch (IllegalArgumentException exc) {
      throw exc;
    }
    catch (Exception exc) {
      throw new IllegalArgumentException("Cannot read template " + path, exc);
    }
  }

  /** Builds the template's elements into a context. */
  public void buildContext(XclContext pContext) {
    for (Element element : children(mDocument.getDocumentElement(), "element"))
      build(element, null, pContext);
  }

  /** Creates an element and its children and adds it to its parent. */
  @SuppressWarnings("unchecked")
  void build(Element pElement, Object pParent, XclContext pContext) {
    String name = pElement.getAttribute("name");
    Object object;
    try {
      object = create(pElement, pContext);
    }
    catch (Exception exc) {
      throw new IllegalArgumentException("Template " + mName + ": cannot create " + pElement.getAttribute("class"), exc);
    }
    if (!name.isEmpty())
      pContext.putElement(name, object);
    if (pParent instanceof Map)
      ((Map<String, Object>) pParent).put(name, object);
    else if (pParent instanceof Collection)
      ((Collection<Object>) pParent).add(object);
    else if (pParent instanceof Container && object instanceof Component)
      ((Container) pParent).add((Component) object);
    for (Element child : children(pElement, "element"))
      build(child, object, pContext);
  }

  /** The object of an element: its class constructed with its args. */
  Object create(Element pElement, XclContext pContext) throws Exception {
    List<Object> args = new ArrayList<>();
    for (Element arg : children(pElement, "arg"))
      args.add(arg.hasAttribute("ref") ? pContext.getElement(arg.getAttribute("ref")) : arg.getAttribute("value"));
    Class<?> type = Class.forName(pElement.getAttribute("class"));
    for (Constructor<?> ctor : type.getConstructors()) {
      Class<?>[] params = ctor.getParameterTypes();
      boolean fits = params.length == args.size();
      for (int i = 0; fits && i < params.length; i++)
        fits = args.get(i) == null || params[i].isInstance(args.get(i));
      if (fits)
        return ctor.newInstance(args.toArray());
    }
    throw new NoSuchMethodException("No constructor of " + type.getName() + " for " + args);
  }

  /** The child elements of a tag. */
  static List<Element> children(Element pParent, String pTag) {
    List<Element> children = new ArrayList<>();
    for (Node node = pParent.getFirstChild(); node != null; node = node.getNextSibling()) {
      if (node instanceof Element && ((Element) node).getTagName().equals(pTag))
        children.add((Element) node);
    }
    return children;
  }
}
