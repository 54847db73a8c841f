package atg.scenario.xref.parser;

import atg.nucleus.ServiceException;
import atg.process.ProcessException;
import atg.scenario.xref.ScenarioXrefInfo;

import org.w3c.dom.Element;

/**
 * This class extends the XrefSDLParser by parsing events.
 */
public class EventXrefSDLParser extends XrefSDLParser {

	//-------------------------------------
	/** Class version string */
	public static String CLASS_VERSION =
	    "$Id: //product/DSS/version/11.2/Java/atg/scenario/xref/parser/EventXrefSDLParser.java#3 $$Change: 1174377 $";

    /**
     * This method is called by the <code>parseSDLDocument</code>
     * method of the super class. It parses the <event name=""/>
     * tags and adds them to the xref.
     */
    @Override
    protected void parseSegment(Element pElement, ScenarioXrefInfo pInfo)
        throws ProcessException
    {
        // A null or empty result means the segment has no events, and nothing is added.
        Element[] eventElements = getEventElements(pElement);
        if ((eventElements == null) || (eventElements.length == 0)) {
            return;
        }

        // Events are added one item per element, in array order.
        for(int i = 0; i < eventElements.length; i++)  {
            Element eventElement = eventElements[i];
            parseEventElement(eventElement, pInfo);
        }

    }

    /**
     * This method parses the <event name=""/> tag. It gets the
     * event type, creates a XrefItem and adds it to the scenario
     * xref.
     */
    @Override
    protected void parseEventElement(Element pEventElement, ScenarioXrefInfo pInfo)
        throws ProcessException
    {
        // A null element is skipped silently rather than treated as an error.
        if (pEventElement == null)
            return;

        Element eventNameElement = getFirstChildElement(pEventElement, "event-name");
        // The event type is read with getNonEmptyElementContents, whereas the action parser uses
        // getElementContents.
        String eventType = getNonEmptyElementContents(eventNameElement);

        pInfo.addXrefItem(createXrefItem("event", eventType), true);
    }

    //------------------------------------------
    /**
     * Service Startup
     */
    @Override
    public void doStartService() throws ServiceException
    {
        if (isLoggingDebug())
            logDebug("EventXrefSDLParser started");
    }
}
