package atg.ui.reporting.viewer;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

/**
 * Folder name translator for 'previousYear' folders. Format of these names is: previousYear-[startDate],  or previousNYears-[previousCount]-[startDate]
 */
public class YearlyTranslator extends DefaultNameTranslator {
    public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/viewer/YearlyTranslator.java#3 $$Change: 1174377 $";

    public static final String STARTS_WITH = "previousYear";

    public static final String STARTS_WITH2 = "previousNYears";

    /**
       @pre (pName != null)
       @pre (pName.startsWith(STARTS_WITH) ||
             pName.startsWith(STARTS_WITH2))
       @return a String that is displayed in the tree for previousYear for the provided date range
    */
    public String getTranslatedName(String pName) {
        // Frequency folders are checked first because their names match neither prefix. The digit
        // after "frequency" selects the configured folder name. A bare "frequency" throws
        // IndexOutOfBoundsException, which is caught below.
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
                // "previousNYears" does not begin with "previousYear", so both prefixes are
                // tested.
                return pName;
            }

            // parse out the tokens
            StringTokenizer st = new StringTokenizer(pName, "-");
            // Two tokens give just the start year. Three give a span of years that starts with the
            // start year.
            int tokens = st.countTokens();
            String count = null;

            // check that the token count is the expected value
            if (tokens == 2) {
                // skip the token description
                st.nextToken();

                // next time is the start date
                Long time = new Long(st.nextToken());

                // convert the dates to formatted strings for the name
                return YEAR_FORMAT.formatDate(new Date(time.longValue()));
            } else if (tokens == 3) {
                // skip the token description
                st.nextToken();

                // next token is the count
                count = st.nextToken();

                // next time is the start date
                Long time = new Long(st.nextToken());

                // convert the dates to formatted strings for the name
                Calendar calendar = new GregorianCalendar();
                // The year is read in the default time zone, so a start at midnight UTC on January
                // 1 can show the previous year where that zone is behind UTC.
                calendar.setTime(new Date(time.longValue()));
                String years = YEAR_FORMAT.formatDate(calendar.getTime())
                        + " - ";

                // increment the calendar according to the count
                Integer yearCount = new Integer(count);
                // The span moves count - 1 years because the start year is its first: a start in
                // 2019 with count 3 ends at 2021. A count of 1 shows the same year on both sides.
                calendar.add(Calendar.YEAR, yearCount.intValue() - 1);
                return years + YEAR_FORMAT.formatDate(calendar.getTime());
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
