package atg.scenario.xref.parser;

import atg.process.ProcessException;
import atg.scenario.xref.ScenarioXrefInfo;

import org.w3c.dom.Element;

/**
 * Adds a cross reference of type slot for each slot an event of a scenario names: a filter of
 * the event that compares the message property slotName (the component path of the slot that
 * sends a slot item request or slot items filled event) with a constant; and for each slot a
 * fill-slot action fills: its parameter slot, a constant.
 */
public class SlotXrefSDLParser extends XrefSDLParser
{
  /** The message property that names a slot. */
  static final String SLOT_NAME_PROPERTY = "slotName";

  /**
   * Adds a cross reference for the slot of a fill-slot action.
   */
  protected void parseActionElement(Element pActionElement, ScenarioXrefInfo pInfo)
    throws ProcessException
  {
    if (!"fillSlot".equals(getElementContents(getFirstChildElement(pActionElement, "action-name"))))
      return;
    for (Element param : getChildElements(pActionElement, "action-param")) {
      String slot = getNonEmptyElementContents(getFirstChildElement(param, "constant"));
      if ("slot".equals(param.getAttribute("name")) && slot != null)
        pInfo.addXrefItem(createXrefItem("slot", slot), true);
    }
  }

  /**
   * Adds a cross reference for each filter of the event on the slot name.
   */
  protected void parseEventElement(Element pEventElement, ScenarioXrefInfo pInfo)
    throws ProcessException
  {
    Element[] filters = getDescendantElements(pEventElement, "filter");
    for (int i = 0; i < filters.length; i++) {
      String property = getElementContents(getFirstChildElement(filters[i], "message-property"));
      String slot = getNonEmptyElementContents(getFirstChildElement(filters[i], "constant"));
      if (SLOT_NAME_PROPERTY.equals(property) && slot != null)
        pInfo.addXrefItem(createXrefItem("slot", slot), true);
    }
  }
}
