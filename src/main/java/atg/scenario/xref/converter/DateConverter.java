package atg.scenario.xref.converter;

import atg.core.util.ResourceUtils;
import atg.process.ProcessException;
import atg.service.dynamo.LangLicense;

import java.util.Date;
import java.util.ResourceBundle;

/**
 * Converter for date references.
 * <P> This class handles converting XrefItems referring to dates
 * from their internal database target to a Date object.
 */
public class DateConverter extends ReferenceTargetConverterImpl
{
	//-------------------------------------
	/** Class version string */
	public static String CLASS_VERSION =
	    "$Id: //product/DSS/version/11.2/Java/atg/scenario/xref/converter/DateConverter.java#3 $$Change: 1174377 $";

	//-------------------------------------
	/** This is for loading properties in the correct locale */
	static final String MY_RESOURCE_NAME = "atg.scenario.ScenarioResources";

    private static ResourceBundle sResourceBundle = ResourceBundle.getBundle("atg.scenario.ScenarioResources",
                                                                      LangLicense.getLicensedDefault());
    //-----------------------------------
    /**
     * Create a converter without a type
     */
    public DateConverter()
    {
    }

    //-----------------------------------
    /**
     * Create a converter for the specified type
     * @param pReferenceType the reference type
     */
    public DateConverter(String pReferenceType)
    {
        super(pReferenceType);
    }

    /**
     * get the item's value given its database target
     * @param pString the time in milliseconds, as a string
     * @exception ProcessException thrown when an exception occurs
     * @return the Date the string denotes
     */
    @Override
    public Object getXrefItemValue(String pString)
        throws ProcessException
    {
        if (pString == null) {
            throw new ProcessException(ResourceUtils.getMsgResource("converterInvalidClass",
                                                                    MY_RESOURCE_NAME,
                                                                    sResourceBundle));
        }

        Long dateLong = null;

        try {
            // Only a plain decimal long with an optional sign parses. "1.5", " 12" or "" each end
            // in a ProcessException that wraps the NumberFormatException.
            dateLong = new Long(pString);
        } catch (NumberFormatException exc) {
            Object [] args = {pString};
            throw new ProcessException(ResourceUtils.getMsgResource("converterUnableToConvertString",
                                                                    MY_RESOURCE_NAME,
                                                                    sResourceBundle,
                                                                    args),
                                       exc);
        }

        // The value is milliseconds since the epoch. For example, "86400000" gives a Date exactly
        // one day after the epoch, and "-1000" gives one second before it.
        return new Date(dateLong.longValue());
    }
}
