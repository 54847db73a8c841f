// Stand-in for the platform class atg.ui.common.model.RegistryAgent: the server side of the admin client's registry access.
package atg.ui.common.model;

import atg.nucleus.GenericService;
import atg.service.registry.DocumentTranslator;
import atg.service.registry.Registry;
import atg.service.registry.RegistryException;
import atg.service.registry.Translator;

/**
 * Reads and stores the items of the container's registries, named by component path.
 */
public class RegistryAgent extends GenericService
{
  /** The registry component at a path. */
  Registry getRegistry(String pRegistryName) throws RegistryException {
    Object registry = resolveName(pRegistryName);
    if (!(registry instanceof Registry))
      throw new RegistryException("No registry " + pRegistryName, null);
    return (Registry) registry;
  }

  /**
   * The item at a path of a registry as a document translator makes it (the translator gets
   * the item's path as its context, so pContext is not used), or its bytes if the translator
   * is null; null if there is no such item.
   */
  public Object getItem(String pRegistryName, String pPath, Object pContext, Translator pTranslator)
    throws RegistryException
  {
    return getRegistry(pRegistryName).getItem(pPath, (DocumentTranslator) pTranslator);
  }

  /** Stores document bytes at a path of a registry; context and translator do not apply to bytes. */
  public void putItem(String pRegistryName, String pPath, byte[] pBytes, Object pContext, Object pTranslator)
    throws RegistryException
  {
    getRegistry(pRegistryName).putItem(pPath, pBytes);
  }
}
