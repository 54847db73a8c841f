package atg.scenario.xref.converter;

import atg.core.util.ResourceUtils;
import atg.process.ProcessException;
import atg.process.configuration.ActionDescriptor;
import atg.process.configuration.ActionRegistry;
import atg.process.configuration.ProcessManagerConfiguration;
import atg.scenario.ScenarioManagerService;
import atg.service.dynamo.LangLicense;

import java.util.ResourceBundle;

/**
 * Converter for action references.
 * <P> This class handles converting XrefItems referring to actions
 * from their internal database target to their user friendly names.
 * <BR> This is accomplished by looking up the user friendly name 
 * using the ProcessManagerConfiguration.
 * @see ProcessManagerConfiguration
 */
public class ActionConverter extends ReferenceTargetConverterImpl
{
	//-------------------------------------
	/** Class version string */
	public static String CLASS_VERSION =
	    "$Id: //product/DSS/version/11.2/Java/atg/scenario/xref/converter/ActionConverter.java#3 $$Change: 1174377 $";
	
	//-------------------------------------
	/** This is for loading properties in the correct locale */
	static final String MY_RESOURCE_NAME = "atg.scenario.ScenarioResources";

    /**
     * The bundle is loaded once, when the class is loaded, in the licensed default locale. If it
     * cannot be found, class loading fails and no converter of this type can be created.
     */
    private static ResourceBundle sResourceBundle = ResourceBundle.getBundle("atg.scenario.ScenarioResources",
                                                                      LangLicense.getLicensedDefault());
    /**
     * Gatekeeper service to get a copy of the configuration
     */
    transient ScenarioManagerService mScenarioManagerService;

    //-----------------------------------
    /**
     * Set the ScenarioManagerService
     * @param pScenarioManagerService the ScenarioManagerService
     * @see atg.scenario.ScenarioManagerService
     */
    public void setScenarioManagerService(ScenarioManagerService pScenarioManagerService) {
        // The field is transient, so a deserialized converter has no service until this is called
        // again; until then, lookups throw converterNoScenarioManager.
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



    //-----------------------------------
    /**
     * Create a converter without a type
     */
    public ActionConverter()
    {
    }

    //-----------------------------------
    /**
     * Create a converter for the specified type
     * @param pReferenceType the reference type
     */
    public ActionConverter(String pReferenceType)
    {
        super(pReferenceType);
    }


    /**
     * get the item's display name given its database target
     * @param pString the action name to look up
     * @exception ProcessException thrown when an exception occurs
     * @return the display name of the action, or pString if no such action is registered
     */
    @Override
    public Object getXrefItemValue(String pString)
        throws ProcessException
    {
        // A null target is rejected outright rather than returned as its own display name.
        if (pString == null) {
            Object[] args = { "null", "java.util.String" };
            throw new ProcessException(ResourceUtils.getMsgResource("converterInvalidClass",
                                                                    MY_RESOURCE_NAME,
                                                                    sResourceBundle,
                                                                    args));
        }

        // The configuration is fetched from the service on every call, so actions registered later
        // are found without rebuilding the converter.
        ScenarioManagerService sms = getScenarioManagerService();   // who is holding the configuration

        if (sms == null)
            throw new ProcessException(ResourceUtils.getMsgResource("converterNoScenarioManager",
                                                                    MY_RESOURCE_NAME,
                                                                    sResourceBundle));

        ProcessManagerConfiguration smc = sms.getProcessManagerConfiguration();
        ActionRegistry actionRegistry = smc.getActionRegistry();

        ActionDescriptor[] actions = actionRegistry.getActions();

        // Linear scan over every registered action. The first action whose name matches wins.
        for (int i = 0; i < actions.length; i++)
        {
            ActionDescriptor action = actions[i];

            String currentActionName = action.getName();

            // Calling equals on pString, which is non-null here, lets an action with a null name
            // simply not match.
            if (pString.equals(currentActionName)) {
                String displayName = action.getDisplayName();

                // A registered action with no display name is an error, while an unregistered name
                // falls through and is returned unchanged.
                if (displayName == null) {
                    Object[] args = { "action", pString };
                    throw new ProcessException(ResourceUtils.getMsgResource("converterNoDisplayName",
                                                                            MY_RESOURCE_NAME,
                                                                            sResourceBundle,
                                                                            args));
                }
                return displayName;
            }
        }
        // if we can't find it in the ActionRegistry then the internal target is the
        // display name
        return pString;
    }
}
