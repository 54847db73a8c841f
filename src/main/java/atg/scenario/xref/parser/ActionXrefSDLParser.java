package atg.scenario.xref.parser;

import atg.nucleus.ServiceException;
import atg.process.ProcessException;
import atg.scenario.xref.ScenarioXrefInfo;

import org.w3c.dom.Element;

/**
 * This class extends the XrefSDLParser by parsing actions.
 */
public class ActionXrefSDLParser extends XrefSDLParser {

	//-------------------------------------
	/** Class version string */
	public static String CLASS_VERSION =
	    "$Id: //product/DSS/version/11.2/Java/atg/scenario/xref/parser/ActionXrefSDLParser.java#3 $$Change: 1174377 $";

    /**
     * This method is called by the <code>parseSDLDocument</code>
     * method of the super class. It parses the <action name=""/>
     * tags and adds them to the xref.
     */
    @Override
    protected void parseSegment(Element pElement, ScenarioXrefInfo pInfo)
        throws ProcessException
    {
        // A null or empty result means the segment has no actions, and nothing is added.
        Element[] actionElements = getActionElements(pElement);
        if ((actionElements == null) || (actionElements.length == 0)) {
            return;
        }

        // Actions are added one item per element, in array order.
        for(int i = 0; i < actionElements.length; i++)  {
            Element actionElement = actionElements[i];
            parseActionElement(actionElement, pInfo);
        }
    }

    /**
     * This method parses the <action name=""/> tag. It gets the
     * action name, creates a XrefItem and adds it to the scenario
     * xref.
     */
    @Override
    protected void parseActionElement(Element pActionElement, ScenarioXrefInfo pInfo)
        throws ProcessException
    {
        // A null element is skipped silently rather than treated as an error.
        if (pActionElement == null)
            return;

        Element actionNameElement = getFirstChildElement(pActionElement, "action-name");
        // The name is read with getElementContents, whereas the event parser uses
        // getNonEmptyElementContents.
        String actionName = getElementContents(actionNameElement);
        pInfo.addXrefItem(createXrefItem("action", actionName), true);
    }


    //------------------------------------------
    /**
     * Service Startup
     */
    @Override
    public void doStartService() throws ServiceException
    {
        if (isLoggingDebug())
            logDebug("ActionXrefSDLParser started");

    }
}
