// Stand-in for the platform's admin interface: console commands on a running container.
package atg.nucleus;

import atg.beans.DynamicBeans;
import atg.droplet.GenericFormHandler;
import atg.nucleus.dms.DASMessageSource;
import atg.repository.MutableRepository;
import atg.repository.Repository;
import atg.repository.RepositoryItem;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.OpenParameter;
import atg.servlet.ServletUtil;
import atg.userprofiling.Profile;

import java.io.BufferedReader;
import java.io.PrintStream;
import java.io.Reader;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.Servlet;

/**
 * Reads one command a line and prints its result:
 * <pre>
 *   get PATH PROPERTY[.SUBPROPERTY...]
 *   set PATH PROPERTY VALUE
 *   call PATH METHOD [ARG...]          (an ARG item:REPOSITORY-PATH:ITEM-TYPE:ID is that repository item)
 *   admin PATH [NAME=VALUE...]
 *   droplet PATH [NAME=VALUE...] [oparam:NAME=TEXT-WITH-${param}...]   (or a request through a pipeline servlet)
 *   submit PATH HANDLER [PROPERTY=VALUE...] [attribute:NAME=VALUE...]
 *   event SOURCE-PATH CLASS JMSTYPE PORT [PROPERTY=VALUE...]
 *   profile REPOSITORY-PATH ITEM-TYPE [ID]   (without ID: a new transient profile, a guest)
 *   components
 *   quit
 * </pre>
 * Arguments with spaces are written in double quotes.
 */
public class Console
{
  Nucleus mNucleus;
  PrintStream mOut;
  Profile mProfile;

  /** Creates a console on a container, printing to the given stream. */
  public Console(Nucleus pNucleus, PrintStream pOut) {
    mNucleus = pNucleus;
    mOut = pOut;
  }

  /** Runs commands until the input ends or quit. */
  public void run(Reader pIn) throws java.io.IOException {
    BufferedReader in = new BufferedReader(pIn);
    String line;
    while ((line = in.readLine()) != null) {
      line = line.trim();
      if (line.isEmpty() || line.startsWith("#"))
        continue;
      if (line.equals("quit") || line.equals("exit"))
        break;
      try {
        mOut.println(execute(tokenize(line)));
      }
      catch (Throwable exc) {
        Throwable cause = (exc instanceof InvocationTargetException) ? exc.getCause() : exc;
        mOut.println("error: " + cause);
      }
      mOut.flush();
    }
  }

  /** Runs one command and returns what it prints. */
  public String execute(List<String> pArgs) throws Exception {
    String command = pArgs.get(0);
    switch (command) {
      case "get":
        return Nucleus.format(DynamicBeans.getSubPropertyValue(component(pArgs.get(1)), pArgs.get(2)));
      case "set":
        mNucleus.setProperty(component(pArgs.get(1)), pArgs.get(2), pArgs.get(3), pArgs.get(1));
        return "ok";
      case "call":
        newRequest();
        return Nucleus.format(call(component(pArgs.get(1)), pArgs.get(2), pArgs.subList(3, pArgs.size())));
      case "admin":
        return admin(component(pArgs.get(1)), pArgs.subList(2, pArgs.size()));
      case "droplet":
        return droplet(pArgs.get(1), pArgs.subList(2, pArgs.size()));
      case "submit":
        return submit(pArgs.get(1), pArgs.get(2), pArgs.subList(3, pArgs.size()));
      case "event":
        return event(pArgs);
      case "profile":
        return profile(pArgs.get(1), pArgs.get(2), pArgs.size() > 3 ? pArgs.get(3) : null);
      case "components":
        return String.join("\n", mNucleus.getComponentNames());
      default:
        return "unknown command: " + command;
    }
  }

  /** Resolves a component, failing if there is none. */
  Object component(String pPath) {
    Object component = mNucleus.resolveName(pPath);
    if (component == null)
      throw new IllegalArgumentException("no component " + pPath);
    return component;
  }

  /**
   * Calls the public method of that name and argument count, converting the arguments (in a
   * request of the current profile); one taking single values before one taking arrays.
   */
  Object call(Object pTarget, String pMethod, List<String> pArgs) throws Exception {
    Method[] methods = pTarget.getClass().getMethods();
    java.util.Arrays.sort(methods, java.util.Comparator.comparing(
      (Method method) -> java.util.Arrays.stream(method.getParameterTypes()).anyMatch(Class::isArray)));
    for (Method method : methods) {
      if (!method.getName().equals(pMethod) || method.getParameterCount() != pArgs.size())
        continue;
      Object[] args = new Object[pArgs.size()];
      Class<?>[] types = method.getParameterTypes();
      for (int i = 0; i < args.length; i++)
        args[i] = pArgs.get(i).startsWith("item:") ? item(pArgs.get(i)) : mNucleus.convert(pArgs.get(i), types[i], "/");
      return method.invoke(pTarget, args);
    }
    throw new NoSuchMethodException(pMethod + " with " + pArgs.size() + " arguments");
  }

  /** The repository item an argument item:REPOSITORY-PATH:ITEM-TYPE:ID names. */
  RepositoryItem item(String pArg) throws Exception {
    String[] parts = pArg.split(":");
    RepositoryItem item = ((Repository) component(parts[1])).getItem(parts[3], parts[2]);
    if (item == null)
      throw new IllegalArgumentException("no " + parts[2] + " " + parts[3]);
    return item;
  }

  /** Prints a component's admin page, requested with the given parameters. */
  String admin(Object pComponent, List<String> pParams) throws Exception {
    Servlet servlet = (pComponent instanceof GenericService)
      ? ((GenericService) pComponent).getAdminServlet()
      : new ServiceAdminServlet(pComponent, mNucleus);
    DynamoHttpServletRequest request = newRequest();
    for (String param : pParams)
      request.setParameter(param.substring(0, param.indexOf('=')), param.substring(param.indexOf('=') + 1));
    DynamoHttpServletResponse response = new DynamoHttpServletResponse();
    servlet.service(request, response);
    return response.getOutputText();
  }

  /** Renders a droplet with parameters, or serves them as a request through a pipeline servlet. */
  String droplet(String pPath, List<String> pParams) throws Exception {
    DynamoHttpServletRequest request = newRequest();
    DynamoHttpServletResponse response = new DynamoHttpServletResponse();
    ServletUtil.setCurrentResponse(response);
    for (String param : pParams) {
      int eq = param.indexOf('=');
      String name = param.substring(0, eq);
      String value = param.substring(eq + 1);
      if (name.startsWith("oparam:"))
        request.setParameter(name.substring(7), new OpenParameter(value));
      else
        request.setParameter(name, value.startsWith("/") ? mNucleus.resolveName(value) : value);
    }
    ((Servlet) component(pPath)).service(request, response);
    return response.getOutputText();
  }

  /** Sets a form handler's properties and calls one of its handle methods. */
  String submit(String pPath, String pHandler, List<String> pProperties) throws Exception {
    Object handler = component(pPath);
    DynamoHttpServletRequest request = newRequest();
    DynamoHttpServletResponse response = new DynamoHttpServletResponse();
    ServletUtil.setCurrentResponse(response);
    if (handler instanceof GenericFormHandler)
      ((GenericFormHandler) handler).resetFormExceptions();
    for (String property : pProperties) {
      int eq = property.indexOf('=');
      if (property.startsWith("attribute:"))
        request.setAttribute(property.substring(10, eq), property.substring(eq + 1));
      else
        mNucleus.setProperty(handler, property.substring(0, eq), property.substring(eq + 1), pPath);
    }
    String name = pHandler.startsWith("handle") ? pHandler : "handle" + Character.toUpperCase(pHandler.charAt(0)) + pHandler.substring(1);
    Method method = handler.getClass().getMethod(name, DynamoHttpServletRequest.class, DynamoHttpServletResponse.class);
    Object result = method.invoke(handler, request, response);
    StringBuilder out = new StringBuilder("result: ").append(result);
    if (handler instanceof GenericFormHandler) {
      for (Object exc : ((GenericFormHandler) handler).getFormExceptions())
        out.append("\nform error: ").append(exc);
    }
    if (response.getRedirectURL() != null)
      out.append("\nredirect: ").append(response.getRedirectURL());
    if (!response.getOutputText().isEmpty())
      out.append("\n").append(response.getOutputText());
    return out.toString();
  }

  /** Creates a message bean, sets its properties and fires it through a message source. */
  String event(List<String> pArgs) throws Exception {
    DASMessageSource source = (DASMessageSource) component(pArgs.get(1));
    Object message = Class.forName(pArgs.get(2)).getDeclaredConstructor().newInstance();
    for (String property : pArgs.subList(5, pArgs.size())) {
      int eq = property.indexOf('=');
      mNucleus.setProperty(message, property.substring(0, eq), property.substring(eq + 1), "/");
    }
    newRequest();
    source.fireObjectMessage((Serializable) message, pArgs.get(4), pArgs.get(3));
    return "sent " + pArgs.get(3);
  }

  /** Makes a repository item (without an id: a new transient one) the current profile of the following commands. */
  String profile(String pRepository, String pItemType, String pId) throws Exception {
    if (pId == null) {
      mProfile = new Profile();
      mProfile.setDataSource(((MutableRepository) component(pRepository)).createItem(pItemType));
      return "profile " + mProfile.getRepositoryId() + " (transient)";
    }
    RepositoryItem item = ((Repository) component(pRepository)).getItem(pId, pItemType);
    if (item == null)
      throw new IllegalArgumentException("no " + pItemType + " " + pId);
    mProfile = new Profile();
    mProfile.setDataSource(item);
    return "profile " + pId;
  }

  /** A new request carrying the current profile, made the current request. */
  DynamoHttpServletRequest newRequest() {
    DynamoHttpServletRequest request = new DynamoHttpServletRequest();
    ServletUtil.setCurrentRequest(request);
    ServletUtil.setCurrentUserProfile(mProfile);
    return request;
  }

  /** Lists the arguments of a command line, keeping "quoted text" as one argument. */
  static List<String> tokenize(String pLine) {
    List<String> tokens = new ArrayList<>();
    StringBuilder token = null;
    boolean quoted = false;
    for (char c : pLine.toCharArray()) {
      if (c == '"')
        quoted = !quoted;
      else if (Character.isWhitespace(c) && !quoted) {
        if (token != null)
          tokens.add(token.toString());
        token = null;
        continue;
      }
      if (token == null)
        token = new StringBuilder();
      if (c != '"')
        token.append(c);
    }
    if (token != null)
      tokens.add(token.toString());
    return tokens;
  }
}
