package atg.scenario.xref.converter;

import atg.process.ProcessException;

/**
 * Converts the database target of an XrefItem to its displayable value.
 *
 */
public interface ReferenceTargetConverter
{
	//-------------------------------------
	/** Class version string */
	public static String CLASS_VERSION =
	    "$Id: //product/DSS/version/11.2/Java/atg/scenario/xref/converter/ReferenceTargetConverter.java#3 $$Change: 1174377 $";

    /**
     * get the item's value given the database target
     */
    public Object getXrefItemValue(String pString)
        throws ProcessException;


    /**
     * get the type of item this is an converter for
     */
    public String getReferenceType();

}
