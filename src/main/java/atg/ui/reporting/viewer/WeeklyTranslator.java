package atg.ui.reporting.viewer;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

/**
 * Folder name translator for 'previousWeek' folders. Format of these names is: previousWeek-[startDate],  or previousNWeeks-[previousCount]-[startDate]
 */
public class WeeklyTranslator extends DefaultNameTranslator {
    public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/viewer/WeeklyTranslator.java#3 $$Change: 1174377 $";

    public static final String STARTS_WITH = "previousWeek";

    public static final String STARTS_WITH2 = "previousNWeeks";

    /**
       @pre (pName != null)
       @pre (pName.startsWith(STARTS_WITH) ||
             pName.startsWith(STARTS_WITH2))
       @return a String that is displayed in the tree for previousWeek at the given frequency for the provided date range
    */
    public String getTranslatedName(String pName) {
        // Frequency folders are checked first because their names match neither prefix. The digit
        // after the nine letters of "frequency" is compared with the inherited frequency index. A
        // bare "frequency" throws IndexOutOfBoundsException, which is caught below.
        try {
            // check if this is a frequency folder
            if (pName.startsWith("frequency")) {
                // the next character represents the frequency
                Integer frequency = new Integer(pName.substring(9, 10));

                // if the frequency matches the frequency index
                // then just return that folder name
                if (frequency.intValue() == mFrequencyIndex) {
                    return mFolderName;
                } else {
                    return pName;
                }
            }


            // check the beginning of the name
            if (!pName.startsWith(STARTS_WITH) &&
                    !pName.startsWith(STARTS_WITH2)) {
                // "previousNWeeks" does not begin with "previousWeek", so both prefixes are
                // tested. The token count decides the format.
                return pName;
            }

            // parse out the tokens
            StringTokenizer st = new StringTokenizer(pName, "-");
            // Two tokens mean one week from the start time. Three carry a week count before the
            // start time.
            int tokens = st.countTokens();
            String count = null;
            Long time = null;

            // check that the token count is the expected value
            if (tokens == 2) {
                // skip the token description
                st.nextToken();

                // the count defaults to 1
                count = "1";

                // next time is the start date
                time = new Long(st.nextToken());
            } else if (tokens == 3) {
                // skip the token description
                st.nextToken();

                // next token is the count
                count = st.nextToken();

                // next time is the start date
                time = new Long(st.nextToken());
            } else {
                return pName;
            }

            // convert the dates to formatted strings for the name
            Calendar calendar = new GregorianCalendar();
            // Dates are computed in the default time zone.
            if (time != null) {
                calendar.setTime(new Date(time.longValue()));
            }
            String translatedName = (time != null) ? DAYNAME_MONTH_DAY_FORMAT.formatDate(new Date(time.longValue())) : "null";

            // increment the java.util.Calendar according to the count
            Integer weekCount = new Integer(count);
            // Adding the weeks and then stepping back one day gives the last day of the range,
            // inclusive. A start on Monday the 6th with count 1 ends on Sunday the 12th, and with
            // count 2 on the 19th.
            calendar.add(Calendar.WEEK_OF_YEAR, weekCount.intValue());
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            return translatedName + "-" +
            DAYNAME_MONTH_DAY_YEAR_FORMAT.formatDate(calendar.getTime());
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
