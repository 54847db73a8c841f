package atg.scenario.action;

import atg.core.util.ResourceUtils;
import atg.process.ProcessException;
import atg.process.ProcessExecutionContext;
import atg.process.action.ActionImpl;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.scenario.dms.DSSMessageSource;
import atg.scenario.targeting.RepositoryItemSlot;
import atg.scenario.targeting.Slot;
import atg.service.dynamo.LangLicense;
import atg.targeting.Targeter;
import atg.targeting.TargetingException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * The fill-slot action: adds items to the slot given by the parameter slot (a slot, or its
 * component path) and then fires the slot-items-filled message through the slot's message
 * source. The items are the
 * value of the parameter items (repository items, a collection or array of values, or a
 * comma-separated text whose parts are the ids of items of a repository item slot, or values of
 * the slot's value type) and the results of the targeter component named by the parameter
 * targeter.
 */
public class FillSlot extends ActionImpl
{
  static final String MY_RESOURCE_NAME = "atg.scenario.ScenarioResources";
  private static ResourceBundle sResourceBundle =
    ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

  /** The component path of the slot to fill. */
  public static final String PARAM_SLOT = "slot";
  /** The items to add. */
  public static final String PARAM_ITEMS = "items";
  /** The component path of a targeter whose results are added. */
  public static final String PARAM_TARGETER = "targeter";

  /** Stores the slot (required), items and targeter parameters. */
  public void initialize(Map pParameters) throws ProcessException {
    storeRequiredParameter(pParameters, PARAM_SLOT, null);
    storeOptionalParameter(pParameters, PARAM_ITEMS, null);
    storeOptionalParameter(pParameters, PARAM_TARGETER, String.class);
  }

  /** Adds the items to the slot and fires the slot-items-filled message. */
  protected void executeAction(ProcessExecutionContext pContext) throws ProcessException {
    Object path = getParameterValue(PARAM_SLOT, pContext);
    Object component = (path instanceof String) ? pContext.resolveName((String) path) : path;
    if (!(component instanceof Slot))
      throw new ProcessException(message("fillSlotNoSlot", path));
    Slot slot = (Slot) component;
    List items = new ArrayList();
    Object value = getParameterValue(PARAM_ITEMS, pContext);
    if (value instanceof String) {
      for (String part : ((String) value).split(",")) {
        if (part.trim().length() > 0)
          items.add(toItem(slot, part.trim()));
      }
    }
    else if (value instanceof Collection)
      items.addAll((Collection) value);
    else if (value instanceof Object[])
      items.addAll(Arrays.asList((Object[]) value));
    else if (value != null)
      items.add(value);
    String targeter = (String) getParameterValue(PARAM_TARGETER, pContext);
    if (targeter != null) {
      Object named = pContext.resolveName(targeter);
      if (!(named instanceof Targeter))
        throw new ProcessException(message("fillSlotNoTargeter", targeter));
      try {
        Object[] results = ((Targeter) named).target(pContext);
        if (results != null)
          items.addAll(Arrays.asList(results));
      }
      catch (TargetingException exc) {
        throw new ProcessException(message("fillSlotCantTarget", targeter), exc);
      }
    }
    slot.addAll(items);
    ((DSSMessageSource) pContext.resolveName(slot.getMessageSourcePath())).fireSlotItemsFilledMessage(slot);
  }

  /**
   * The item a text stands for in a slot: the item of that id for a repository item slot, else
   * the value of the slot's value type (a date as yyyy-MM-dd), else the text.
   */
  Object toItem(Slot pSlot, String pText) throws ProcessException {
    try {
      if (pSlot instanceof RepositoryItemSlot) {
        RepositoryItemSlot slot = (RepositoryItemSlot) pSlot;
        Repository repository = (Repository) pSlot.resolveName(slot.getRepositoryPath() != null
                                                               ? slot.getRepositoryPath() : slot.getRepositoryName());
        Object item = repository.getItem(pText, slot.getItemDescriptorName());
        if (item == null)
          throw new ProcessException(message("fillSlotNoItem", pText));
        return item;
      }
      Class type = pSlot.getValueType();
      if (type == null || type == String.class)
        return pText;
      if (type == Date.class)
        return new SimpleDateFormat("yyyy-MM-dd").parse(pText);
      return type.getMethod("valueOf", String.class).invoke(null, pText);
    }
    catch (ProcessException exc) {
      throw exc;
    }
    catch (Exception exc) {
      throw new ProcessException(message("fillSlotInvalidItem", pText), exc);
    }
  }

  /** A message of the resources with one argument. */
  static String message(String pKey, Object pArg) {
    return ResourceUtils.getMsgResource(pKey, MY_RESOURCE_NAME, sResourceBundle, new Object[] { pArg });
  }

  /** @return fillSlot */
  public String getActionName() {
    return "fillSlot";
  }
}
