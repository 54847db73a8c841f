// Stand-in for the platform's JNDI provider: looks names up as component paths of the global container.
package atg.nucleus.naming;

import atg.nucleus.Nucleus;

import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

/**
 * The default initial context factory (named in jndi.properties). Its contexts only look names
 * up: "dynamo:/atg/Foo" or "/atg/Foo" is the component /atg/Foo of the global container, so every
 * configured component is bound under its path.
 */
public class NucleusInitialContextFactory implements InitialContextFactory
{
  /** The URL scheme of component names. */
  public static final String SCHEME = "dynamo:";

  public Context getInitialContext(Hashtable<?, ?> pEnvironment) {
    return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class<?>[] { Context.class },
      (proxy, method, args) -> {
        if (method.getName().equals("lookup"))
          return lookup(String.valueOf(args[0]));
        if (method.getName().equals("close"))
          return null;
        throw new OperationNotSupportedException(method.getName() + " is not supported");
      });
  }

  /** The component of a name, which must be bound. */
  static Object lookup(String pName) throws NameNotFoundException {
    String path = pName.startsWith(SCHEME) ? pName.substring(SCHEME.length()) : pName;
    Nucleus nucleus = Nucleus.getGlobalNucleus();
    Object component = (nucleus == null || !path.startsWith("/")) ? null : nucleus.resolveName(path);
    if (component == null)
      throw new NameNotFoundException(pName);
    return component;
  }
}
