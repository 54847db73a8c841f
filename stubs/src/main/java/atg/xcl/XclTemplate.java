// Stand-in for the platform class atg.xcl.XclTemplate: a view template read from an XML resource.
package atg.xcl;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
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
 *   ...
 *   &lt;action name="Save" key="Save" target="Task" method="save"/&gt;
 *   &lt;element name="OK" class="javax.swing.JButton"&gt;&lt;arg key="ok"/&gt;
 *     &lt;call method="addActionListener"&gt;&lt;arg ref="Dialog" method="ok"/&gt;&lt;/call&gt;&lt;/element&gt;
 * </pre>
 * Building it into a context creates each element from its class, with the public
 * constructor taking its args, puts it into the context under its name if it has one, and adds
 * it to its parent element: put under its name into a Map, added to a Collection, or added to
 * a Container. An arg is a value (a string, converted to a number, flag or class where the
 * parameter needs one), a ref (an element of the context), a key (a string of the context's
 * bundles), a ref with a method (an ActionListener calling that method of the element; with a
 * value too, calling it with that value), or context="true" (the context itself). An
 * action is a javax.swing.Action named by its text or key that calls a method of an element.
 * Calls (on their element, or on the element named by target) run after all elements of the
 * template are made, in order, so they may refer to elements defined later.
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

  /** Builds the template into a new context. */
  public XclContext createContext() {
    XclContext context = new XclContext();
    buildContext(context);
    return context;
  }

  /** Builds the template's elements and actions into a context, then makes its calls. */
  public void buildContext(XclContext pContext) {
    List<Object[]> calls = new ArrayList<>();
    for (Element element : children(mDocument.getDocumentElement(), null))
      build(element, null, pContext, calls);
    for (Object[] call : calls)
      call((Element) call[0], call[1], pContext);
  }

  /** Creates an element (or action) and its children, adds it to its parent, and notes its calls. */
  @SuppressWarnings("unchecked")
  void build(Element pElement, Object pParent, XclContext pContext, List<Object[]> pCalls) {
    String tag = pElement.getTagName();
    if (tag.equals("call")) {
      pCalls.add(new Object[] { pElement, pParent });
      return;
    }
    if (tag.equals("action")) {
      pContext.putElement(pElement.getAttribute("name"), action(pElement, pContext));
      return;
    }
    if (!tag.equals("element"))
      return;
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
    for (Element child : children(pElement, null))
      build(child, object, pContext, pCalls);
  }

  /** The action of an action tag. */
  Action action(Element pElement, final XclContext pContext) {
    String text = pElement.hasAttribute("key") ? pContext.getString(pElement.getAttribute("key")) : pElement.getAttribute("text");
    final String target = pElement.getAttribute("target");
    final String method = pElement.getAttribute("method");
    return new AbstractAction(text) {
      public void actionPerformed(ActionEvent pEvent) {
        invokeByName(pContext.getElement(target), method);
      }
    };
  }

  /** Calls a no-argument public method by name. */
  static void invokeByName(Object pTarget, String pMethod) {
    try {
      pTarget.getClass().getMethod(pMethod).invoke(pTarget);
    }
    catch (java.lang.reflect.InvocationTargetException exc) {
      Throwable cause = exc.getCause();
      if (cause instanceof RuntimeException)
        throw (RuntimeException) cause;
      if (cause instanceof Error)
        throw (Error) cause;
      throw new IllegalStateException(cause);
    }
    catch (ReflectiveOperationException exc) {
      throw new IllegalStateException("Cannot call " + pMethod + " of " + pTarget, exc);
    }
  }

  /** The object of an element: its class constructed with its args. */
  Object create(Element pElement, XclContext pContext) throws Exception {
    List<Object> args = args(pElement, pContext);
    Class<?> type = Class.forName(pElement.getAttribute("class"));
    for (Constructor<?> ctor : type.getConstructors()) {
      Object[] converted = convert(ctor, args);
      if (converted != null)
        return ctor.newInstance(converted);
    }
    throw new NoSuchMethodException("No constructor of " + type.getName() + " for " + args);
  }

  /** Makes a call: its method of its target (or of its parent element), with its args. */
  void call(Element pCall, Object pParent, XclContext pContext) {
    Object target = pCall.hasAttribute("target") ? pContext.getElement(pCall.getAttribute("target")) : pParent;
    List<Object> args = args(pCall, pContext);
    String name = pCall.getAttribute("method");
    try {
      for (Method method : target.getClass().getMethods()) {
        Object[] converted = method.getName().equals(name) ? convert(method, args) : null;
        if (converted != null) {
          method.invoke(target, converted);
          return;
        }
      }
    }
    catch (ReflectiveOperationException exc) {
      throw new IllegalArgumentException("Template " + mName + ": cannot call " + name, exc);
    }
    throw new IllegalArgumentException("Template " + mName + ": no method " + name + " of " + target + " for " + args);
  }

  /** The args of a tag. */
  List<Object> args(Element pElement, final XclContext pContext) {
    List<Object> args = new ArrayList<>();
    for (Element arg : children(pElement, "arg")) {
      if (arg.hasAttribute("ref") && arg.hasAttribute("method") && arg.hasAttribute("value")) {
        final String ref = arg.getAttribute("ref");
        final String method = arg.getAttribute("method");
        final String value = arg.getAttribute("value");
        args.add((ActionListener) e -> invokeWithValue(pContext.getElement(ref), method, value));
      }
      else if (arg.hasAttribute("ref") && arg.hasAttribute("method")) {
        final String ref = arg.getAttribute("ref");
        final String method = arg.getAttribute("method");
        args.add((ActionListener) e -> invokeByName(pContext.getElement(ref), method));
      }
      else if (arg.hasAttribute("context"))
        args.add(pContext);
      else if (arg.hasAttribute("ref"))
        args.add(pContext.getElement(arg.getAttribute("ref")));
      else if (arg.hasAttribute("key"))
        args.add(pContext.getString(arg.getAttribute("key")));
      else
        args.add(arg.getAttribute("value"));
    }
    return args;
  }

  /** Calls a one-argument public method by name with a value converted to its parameter type. */
  static void invokeWithValue(Object pTarget, String pMethod, String pValue) {
    List<Object> args = new ArrayList<>();
    args.add(pValue);
    for (Method method : pTarget.getClass().getMethods()) {
      Object[] converted = method.getName().equals(pMethod) ? convert(method, args) : null;
      if (converted != null) {
        try {
          method.invoke(pTarget, converted);
          return;
        }
        catch (ReflectiveOperationException exc) {
          throw new IllegalStateException("Cannot call " + pMethod + " of " + pTarget, exc);
        }
      }
    }
    throw new IllegalStateException("No method " + pMethod + " of " + pTarget + " for " + pValue);
  }

  /** The args converted to a constructor's or method's parameter types, or null if they do not fit. */
  static Object[] convert(Executable pExecutable, List<Object> pArgs) {
    Class<?>[] params = pExecutable.getParameterTypes();
    if (params.length != pArgs.size())
      return null;
    Object[] converted = new Object[params.length];
    for (int i = 0; i < params.length; i++) {
      Object arg = pArgs.get(i);
      if (arg == null || params[i].isInstance(arg))
        converted[i] = arg;
      else if (arg instanceof String && (converted[i] = fromString((String) arg, params[i])) != null)
        continue;
      else
        return null;
    }
    return converted;
  }

  /** A string as a value of a primitive (or wrapper) type or a class, or null. */
  static Object fromString(String pValue, Class<?> pType) {
    try {
      if (pType == boolean.class || pType == Boolean.class)
        return Boolean.valueOf(pValue);
      if (pType == int.class || pType == Integer.class)
        return Integer.valueOf(pValue);
      if (pType == long.class || pType == Long.class)
        return Long.valueOf(pValue);
      if (pType == float.class || pType == Float.class)
        return Float.valueOf(pValue);
      if (pType == double.class || pType == Double.class)
        return Double.valueOf(pValue);
      if (pType == Class.class)
        return Class.forName(pValue);
    }
    catch (NumberFormatException | ClassNotFoundException exc) {
      return null;
    }
    return null;
  }

  /** The child elements of a tag (of any tag if pTag is null). */
  static List<Element> children(Element pParent, String pTag) {
    List<Element> children = new ArrayList<>();
    for (Node node = pParent.getFirstChild(); node != null; node = node.getNextSibling()) {
      if (node instanceof Element && (pTag == null || ((Element) node).getTagName().equals(pTag)))
        children.add((Element) node);
    }
    return children;
  }
}
