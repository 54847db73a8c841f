/*
 * Lets a scenario expression pick any slot whose value type is one of a few supported kinds. It
 * reports the chosen slot's value type and, for repository item slots, its repository and item
 * descriptor. getComponentList lists the components under the slot registry path with their
 * configuration, drops slots rejected by acceptSlot, and caches the configurations of the rest by
 * pathname. updateRepositoryInfo runs after initialization and after each choice change. It and
 * getType both resolve the current choice through that cache, so neither finds anything until
 * getComponentList has filled it.
 */
package atg.ui.scenario.expression;

import atg.nucleus.ConfigurationConstant;
import atg.nucleus.ConfigurationProperty;
import atg.nucleus.ConfigurationState;
import atg.repository.RepositoryItem;
import atg.scenario.targeting.RepositoryItemSlot;
import atg.scenario.targeting.Slot;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.model.ComponentClient;
import atg.ui.component.model.ComponentTreeObject;
import atg.ui.expreditor.ClassType;
import atg.ui.expreditor.ExpressionType;
import atg.ui.expreditor.TokenExpression;
import atg.ui.expreditor.targeting.ComponentChoiceExpression;
import atg.ui.process.expression.ProcessExpressionContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * ChoiceExpression implementation suitable to choose a Slot
 */
public class SlotChoiceExpression extends ComponentChoiceExpression {

  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/expression/SlotChoiceExpression.java#3 $ $Change: 1174377 $";

  private static String SLOT_CONTEXT_PATH = "/atg/registry/Slots";
  
  // Holds a mapping of config objects with corresponding ComponentTreeObject names (pathnames)
  // <String nameOfSlot, ConfigurationState configurationProperties>
  private Map mSlotConfigurationMap = new HashMap(10);
  
  //--------------------------------------------------------------------------
  // Construction

  public SlotChoiceExpression()
  {
  }

  //--------------------------------------------------------------------------
  // ChoiceExpression overrides

  /**
   *  Initialize the bean
   */
  public void initialize()
  {
    super.initialize();
    updateRepositoryInfo();
  }

  public void setChoiceIndex(int i)
  {
    super.setChoiceIndex(i);
    updateRepositoryInfo();
  }

  //--------------------------------------------------------------------------
  // SlotChoiceExpression methods

  private void updateRepositoryInfo()
  {
    // Written to the context as null whenever the choice is invalid, unknown or not a repository
    // item slot, which clears values left by an earlier choice.
    String itemRepository = null;
    String itemType = null;
    ProcessExpressionContext ctx = (ProcessExpressionContext) getContext();

    if (getCurrentChoice() != null && getCurrentChoice().getConstruct() != INVALID_TOKEN) {
      TokenExpression tokenExpression = (TokenExpression) getCurrentChoice();
      Object currentValue = tokenExpression.getValue(); // this is a pathname like "/atg/registry/Slots/MyRepositoryItemSlot

      ConfigurationState slotState = (ConfigurationState) mSlotConfigurationMap.get(currentValue);
      // Only repository item slots carry repository settings; any other slot leaves both context
      // values null.
      if (slotState != null && RepositoryItemSlot.class.isAssignableFrom(slotState.getComponentClass())) {
        ConfigurationProperty property = slotState.getProperty("repositoryName");
        if (property instanceof ConfigurationConstant) {
          ConfigurationConstant constant = (ConfigurationConstant) property;
          itemRepository = (String) constant.getConstantValue();
        }
        // repositoryName takes precedence: repositoryPath is consulted only when repositoryName is
        // absent, is not a constant, or is null.
        if (itemRepository == null) {
          property = slotState.getProperty("repositoryPath");
          if (property instanceof ConfigurationConstant) {
            ConfigurationConstant constant = (ConfigurationConstant) property;
            itemRepository = (String) constant.getConstantValue();
          }
        }
        property = slotState.getProperty("itemDescriptorName");
        if (property instanceof ConfigurationConstant) {
          ConfigurationConstant constant = (ConfigurationConstant) property;
          itemType = (String) constant.getConstantValue();
        }
      }
    }
    ctx.setItemRepository(itemRepository);
    ctx.setItemType(itemType);
  }

  /**
   * Accepts a slot when its valueType constant is missing or is a supertype of String, Double,
   * Long, Date or RepositoryItem. For example, Object is accepted, Number is accepted through
   * Double, and Integer is rejected. A null state or a non-constant valueType also counts as
   * accepted.
   */
  private boolean acceptSlot(ConfigurationState pSlotState)
  {
    Class valueType = null;
    
    ConfigurationProperty valueTypeProp = 
      (pSlotState != null ? pSlotState.getProperty("valueType") : null);

    if (valueTypeProp instanceof ConfigurationConstant) {
      ConfigurationConstant constant = (ConfigurationConstant) valueTypeProp;
      valueType = (Class) constant.getConstantValue();
    }

    if (valueType != null &&
        !valueType.isAssignableFrom(String.class) &&
        !valueType.isAssignableFrom(Double.class) &&
        !valueType.isAssignableFrom(Long.class) &&
        !valueType.isAssignableFrom(Date.class) &&
        !valueType.isAssignableFrom(RepositoryItem.class)) {
      return false;
    }
    return true;
  }

  /**
   * Validates the component.
   * Only returns Slot components.
   * @param pComponent - the component to be validated
   * @return true if the component is a Slot
   */
  protected boolean validateComponent(ComponentTreeObject pComponent)
  {
      // Accepts any component whose class is Slot or a subclass of it.
      return Slot.class.isAssignableFrom(pComponent.getComponentClass());
  }

  /**
   * Gets list of the component objects in /atg/registry/Slots directory
   * @return List
   */
  protected List getComponentList()
  {
    ProcessExpressionContext ctx = (ProcessExpressionContext) getContext();
    ProjectModel projectModel = ctx.getProjectModel();
    ComponentClient compClient = projectModel.getComponentClient();
    // <ComponentTreeObject comp, ConfigurationState config>
    TreeMap map = compClient.listComponentsWithConfig(SLOT_CONTEXT_PATH);

    // The context path may not exist
    if (map == null) {
      // No slot directory yields no choices.
      return Collections.EMPTY_LIST;
    }
    List componentList = new ArrayList();

    // Cleared before refilling, so a slot that is gone or is now rejected cannot be found by
    // updateRepositoryInfo or getType.
    mSlotConfigurationMap.clear(); // remove old mapping
    // build mapping of <String slotPathName, ConfigurationState slotProps>
    for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
      Map.Entry entry = (Map.Entry) it.next();
      ComponentTreeObject cto = (ComponentTreeObject) entry.getKey();
      ConfigurationState slotState = (ConfigurationState) entry.getValue();
      String pathname = cto.getPathname();
      if (acceptSlot(slotState)) {
        mSlotConfigurationMap.put(pathname, slotState);
        componentList.add(cto);
      }
    }
    return componentList;
  }

  /**
   * Reports the type of the value the chosen slot holds. It returns NONE when there is no valid
   * choice or its pathname is not cached, ANY when the slot has no constant valueType, and
   * otherwise a ClassType of that class, so a slot with valueType Double is typed as Double.
   */
  public ExpressionType getType()
  {
    ExpressionType expressionType = ExpressionType.NONE;
    if (getCurrentChoice() != null && getCurrentChoice().getConstruct() != INVALID_TOKEN) {
      TokenExpression tokenExpression = (TokenExpression) getCurrentChoice();
      Object currentValue = tokenExpression.getValue(); // this is a pathname like "/atg/registry/Slots/MyRepositoryItemSlot

      ConfigurationState slotState = (ConfigurationState) mSlotConfigurationMap.get(currentValue);
      if (slotState != null) {
        Class valueType = null;
        
        ConfigurationProperty valueTypeProp = slotState.getProperty("valueType");
      
        if (valueTypeProp instanceof ConfigurationConstant) {
          ConfigurationConstant constant = (ConfigurationConstant) valueTypeProp;
          valueType = (Class) constant.getConstantValue();
        }
        if (valueType == null) {
          expressionType = ExpressionType.ANY;
        } else {
          expressionType = new ClassType(valueType);
        }
      }
    }
    return expressionType;
  }
}
