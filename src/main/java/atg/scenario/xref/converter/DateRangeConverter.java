package atg.scenario.xref.converter;

import atg.core.util.ResourceUtils;
import atg.process.ProcessException;
import atg.scenario.xref.XrefDateRange;
import atg.service.dynamo.LangLicense;

import java.util.ResourceBundle;

/**
 * Converter for date range references.
 * <P> This class handles converting XrefItems referring to date ranges
 * from their internal database target, two millisecond values joined
 * by SEPARATOR, to an XrefDateRange.
 * @see XrefDateRange
 */
public class DateRangeConverter extends ReferenceTargetConverterImpl
{
	//-------------------------------------
	/** Class version string */
	public static String CLASS_VERSION =
	    "$Id: //product/DSS/version/11.2/Java/atg/scenario/xref/converter/DateRangeConverter.java#3 $$Change: 1174377 $";

	//-------------------------------------
	/** This is for loading properties in the correct locale */
	static final String MY_RESOURCE_NAME = "atg.scenario.ScenarioResources";

    private static ResourceBundle sResourceBundle = ResourceBundle.getBundle("atg.scenario.ScenarioResources",
                                                                      LangLicense.getLicensedDefault());

    //---------------------------------------
    /** The xref separator between the two dates */
    public static String SEPARATOR = "-";


    //-----------------------------------
    /**
     * Create a converter without a type
     */
    public DateRangeConverter()
    {
    }

    //-----------------------------------
    /**
     * Create a converter for the specified type
     * @param pReferenceType the reference type
     */
    public DateRangeConverter(String pReferenceType)
    {
        super(pReferenceType);
    }


    /**
     * get the item's value given its database target
     * @param pString the start and end times in milliseconds, joined by SEPARATOR
     * @exception ProcessException thrown when an exception occurs
     * @return the XrefDateRange the string denotes
     */
    @Override
    public Object getXrefItemValue(String pString) throws ProcessException
    {
        if (pString == null) {
            Object[] args = { "null", "java.lang.String" };
            throw new ProcessException(ResourceUtils.getMsgResource("converterInvalidClass",
                                                                    MY_RESOURCE_NAME,
                                                                    sResourceBundle,
                                                                    args));
        }

        // The last separator is used so that a negative start value keeps its own sign. For
        // "-500-2000", the index is 4, giving start "-500" and end "2000".
        int dateSeparatorIndex = pString.lastIndexOf(SEPARATOR);
        if (dateSeparatorIndex < 0) {
            Object [] args = { pString, "atg.scenario.xref.XrefDateRange" };
            throw new ProcessException(ResourceUtils.getMsgResource("converterUnableToConvertString",
                                                                    MY_RESOURCE_NAME,
                                                                    sResourceBundle,
                                                                    args));
        }

        String startString = pString.substring(0, dateSeparatorIndex);
        String endString   = pString.substring(dateSeparatorIndex+1);

        // Each half is parsed on its own so the error message names the half that failed.
        // "1000-abc" reports "abc".
        Long startDate = null;
        try {
            startDate = new Long(startString);
        } catch (NumberFormatException exc) {
            Object [] args = {startString, "java.lang.Long"};
            throw new ProcessException(ResourceUtils.getMsgResource("converterUnableToConvertString",
                                                                    MY_RESOURCE_NAME,
                                                                    sResourceBundle,
                                                                    args),
                                       exc);
        }

        Long endDate = null;
        try {
            endDate = new Long(endString);
        } catch (NumberFormatException exc) {
            Object [] args = { endString, "java.lang.Long" };
            throw new ProcessException(ResourceUtils.getMsgResource("converterUnableToConvertString",
                                                                    MY_RESOURCE_NAME,
                                                                    sResourceBundle,
                                                                    args),
                                       exc);
        }


        // Start and end are passed as parsed, with no check that start precedes end.
        return new XrefDateRange(startDate.longValue(), endDate.longValue());
    }



}
