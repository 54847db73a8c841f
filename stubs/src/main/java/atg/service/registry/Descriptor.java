// Stand-in for the platform interface atg.service.registry.Descriptor: the meta information of one registry document.
package atg.service.registry;

import java.util.Iterator;

/**
 * Describes one document of a registry: its ID (its path in the registry) and named values.
 */
public interface Descriptor
{
  /** The path of the document in its registry, e.g. /folder/name.xml. */
  public String getID();

  /** The value stored under a key, or null. */
  public String getValue(String pKey);

  /** The keys of the values, or null if there are none. */
  public Iterator getKeys();
}
