package atg.ui.reporting.viewer;

/**
 *  Translate a name to another name.
 */
public interface NameTranslator {

    /**
     * Translators here return pName unchanged when they don't recognise it, so an unrecognised
     * name displays as is. getTranslatedLongName returns its input unchanged in every
     * implementation in this package.
     */
    String CLASS_VERSION =
        "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/viewer/NameTranslator.java#3 $$Change: 1174377 $";


    /**
     * Get the name of the frequency this translator is used for
     */
    String getFrequencyName();

    /**
     * Set the name of the frequency this translator is used for
     *@param pName
     */
    void setFrequencyName(String pName);

    /**
     * Get the index of the frequency this translator is used for
     */
    int getFrequencyIndex();

    /**
     * Set the index of the frequency this translator is used for
     *@param pFrequencyIndex
     */
    void setFrequencyIndex(int pFrequencyIndex);

    /**
     * Get the directory name which assigned to the folder
     */
    String getFolderName();

    /**
     * Set the directory name which assigned to the folder
     *@param pFolderName
     */
    void setFolderName(String pFolderName);

    /**
     * Get the default time period for the frequency this translator is used for
     */
    String getDefaultTimePeriod();

    /**
     * Set the default time period for the frequency this translator is used for
     *@param pTimePeriod
     */
    void setDefaultTimePeriod(String pTimePeriod);

    /**
     * Translate the short name if needed
     * @param pName
     * @return translated name
     */
    String getTranslatedName(String pName);

    /**
     * Translate the long name
     * @param pName
     * @return translated name
     */
    String getTranslatedLongName(String pName);



}
