package atg.ui.scenario.expression;

import atg.reporting.dataset.DatasetDescriptor;
import atg.service.registry.Descriptor;

/**
 * Restricts the dataset choice to datasets that accept audit data, in place of the JMS event type
 * check made by DatasetChoiceExpression.
 */
public class AuditTrailDatasetChoiceExpression extends DatasetChoiceExpression
{

  //-------------------------------------
  // class members
  //-------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/expression/AuditTrailDatasetChoiceExpression.java#3 $$Change: 1174377 $";
  
  //-------------------------------------

  /**
   * Constructor
   */
  public AuditTrailDatasetChoiceExpression()
  {

  }

  /**
   * Override that indicates the DatasetDescriptors that accept audit
   * data will be valid. Descriptors that are not DatasetDescriptors are
   * always valid.
   */
  protected boolean validateItem(Descriptor d)
  {
    if(d instanceof DatasetDescriptor) {
      DatasetDescriptor dd = (DatasetDescriptor)d;
      // No event type is passed, so the current event scope has no effect here.
      return dd.isAccepting("audit", null);
    }
    
    return true;
  }
}


//-------------------------------------
// end of AuditTrailDatasetChoiceExpression
//-------------------------------------
