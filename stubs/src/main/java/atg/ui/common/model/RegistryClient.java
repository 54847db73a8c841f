// Stand-in for the platform class atg.ui.common.model.RegistryClient: the admin client's view of the server's registries.
package atg.ui.common.model;

import atg.service.registry.RegistryException;
import atg.service.registry.RegistryTreeObject;
import atg.service.registry.SimpleDOMDescriptor;
import atg.ui.component.model.ComponentClient;

/**
 * Lists, reads, stores and removes the documents of the server's registries (components named
 * by their absolute names) through the component client. A failed call is reported and
 * answered with nothing (an empty list, null, false).
 */
public class RegistryClient
{
  ComponentClient mComponentClient;

  /** Creates the client over the component client. */
  public RegistryClient(ComponentClient pComponentClient) {
    mComponentClient = pComponentClient;
  }

  /** Drops the client's copy of a registry item; it keeps none. */
  public void flushItem(String pRegistryName, String pPath) {
  }

  /** The tree objects of all documents of a registry, in path order. */
  public RegistryTreeObject[] listItems(String pRegistryName) {
    Object items = call(pRegistryName, "listItems", new Class[] { String.class }, new Object[] { "/" });
    return items == null ? new RegistryTreeObject[0] : (RegistryTreeObject[]) items;
  }

  /** The descriptors of all documents of a registry, in path order. */
  public atg.service.registry.Descriptor[] getDescriptors(String pRegistryName) {
    Object descriptors = call(pRegistryName, "getDescriptors", new Class[] { String.class }, new Object[] { "/" });
    return descriptors == null ? new atg.service.registry.Descriptor[0] : (atg.service.registry.Descriptor[]) descriptors;
  }

  /**
   * The tree object of the document at a path; if there is none but the registry has a folder
   * there, a tree object of the folder (its path ending with '/'); else a RegistryException.
   */
  public RegistryTreeObject getTreeObject(String pRegistryName, String pPath) throws RegistryException {
    for (RegistryTreeObject item : listItems(pRegistryName)) {
      if (item.getPathname().equals(pPath))
        return item;
    }
    if (!Boolean.TRUE.equals(call(pRegistryName, "isDirectory", new Class[] { String.class }, new Object[] { pPath })))
      throw new RegistryException("No item " + pPath + " in " + pRegistryName, null);
    return new RegistryTreeObject(new SimpleDOMDescriptor(pPath.endsWith("/") ? pPath : pPath + "/", null));
  }

  /**
   * A name for a new document or folder of a folder: the given name, or, if the folder has an
   * item of that name, the name followed by the first number it has none of.
   */
  public String getUniquePathname(String pRegistryName, String pFolder, String pName) throws RegistryException {
    String folder = pFolder.endsWith("/") ? pFolder : pFolder + "/";
    String name = pName;
    for (int i = 1; exists(pRegistryName, folder + name); i++)
      name = pName + i;
    return name;
  }

  /** True if the registry has a document or folder at a path. */
  boolean exists(String pRegistryName, String pPath) {
    try {
      getTreeObject(pRegistryName, pPath);
      return true;
    }
    catch (RegistryException exc) {
      return false;
    }
  }

  /** Makes a folder at a path of a registry; true if it was made. */
  public boolean addDirectory(String pRegistryName, String pPath) throws RegistryException {
    return Boolean.TRUE.equals(call(pRegistryName, "addDirectory", new Class[] { String.class }, new Object[] { pPath }));
  }

  /** The bytes of the document at a path, or null. */
  public byte[] getItem(String pRegistryName, String pPath) {
    return (byte[]) call(pRegistryName, "getItem",
                         new Class[] { String.class, atg.service.registry.DocumentTranslator.class },
                         new Object[] { pPath, null });
  }

  /** Stores document bytes at a path; true if stored. */
  public boolean putItem(String pRegistryName, String pPath, byte[] pBytes) {
    return call(pRegistryName, "putItem", new Class[] { String.class, Object.class }, new Object[] { pPath, pBytes }) != FAILED;
  }

  /** Removes the document at a path; true if removed. */
  public boolean removeItem(String pRegistryName, String pPath) {
    return Boolean.TRUE.equals(call(pRegistryName, "removeItem", new Class[] { String.class }, new Object[] { pPath }));
  }

  static final Object FAILED = new Object();

  /** Calls a method of a registry component; FAILED (or null for a read) if the call fails. */
  Object call(String pRegistryName, String pMethod, Class[] pTypes, Object[] pArgs) {
    try {
      return mComponentClient.invokeComponentMethod(pRegistryName, pMethod, pTypes, pArgs, true);
    }
    catch (Exception exc) {
      exc.printStackTrace();
      return pMethod.startsWith("put") ? FAILED : null;
    }
  }
}
