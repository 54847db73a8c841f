package atg.ui.reporting.model;

import atg.service.registry.Descriptor;
import atg.service.registry.RegistryTreeObject;
import atg.service.registry.RegistryTreeObjectFactory;

import java.io.Serializable;

/**
 * This class is a <code>RegistryTreeObjectFactory</code> instance.  See interface definition for information.
 *
 * <p>$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/model/ReportingTreeObjectFactory.java#3 $</p>
 */
public class ReportingTreeObjectFactory 
implements RegistryTreeObjectFactory, Serializable 
{
  //----------------------------------------
  // class members
  //----------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/model/ReportingTreeObjectFactory.java#3 $$Change: 1174377 $";

  //----------------------------------------
  // methods
  //----------------------------------------

  /**
   * Creates a RegistryTreeObject instance.  Subclass this method if you
   * must override instantiation of the RegistryTreeObject.
   *
   * @return new RegistryTreeObject instance
   */
  public RegistryTreeObject createObject(Descriptor pDescriptor)
  {
    // Every descriptor produces a ReportingTreeObject, which is what lets compareTo and
    // getDisplayName assume that type for objects from this factory.
    return new ReportingTreeObject(pDescriptor);
  }
}
