package atg.reporting.dataset;

import atg.nucleus.GenericService;
import atg.service.registry.Descriptor;
import atg.service.registry.MetaDocumentTranslator;
import atg.service.registry.Registry;
import atg.service.registry.RegistryException;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.w3c.dom.Document;

/**
 * DatasetMetaTranslator implements a specialized metaDocumentTranslator
 * to create DatasetDescriptors and populate their meta information.
 *
 **/
 
public class DatasetMetaTranslator extends GenericService implements DatasetConstants, MetaDocumentTranslator {
  
  /**
   * CLASS_VERSION
   */
  public static String CLASS_VERSION =
  "$Id: //product/DSS/version/11.2/Java/atg/reporting/dataset/DatasetMetaTranslator.java#3 $$Change: 1174377 $";


  Registry mMapperRegistry = null;


  /** Create an uninitialized DatasetMetaTranslator.
   */
  public DatasetMetaTranslator () {
  }


  /**
   * Specify mapper registry.
   * Set the mapper registry to be used to match
   * a dataset to its acting mapper.
   *
   * @param pRegistry the registry to set to
   */
  public void setMapperRegistry (Registry pRegistry) {
    mMapperRegistry = pRegistry;
  }


  /**
   * Returns the mapper registry.
   *
   * @return Registry is the mapper registry of this translator
   */
  public Registry getMapperRegistry () {
    return mMapperRegistry;
  }


  /**
   * MetaDocumentTranslator interface implementation.
   * Creates a DatasetDescriptor from an XML Meta document.
   *
   * @param pDocument is the meta document in XML Document
   * @param pPath is the descriptor ID; if null, the ID is taken from the document
   * @return Descriptor
   */
  public Descriptor fromDocument (Document pDocument, String pPath) {
    DatasetDescriptor descriptor = new DatasetDescriptor(pDocument, pPath);
    // Without a mapper registry, the descriptor is returned as read. It has no accepting map, so
    // it accepts every value, and its timekey is left unnormalised.
    if( mMapperRegistry != null ) {
      String mapperName = descriptor.getValue("mapper");
      if( mapperName == null ) {
        if (isLoggingError() ) logError("Dataset " +  descriptor.getID() + " <mapper> tag is null.");
        // This early return also skips the timekey normalisation below.
        return descriptor;
      } else {

        // If the dataset has been defined as read only, set an accepting
        // map with a "read-only" entry instead of the mapper's accepting data.

        String readOnlyValue = descriptor.getValue("read-only");
        // Only the exact lowercase "true" counts. A read-only dataset skips the mapper lookup
        // entirely. Its map holds only "read-only", so isAccepting rejects every other context.
        if ("true".equals(readOnlyValue)) {
          Vector vector = new Vector();
          vector.addElement("true");
          Map contextMap = new HashMap();
          contextMap.put("read-only", vector);
          descriptor.setAcceptingMap(contextMap);
        }

        // check if the mapper can be found.
        else {

          Mapper mapper = null;
          try {
            // A registry error is swallowed and handled the same way as a mapper that is not
            // found.
            mapper = (Mapper)mMapperRegistry.getItem(mapperName);
          }
          catch( RegistryException re ) {}

          if( mapper != null ) {
            // The mapper's path ID is set to the name it was looked up under.
            mapper.setPathID(mapperName);
            // The map is stored, not copied, so later changes to the mapper's map show through the
            // descriptor.
            descriptor.setAcceptingMap(mapper.getAcceptingData());
          }
          else if (isLoggingError() ) logError("Dataset " +  descriptor.getID() + " <mapper> cannot be found.");
        }
      }

      String timeKey = descriptor.getValue("timekey");
      // Normalised to exactly "true" or "false". Missing, "TRUE" or any other value becomes
      // "false".
      descriptor.setValue("timekey", (((timeKey != null) && (timeKey.equals("true")))? "true":"false"));
    }

    return descriptor;
  }
}
