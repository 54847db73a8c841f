// Stand-in for the platform's JNDI provider over the component container (atg.nucleus.naming.NucleusInitialContextFactory): names are component paths.
package atg.nucleus.naming;

import atg.nucleus.Nucleus;

import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

/**
 * The initial context factory named in jndi.properties: its contexts look a name up as the path
 * of a component of the running container (e.g. /atg/dynamo/service/jdbc/DatasetDataSource); a
 * URL scheme before the path is passed over.
 * Only lookup is supported; binding is done by configuring components.
 */
public class NucleusInitialContextFactory implements InitialContextFactory
{
  /** A read-only context over the global container's components. */
  public Context getInitialContext(Hashtable<?, ?> pEnvironment) {
    return (Context) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Context.class },
      (proxy, method, args) -> {
        switch (method.getName()) {
          case "lookup":
            return lookup(String.valueOf(args[0]));
          case "close":
            return null;
          case "getEnvironment":
            return new Hashtable<>(pEnvironment);
          case "toString":
            return "NucleusContext";
          case "hashCode":
            return System.identityHashCode(proxy);
          case "equals":
            return proxy == args[0];
          default:
            throw new OperationNotSupportedException(method.getName());
        }
      });
  }

  /** The component at a path, after the scheme the name may carry (scheme:/path). */
  static Object lookup(String pName) throws NamingException {
    pName = pName.substring(pName.indexOf(":/") + 1);
    Nucleus nucleus = Nucleus.getGlobalNucleus();
    Object component = (nucleus == null) ? null : nucleus.resolveName(pName);
    if (component == null)
      throw new NameNotFoundException(pName);
    return component;
  }
}
