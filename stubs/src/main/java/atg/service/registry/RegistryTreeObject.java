// Stand-in for the platform class atg.service.registry.RegistryTreeObject: presents one registry document or folder.
package atg.service.registry;

import java.io.Serializable;

/**
 * Wraps the descriptor of a registry document (or of a folder, whose path ends with '/') for
 * presentation: its path, name, type (the name's extension) and version-control state.
 */
public class RegistryTreeObject implements Comparable, Serializable
{
  Descriptor mDescriptor;
  /** The display name, computed on first use. */
  protected String mDisplayName;
  boolean mAdded;
  boolean mCheckedOut;
  boolean mForeign;

  /** Creates the tree object of a descriptor. */
  public RegistryTreeObject(Descriptor pDescriptor) {
    mDescriptor = pDescriptor;
  }

  /** The path in the registry: the descriptor's ID. */
  public String getPathname() {
    return mDescriptor.getID();
  }

  /** True for a folder, whose path ends with '/'. */
  public boolean isDirectory() {
    return getPathname().endsWith("/");
  }

  /** The last part of the path. */
  public String getName() {
    String path = getPathname();
    if (path.endsWith("/"))
      path = path.substring(0, path.length() - 1);
    return path.substring(path.lastIndexOf('/') + 1);
  }

  /** The path of the folder holding this object, ending with '/'; null for the root. */
  public String getParentPathname() {
    String path = getPathname();
    if (path.equals("/"))
      return null;
    path = path.substring(0, path.length() - 1);
    return path.substring(0, path.lastIndexOf('/') + 1);
  }

  /** The path of the child of this folder that has the given name. */
  public String getChildPathname(String pName) {
    return getPathname() + pName;
  }

  /** The name shown to users; by default the name. */
  public String getDisplayName() {
    if (mDisplayName == null)
      mDisplayName = getName();
    return mDisplayName;
  }

  /** The type of the document: the extension of its name, or "" if it has none. */
  public String getType() {
    String name = getName();
    int dot = name.lastIndexOf('.');
    return dot < 0 ? "" : name.substring(dot + 1);
  }

  /** True if the document was added in the client and is not yet stored. */
  public boolean isAdded() {
    return mAdded;
  }

  /** True if the document is checked out for editing. */
  public boolean isCheckedOut() {
    return mCheckedOut;
  }

  /** Marks the document as checked out. */
  public void setCheckedOut(boolean pCheckedOut) {
    mCheckedOut = pCheckedOut;
  }

  /** True if the document is checked out by someone else. */
  public boolean isForeign() {
    return mForeign;
  }

  /** Folders first, then by path. */
  public int compareTo(Object pObject) {
    RegistryTreeObject other = (RegistryTreeObject) pObject;
    if (isDirectory() != other.isDirectory())
      return isDirectory() ? -1 : 1;
    return getPathname().compareTo(other.getPathname());
  }

  /** The path. */
  public String toString() {
    return getPathname();
  }
}
