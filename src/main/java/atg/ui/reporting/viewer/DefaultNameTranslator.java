/*
 * Abstract base that holds each translator's settings (frequency name and index, folder name,
 * default time period) and the constants its subclasses share. These constants are the frequency
 * prefix, the token delimiter, localized text pieces and date formatters built from fixed
 * patterns. Subclasses split a name on DELIMITER, read number tokens as millisecond times and join
 * formatted dates with ALL_DATA or UP_TO. Only the two translate methods are left to subclasses.
 */
package atg.ui.reporting.viewer;

import atg.common.text.FastStandardDateFormatters;
import atg.common.text.FastStyleDateFormatters;
import atg.core.text.DateFormatter;
import atg.core.text.StandardDateFormatters;
import atg.ui.reporting.ReportingResources;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 *  Translate a name to another name.
 */

public abstract class DefaultNameTranslator implements NameTranslator 
{
    /** Class version string */
    public static String CLASS_VERSION =
        "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/viewer/DefaultNameTranslator.java#3 $$Change: 1174377 $";

    /**
     * Subclasses read the one character after this prefix as the index, so "frequency2" gives 2
     * and only indexes 0 to 9 can match.
     */
    public static final String FREQUENCY = "frequency";
    /**
     * Ends in a space so that a formatted date can follow directly.
     */
    public static final String ALL_DATA = ReportingResources.getString("translatorAllData") + " ";
    /**
     * Padded on both sides so it can sit between two formatted values.
     */
    public static final String UP_TO = " "+ ReportingResources.getString("translatorUpTo") + " ";

    /**
     * Short time formatter, used for the hour after UP_TO.
     */
    public static final DateFormatter HOUR_FORMAT = FastStyleDateFormatters.getInstance().
        getShortTimeFormatter();

    public static final String MONTH_FORMAT_PATTERN = "MMM"; 
    public static final String YEAR_FORMAT_PATTERN = "yyyy";
    public static final String MONTH_YEAR_FORMAT_PATTERN = "MMMM, yyyy";

    public static final String DAYNAME_HOUR_FORMAT_PATTERN = "EEEE, hh:mm aa";  // for hours
    public static final String DAYNAME_MONTH_DAY_FORMAT_PATTERN = "EEEE, MM/dd";
    public static final String DAYNAME_MONTH_DAY_YEAR_FORMAT_PATTERN = "EEEE, MM/dd/yyyy";
    public static final String DAYNAME_MONTHNAME_DAY_FORMAT_PATTERN = "EEE, MMMM dd";

    /**
     * Must be declared before the formatters below, because static fields are initialized in
     * textual order and it would still be null otherwise.
     */
    private static final StandardDateFormatters sDateFormatters =  FastStandardDateFormatters.
        getInstance();
    

    /**
     * Each formatter is built once from its pattern and shared by all translators.
     */
    public static final DateFormatter MONTH_FORMAT = sDateFormatters.fromFormatString(MONTH_FORMAT_PATTERN, null, null);
    public static final DateFormatter YEAR_FORMAT = sDateFormatters.fromFormatString(YEAR_FORMAT_PATTERN, null, null);
    public static final DateFormatter MONTH_YEAR_FORMAT = sDateFormatters.fromFormatString(MONTH_YEAR_FORMAT_PATTERN, null, null);
    public static final DateFormatter DAYNAME_HOUR_FORMAT = sDateFormatters.fromFormatString(DAYNAME_HOUR_FORMAT_PATTERN, null, null);
    public static final DateFormatter DAYNAME_MONTH_DAY_FORMAT = sDateFormatters.fromFormatString(DAYNAME_MONTH_DAY_FORMAT_PATTERN, null, null);
    public static final DateFormatter DAYNAME_MONTH_DAY_YEAR_FORMAT = sDateFormatters.fromFormatString(DAYNAME_MONTH_DAY_YEAR_FORMAT_PATTERN, null, null);
    public static final DateFormatter DAYNAME_MONTHNAME_DAY_FORMAT = sDateFormatters.fromFormatString(DAYNAME_MONTHNAME_DAY_FORMAT_PATTERN, null, null);

    /**
     * Separates the tokens of encoded names, such as "previousDay-<time>".
     */
    public static final String DELIMITER = "-";


    String mFrequency;
    /**
     * Defaults to 0 until set, so "frequency0" matches a translator whose index was never
     * configured.
     */
    int mFrequencyIndex;
    /**
     * Returned by subclasses when a name matches this translator's folder or frequency.
     */
    String mFolderName;
    String mTimePeriod;
    String mTitle;

  //--------------------------------------------------------------------------
    public String getFrequencyName()
    {
        return mFrequency;
    }

    //--------------------------------------------------------------------------
    public void setFrequencyName(String pName)
    {
        mFrequency = pName;
    }

    //--------------------------------------------------------------------------
    public int getFrequencyIndex()
    {
      return mFrequencyIndex;
    }

    //--------------------------------------------------------------------------
    public void setFrequencyIndex(int pFrequencyIndex)
    {
      mFrequencyIndex = pFrequencyIndex;
    }

    //--------------------------------------------------------------------------
    public String getFolderName()
    {
        return mFolderName;
    }

    //--------------------------------------------------------------------------
    public void setFolderName(String pFolderName)
    {
        mFolderName = pFolderName;
    }

    //--------------------------------------------------------------------------
    public String getDefaultTimePeriod()
    {
      return mTimePeriod;
    }

    //--------------------------------------------------------------------------
    public void setDefaultTimePeriod(String pTimePeriod)
    {
      mTimePeriod = pTimePeriod;
    }


    /**
     *  Returns the meridian (PM or AM) of the calendar for the default locale
     *
     */
    public String getMeridian(Calendar pCalendar)
    {
        // Built on each call, so it follows the default locale in effect at that time.
        DateFormatSymbols symbols = new DateFormatSymbols(Locale.getDefault());
        String[] items = symbols.getAmPmStrings();
        // items[0] is the AM text and items[1] the PM text; a calendar at 15:00 has AM_PM equal to
        // PM and returns items[1].
        return pCalendar.get( Calendar.AM_PM) == Calendar.AM? items[0]: items[1];
    }


    /**
     *  Translate a name to text
     */
    public abstract String getTranslatedName(String pName);

    /**
     * Translates the long form of a name.
     */
    public abstract String getTranslatedLongName(String pName);
}
