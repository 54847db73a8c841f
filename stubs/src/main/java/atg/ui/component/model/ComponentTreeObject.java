// Stand-in for the platform class atg.ui.component.model.ComponentTreeObject: a server component as the admin client lists it.
package atg.ui.component.model;

import atg.service.registry.RegistryTreeObject;
import atg.service.registry.SimpleDOMDescriptor;

/**
 * A component known by its path, with the name of its class.
 */
public class ComponentTreeObject extends RegistryTreeObject
{
  String mClassName;

  /** Creates the object of the component at a path, of a class. */
  public ComponentTreeObject(String pPath, String pClassName) {
    super(new SimpleDOMDescriptor(pPath, null));
    mClassName = pClassName;
  }

  /** The component's class. */
  public Class getComponentClass() {
    try {
      return Class.forName(mClassName);
    }
    catch (ClassNotFoundException exc) {
      throw new IllegalStateException("No class " + mClassName, exc);
    }
  }

  /** The name, as lists show it. */
  public String toString() {
    return getName();
  }
}
