package atg.ui.scenario.expression;

import atg.nucleus.ConfigurationConstant;
import atg.nucleus.ConfigurationProperty;
import atg.nucleus.ConfigurationState;
import atg.scenario.targeting.Slot;
import atg.ui.component.model.ComponentClient;
import atg.ui.component.model.ComponentTreeObject;
import atg.ui.expreditor.targeting.ComponentChoiceExpression;
import atg.ui.process.expression.ProcessExpressionContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A ChoiceExpression that chooses from this project's active slots.
 */
public class ActiveSlotChoiceExpression extends ComponentChoiceExpression
{

  //-------------------------------------
  // class members
  //-------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/expression/ActiveSlotChoiceExpression.java#3 $$Change: 1174377 $";

  // The location of Slots in the component tree
  static String SLOT_CONTEXT_PATH = "/atg/registry/Slots";
  
  //-------------------------------------
  // properties
  //-------------------------------------
  Map mSlotConfigurationMap = new HashMap(11);

  //-------------------------------------

  /**
   * Constructor.
   */
  public ActiveSlotChoiceExpression()
  {
  }
  
  //-------------------------------------
  // subclass overridables
  //-------------------------------------

  /**
   * Returns true if the given ComponentTreeObject is a Slot. Whether the
   * slot is active is not checked here.
   */
  @Override
  protected boolean validateComponent(ComponentTreeObject pComponent)
  {
    // Any subclass of Slot also passes, since isAssignableFrom accepts every class assignable to
    // Slot. Whether the slot is active is decided only in getComponentList.
    if (!Slot.class.isAssignableFrom(pComponent.getComponentClass())) {
      return false;
    }
    
    return true;
  }
  
  /**
   * Get a List of slots that are active at design time.
   */
  @Override
  protected List getComponentList()
  {
    // The context must be a ProcessExpressionContext, or the cast throws ClassCastException.
    ComponentClient client =
      ((ProcessExpressionContext)getContext()).getProjectModel().getComponentClient();
    // Keys are the slot components under SLOT_CONTEXT_PATH and values their ConfigurationState. A
    // null result gives an empty list rather than null.
    TreeMap components = client.listComponentsWithConfig(SLOT_CONTEXT_PATH);
    if (components == null) {
      return Collections.EMPTY_LIST;
    }

    // once we have the config we need to check the generation
    List componentList = new ArrayList();
    // A slot counts as active only when its "generation" property is a ConfigurationConstant whose
    // value equals Integer 0. A missing or non-constant property excludes the slot.
    Integer activeValue = new Integer(0);
    Iterator i = components.entrySet().iterator();
    while (i.hasNext())
    {
      // Slots come out in the TreeMap's key order, and that order is kept in the returned list.
      Map.Entry me = (Map.Entry) i.next();

      ComponentTreeObject cto = (ComponentTreeObject) me.getKey();
      ConfigurationState slotState = (ConfigurationState) me.getValue();

      // grab property
      ConfigurationProperty generationProperty = slotState.getProperty("generation");

      // get generation
      if(generationProperty instanceof ConfigurationConstant
         && ((ConfigurationConstant)generationProperty).getConstantValue().equals(activeValue))
      {
        // is active
        componentList.add(cto);
      }
    }

    return componentList;
    
  }
}


//-------------------------------------
// end of ActiveSlotChoiceExpression
//-------------------------------------
