package atg.reporting.dataset;

import atg.core.util.ResourceUtils;
import atg.nucleus.GenericService;
import atg.service.dynamo.LangLicense;
import atg.service.registry.DocumentTranslator;
import atg.service.registry.Registry;
import atg.service.registry.RegistryException;

import java.util.ResourceBundle;

import org.w3c.dom.Document;

/**
 * The item translator of the dataset and mapper registries: turns a mapper document into a
 * Mapper and a dataset document into a Dataset, with the mapper it names taken from the mapper
 * registry. The documents are only read.
 */
public class DatasetDocumentTranslator extends GenericService implements DatasetConstants, DocumentTranslator
{
  static final String MY_RESOURCE_NAME = "atg.reporting.dataset.DatasetResources";
  private static ResourceBundle sResourceBundle =
    ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

  Registry mMapperRegistry;

  /**
   * Sets the registry of the mappers that dataset documents name.
   * @param pRegistry the mapper registry
   */
  public void setMapperRegistry(Registry pRegistry) {
    mMapperRegistry = pRegistry;
  }

  /**
   * Reads a mapper or dataset document.
   * @param pDocument the document
   * @param pContext the document's registry path
   * @return a Mapper or a Dataset
   * @throws RegistryException if the document is neither, or its mapper cannot be read
   */
  public Object fromDocument(Document pDocument, Object pContext) throws RegistryException {
    String path = (String) pContext;
    String root = pDocument.getDocumentElement().getTagName();
    if (root.equals(MAPPER_TAG))
      return new Mapper(pDocument, path);
    if (!root.equals(DATASET_TAG))
      throw new RegistryException(ResourceUtils.getMsgResource("translatorUnknownDocument", MY_RESOURCE_NAME,
                                                               sResourceBundle, new Object[] { path, root }), null);
    String mapperName = new DatasetDescriptor(pDocument, path).getValue(MAPPER_TAG);
    Object mapper = (mapperName == null || mMapperRegistry == null) ? null : mMapperRegistry.getItem(mapperName);
    return new Dataset(pDocument, path, (mapper instanceof Mapper) ? (Mapper) mapper : null);
  }

  /**
   * Datasets and mappers are not stored back.
   * @throws RegistryException always
   */
  public void toDocument(Object pObject, Document pDocument, Object pContext) throws RegistryException {
    throw new RegistryException(ResourceUtils.getMsgResource("translatorReadOnly", MY_RESOURCE_NAME,
                                                             sResourceBundle, new Object[] { pContext }), null);
  }
}
