/*
 * Lets a scenario expression pick a repository item slot from the components listed under the slot
 * registry path, and pushes the chosen slot's repository and item descriptor into the shared
 * ProcessExpressionContext. getComponentList asks the project's component client for the
 * components at that path together with their configuration. It returns those components as
 * choices and caches each configuration by pathname in mSlotConfigurationMap. After initialization
 * and after each change of choice, updateRepositoryInfo reads the current choice's pathname, finds
 * its cached configuration and copies the configured repository and item descriptor names into the
 * context. A lookup can only succeed once getComponentList has filled the cache.
 */
package atg.ui.scenario.expression;

import atg.nucleus.ConfigurationConstant;
import atg.nucleus.ConfigurationProperty;
import atg.nucleus.ConfigurationState;
import atg.scenario.targeting.RepositoryItemSlot;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.model.ComponentClient;
import atg.ui.component.model.ComponentTreeObject;
import atg.ui.expreditor.TokenExpression;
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
 * ChoiceExpression implementation suitable to choose a RepositoryItemSlot
 */
public class RepositoryItemSlotChoiceExpression extends ComponentChoiceExpression {

  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/expression/RepositoryItemSlotChoiceExpression.java#3 $$Change: 1174377 $";

  static String SLOT_CONTEXT_PATH = "/atg/registry/Slots";

  // Holds a mapping of config objects with corresponding ComponentTreeObject names (pathnames)
  // <String nameOfSlot, ConfigurationState configurationProperties>
  Map mSlotConfigurationMap = new HashMap(10);
  
  //--------------------------------------------------------------------------
  // Construction

  public RepositoryItemSlotChoiceExpression()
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
    // Runs after the superclass setup, so the context reflects whatever choice is current once
    // initialization is done.
    updateRepositoryInfo();
  }

  public void setChoiceIndex(int i)
  {
    super.setChoiceIndex(i);
    // Refreshes the context after the superclass has switched the current choice, so the
    // repository and item type follow the selection.
    updateRepositoryInfo();
  }

  //--------------------------------------------------------------------------
  // RepositoryItemSlotChoiceExpression methods

  private void updateRepositoryInfo()
  {
    // Both values start null and are always written to the context at the end, so an invalid or
    // unknown choice clears any values a previous choice left there.
    String itemRepository = null;
    String itemType = null;
    ProcessExpressionContext ctx = (ProcessExpressionContext) getContext();

    if (getCurrentChoice() != null && getCurrentChoice().getConstruct() != INVALID_TOKEN) {
      TokenExpression tokenExpression = (TokenExpression) getCurrentChoice();
      Object currentValue = tokenExpression.getValue(); // this is a pathname like "/atg/registry/Slots/MyRepositoryItemSlot

      ConfigurationState slotState = (ConfigurationState) mSlotConfigurationMap.get(currentValue);
      if (slotState != null) {
        ConfigurationProperty property = slotState.getProperty("repositoryName");
        if (property instanceof ConfigurationConstant) {
          ConfigurationConstant constant = (ConfigurationConstant) property;
          itemRepository = (String) constant.getConstantValue();
        }
        // repositoryPath is read only when repositoryName gave nothing. A slot configured with
        // repositoryName /X and repositoryPath /Y yields /X, while one with only repositoryPath /Y
        // yields /Y; a property that is missing or is not a constant counts as nothing.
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
   * Validates the component.
   * Only returns RepositoryItemSlot components.
   * @param pComponent - the component to be validated
   * @return true if the component is a RepositoryItemSlot
   */
  protected boolean validateComponent(ComponentTreeObject pComponent)
  {
    return RepositoryItemSlot.class.isAssignableFrom(pComponent.getComponentClass());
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
      // No slot directory means no choices.
      return Collections.EMPTY_LIST;
    }
    List componentList = new ArrayList();

    // Cleared before refilling, so configurations of slots that are no longer listed cannot be
    // found by a later lookup.
    mSlotConfigurationMap.clear(); // remove old mapping
    // build mapping of <String slotPathName, ConfigurationState slotProps>
    for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
      Map.Entry entry = (Map.Entry) it.next();
      ComponentTreeObject cto = (ComponentTreeObject) entry.getKey();
      ConfigurationState config = (ConfigurationState) entry.getValue();
      String pathname = cto.getPathname();
      mSlotConfigurationMap.put(pathname, config);

      componentList.add(cto);
    }
    return componentList;
  }
}
