package atg.ui.scenario.expression;

import atg.repository.RepositoryItem;
import atg.ui.component.model.ComponentClient;
import atg.ui.expreditor.ClassType;
import atg.ui.expreditor.ExpressionType;
import atg.ui.expreditor.targeting.TargeterChoiceExpression;
import atg.ui.process.expression.ProcessExpressionContext;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Targeter choice for slots.
 */
public class CoercableSlotTargeterChoiceExpression extends TargeterChoiceExpression
{

  //-------------------------------------
  // class members
  //-------------------------------------

  public static String CLASS_VERSION = 
    "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/expression/CoercableSlotTargeterChoiceExpression.java#3 $ $Change: 1174377 $";

  //-------------------------------------

  /**
   * Constructor
   */
  public CoercableSlotTargeterChoiceExpression()
  {

  }

  //-------------------------------------

  /** The folders whose targeters are offered: the slots, and the registry's other targeters */
  static final String[] TARGETER_FOLDERS = { "/atg/registry/Slots", "/atg/registry" };

  /**
   * Gets the components configured in the targeter folders, of which the targeters are offered.
   * @return List
   */
  protected List getComponentList()
  {
    ComponentClient compClient = ((ProcessExpressionContext) getContext()).getProjectModel().getComponentClient();
    List componentList = new ArrayList();
    for (String folder : TARGETER_FOLDERS) {
      // The folder may not be configured
      TreeMap map = compClient.listComponentsWithConfig(folder);
      if (map != null)
        componentList.addAll(map.keySet());
    }
    return componentList;
  }

  //-------------------------------------

  public ExpressionType coerceType(ExpressionType pType)
  {
    // Accepts any ClassType whose class is RepositoryItem or a subtype, and returns the requested
    // type unchanged. Every other type yields null, and the superclass coercion is never
    // consulted.
    if (pType instanceof ClassType) {
      Class cl = ((ClassType)pType).getTypeClass();
      if (RepositoryItem.class.isAssignableFrom(cl)) {
        return pType;
      }
    }
    return null;
  }
}


//-------------------------------------
// end of CoercableSlotTargeterChoiceExpression
//-------------------------------------
