package atg.scenario.xref.converter;

import atg.core.util.ResourceUtils;
import atg.dms.registry.MessageRegistry;
import atg.dms.registry.MessageType;
import atg.process.ProcessException;
import atg.scenario.ScenarioManagerService;
import atg.service.dynamo.LangLicense;

import java.util.ResourceBundle;

/**
 * Converter for event references.
 * <P> This class handles converting XrefItems referring to events
 * from their internal database target to their user friendly names.
 * <BR> This is accomplished by looking up the user friendly name 
 * using the MessageRegistry.
 * @see MessageRegistry
 */
public class EventConverter extends ReferenceTargetConverterImpl
{
	//-------------------------------------
	/** Class version string */
	public static String CLASS_VERSION =
	    "$Id: //product/DSS/version/11.2/Java/atg/scenario/xref/converter/EventConverter.java#3 $$Change: 1174377 $";
	
	//-------------------------------------
	/** This is for loading properties in the correct locale */
	static final String MY_RESOURCE_NAME = "atg.scenario.ScenarioResources";
	
    private static ResourceBundle sResourceBundle = ResourceBundle.getBundle("atg.scenario.ScenarioResources",
                                                                      LangLicense.getLicensedDefault());
    //-----------------------------------
    /**
     * Create a converter without a type
     */
    public EventConverter()
    {
    }

    //-----------------------------------
    /**
     * Create a converter for the specified type
     * @param pReferenceType the reference type
     */
    public EventConverter(String pReferenceType)
    {
        super(pReferenceType);
    }

    //-----------------------------------
    /**
     * Set the ScenarioManagerService
     * @param pScenarioManagerService the ScenarioManagerService
     * @see atg.scenario.ScenarioManagerService
     */
    public void setScenarioManagerService(ScenarioManagerService pScenarioManagerService) {
        // The field is transient, so after deserialization the service is null until set again,
        // and lookups throw converterNoScenarioManager.
        mScenarioManagerService = pScenarioManagerService;
    }

    //-----------------------------------
    /**
     * Gets the ScenarioManagerService
     * @return the current ScenarioManagerService
     * @see atg.scenario.ScenarioManagerService
     */
    public ScenarioManagerService getScenarioManagerService() {
        return mScenarioManagerService;
    }

    /**
     * Gatekeeper service to get a copy of the configuration
     */
    transient ScenarioManagerService mScenarioManagerService;


    /**
     * get the item's display name given its database target
     * @param pString the event type to look up
     * @exception ProcessException thrown when an exception occurs
     * @return the display name of the event, or pString if no such message type is registered
     */
    @Override
    public Object getXrefItemValue(String pString)
        throws ProcessException
    {
        if (pString == null) {
            Object[] args = { "null", "java.util.String" };
            throw new ProcessException(ResourceUtils.getMsgResource("converterInvalidClass",
                                                                    MY_RESOURCE_NAME,
                                                                    sResourceBundle,
                                                                    args));
        }

        // The registry is read through the service on each call, so later registrations are seen.
        ScenarioManagerService sms = getScenarioManagerService();

        if (sms == null)
            throw new ProcessException(ResourceUtils.getMsgResource("converterNoScenarioManager",
                                                                    MY_RESOURCE_NAME,
                                                                    sResourceBundle));

        MessageRegistry mr = sms.getMessageRegistry();

        // Lookup is by exact event type. An unregistered type is not an error and comes back
        // unchanged.
        MessageType mt = mr.getMessageType(pString);
        
        // an unregistered event type is its own display name
        if (mt == null)
            return pString;

        String displayName = mt.getDisplayName();
        // A registered type without a display name throws, unlike an unregistered one, so callers
        // see either a real display name or the raw type.
        if (displayName == null) {
            Object[] args = { "event", pString };
            throw new ProcessException(ResourceUtils.getMsgResource("converterNoDisplayName",
                                                                    MY_RESOURCE_NAME,
                                                                    sResourceBundle,
                                                                    args));
        }

        return displayName;
    }
}
