// Stand-in for the platform interface atg.service.registry.RegistryTreeObjectFactory: wraps descriptors in tree objects.
package atg.service.registry;

/**
 * Creates the tree object that presents a registry document.
 */
public interface RegistryTreeObjectFactory
{
  /** The tree object of a descriptor. */
  public RegistryTreeObject createObject(Descriptor pDescriptor);
}
