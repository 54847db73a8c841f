package atg.ui.reporting.viewer;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

/**
 * Folder name translator for 'previousQuarter' folders. Format of these names is: previousQuarter-[startDate],  or previousNQuarters-[previousCount]-[startDate]
 */
public class QuarterlyTranslator extends DefaultNameTranslator {
    public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/viewer/QuarterlyTranslator.java#3 $$Change: 1174377 $";

    public static final String STARTS_WITH = "previousQuarter";

    public static final String STARTS_WITH2 = "previousNQuarters";

    /**
       @pre (pName != null)
       @pre (pName.startsWith(STARTS_WITH) ||
             pName.startsWith(STARTS_WITH2))
       @return a String that is displayed for the previousQuarter at the given frequency for the provided date range
    */
    public String getTranslatedName(String pName) {
        // Frequency folders are checked before the prefixes because their names match neither. The
        // single character after the nine letters of "frequency" is read, so "frequency2" gives 2.
        // A bare "frequency" makes substring throw IndexOutOfBoundsException, which is caught
        // below. A non-digit there raises NumberFormatException, which is not caught.
        try {
            // check if this is a frequency folder
            if (pName.startsWith("frequency")) {
                // the next character represents the frequency
                Integer frequency = new Integer(pName.substring(9, 10));

                // if the frequency matches the frequency index
                // then just return that folder name
                if (frequency.intValue() == mFrequencyIndex) {
                    // Only the folder whose digit equals the inherited frequency index gets the
                    // configured folder name.
                    return mFolderName;
                } else {
                    return pName;
                }
            }


            // check the beginning of the name
            if (!pName.startsWith(STARTS_WITH) &&
                    !pName.startsWith(STARTS_WITH2)) {
                // "previousNQuarters" does not begin with "previousQuarter", so both prefixes are
                // tested. The token count, not the prefix, picks the format below.
                return pName;
            }

            // parse out the tokens
            StringTokenizer st = new StringTokenizer(pName, "-");
            // Two tokens name a single quarter by its start time. Three carry a quarter count
            // before the start time.
            int tokens = st.countTokens();
            String count = null;

            // check that the token count is the expected value
            if (tokens == 2) {
                // skip the token description
                st.nextToken();

                // next time is the start date
                Long time = new Long(st.nextToken());

                // convert the dates to formatted strings for the name
                Calendar calendar = new GregorianCalendar();
                // Months are read in the default time zone, so a start at a UTC quarter boundary
                // can land in the previous quarter where that zone is behind UTC.
                calendar.setTime(new Date(time.longValue()));
                String quarter = null;
                switch (calendar.get(Calendar.MONTH)) {
                case Calendar.JANUARY:
                case Calendar.FEBRUARY:
                case Calendar.MARCH:
                    quarter = "Q1, ";
                    break;
                case Calendar.APRIL:
                case Calendar.MAY:
                case Calendar.JUNE:
                    quarter = "Q2, ";
                    break;
                case Calendar.JULY:
                case Calendar.AUGUST:
                case Calendar.SEPTEMBER:
                    quarter = "Q3, ";
                    break;
                case Calendar.OCTOBER:
                case Calendar.NOVEMBER:
                case Calendar.DECEMBER:
                    quarter = "Q4, ";
                    break;
                default:
                }

                // return the expected name for this folder
                return quarter + YEAR_FORMAT.formatDate(new Date(time.longValue()));
            } else if (tokens == 3) {
                // skip the token description
                st.nextToken();

                // next token is the count
                count = st.nextToken();

                // next time is the start date
                Long time = new Long(st.nextToken());

                // convert the dates to formatted strings for the name
                Calendar calendar = new GregorianCalendar();
                calendar.setTime(new Date(time.longValue()));
                String quarter = null;
                String lastQuarter = null;
                switch (calendar.get(Calendar.MONTH)) {
                case Calendar.JANUARY:
                case Calendar.FEBRUARY:
                case Calendar.MARCH:
                    quarter = "Q1, ";
                    break;
                case Calendar.APRIL:
                case Calendar.MAY:
                case Calendar.JUNE:
                    quarter = "Q2, ";
                    break;
                case Calendar.JULY:
                case Calendar.AUGUST:
                case Calendar.SEPTEMBER:
                    quarter = "Q3, ";
                    break;
                case Calendar.OCTOBER:
                case Calendar.NOVEMBER:
                case Calendar.DECEMBER:
                    quarter = "Q4, ";
                    break;
                default:
                }

                // The first quarter and its year are captured before the calendar is moved.
                quarter += YEAR_FORMAT.formatDate(calendar.getTime());
                quarter += " - ";
                // increment the calendar according to the count
                Integer quarterCount = new Integer(count);
                // Moving count * 3 - 1 months lands in the last month of the range. Starting in
                // January with count 2 adds 5 months to June, so the range runs from Q1 to Q2.
                // Starting in October with count 2 reaches March of the next year.
                calendar.add(Calendar.MONTH, (quarterCount.intValue() * 3) - 1);
                switch (calendar.get(Calendar.MONTH)) {
                case Calendar.JANUARY:
                case Calendar.FEBRUARY:
                case Calendar.MARCH:
                    lastQuarter = "Q1, ";
                    break;
                case Calendar.APRIL:
                case Calendar.MAY:
                case Calendar.JUNE:
                    lastQuarter = "Q2, ";
                    break;
                case Calendar.JULY:
                case Calendar.AUGUST:
                case Calendar.SEPTEMBER:
                    lastQuarter = "Q3, ";
                    break;
                case Calendar.OCTOBER:
                case Calendar.NOVEMBER:
                case Calendar.DECEMBER:
                    lastQuarter = "Q4, ";
                    break;
                default:
                }
                // The year comes from the moved calendar, so a range that crosses a year end shows
                // both years.
                lastQuarter += YEAR_FORMAT.formatDate(calendar.getTime());
                return quarter + lastQuarter;
            } else {
                // Any other token count leaves the name unchanged.
                return pName;
            }
        } catch (IndexOutOfBoundsException exception) {
            return pName;
        }
    }

    /**
       @pre (pName != null)
       @return a String that is displayed for a long name
    */
    public String getTranslatedLongName(String pName) {
        return pName;
    }
}
