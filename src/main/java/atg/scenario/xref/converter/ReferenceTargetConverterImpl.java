package atg.scenario.xref.converter;

import atg.process.ProcessException;

import java.io.Serializable;

/**
 * An Abstract class that implements atg.scenario.xref.converter.ReferenceTargetConverter
 * <P>It holds the reference type shared by the concrete converters.
 * @see atg.scenario.xref.converter.ReferenceTargetConverter
 */

public abstract class ReferenceTargetConverterImpl implements ReferenceTargetConverter, Serializable
{
	//-------------------------------------
	/** Class version string */
	public static String CLASS_VERSION =
	    "$Id: //product/DSS/version/11.2/Java/atg/scenario/xref/converter/ReferenceTargetConverterImpl.java#3 $$Change: 1174377 $";

    //-----------------------------------
    /** the type of converter this is for */
    String mReferenceType;

    //-----------------------------------
    /**
     * Set the referenceType
     * @param pReferenceType the referenceType in the range of the types of available XrefItems
     */
    public void setReferenceType(String pReferenceType) {
        // The type is a plain field that can be changed at any time. No check is made against the
        // available XrefItem types.
        mReferenceType = pReferenceType;
    }

    //-----------------------------------
    /**
     * get the referenceType
     * @return the referenceType in the range of the types of available XrefItems
     */
    @Override
    public String getReferenceType() {
        // Returns null for a converter built with the no-arg constructor until setReferenceType is
        // called.
        return mReferenceType;
    }

    //-----------------------------------
    /**
     * Create a converter with an empty type
     */
    public ReferenceTargetConverterImpl()
    {
    }

    //-----------------------------------
    /**
     * Create a converter for type pReferenceType
     * @param pReferenceType the reference type this is the converter for
     */
    public ReferenceTargetConverterImpl(String pReferenceType)
    {
        // Subclasses pass their type through here. Being Serializable, the type travels with the
        // converter, unlike the transient services some subclasses hold.
        mReferenceType = pReferenceType;
    }


    /**
     * get the item's value given the database target
     * @param pDatabaseTarget the database target of the item
     */
    @Override
    public abstract Object getXrefItemValue(String pDatabaseTarget)
        throws ProcessException;

    

}
