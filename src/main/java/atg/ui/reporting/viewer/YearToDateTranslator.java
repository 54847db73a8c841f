package atg.ui.reporting.viewer;

import java.util.Date;
import java.util.StringTokenizer;

/**
 * Folder name translator for 'yearToDate' folders. Format of these names is: yearToDate-[startDate]-[endDate]
 */
public class YearToDateTranslator extends DefaultNameTranslator {
    public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/viewer/YearToDateTranslator.java#3 $$Change: 1174377 $";
    public static final String STARTS_WITH = "yearToDate";

    /**
       @pre (pName != null)
       @pre (pName.startsWith(STARTS_WITH))
       @return a String that is displayed in the tree for yearToDate at the given frequency for the provided date range
     */
    public String getTranslatedName(String pName) {
        try {
            // check the beginning of the name
            if (!pName.startsWith(STARTS_WITH)) {
                return pName;
            }

            // parse out the tokens
            StringTokenizer st = new StringTokenizer(pName, "-");
            // The name must split into exactly the prefix, the start time and the upto time, in
            // epoch milliseconds. Adjacent dashes yield no empty token.
            int tokens = st.countTokens();

            // check that the token count is the expected value
            if (tokens != 3) {
                // The label is the start year, then UP_TO, then the upto date in the day-name
                // format.
                return pName;
            }

            // skip the token description
            st.nextToken();

            // next time is the start date
            Long time = new Long(st.nextToken());

            // next token is the upto date
            Long upto = new Long(st.nextToken());

            // convert the dates to formatted strings for the name
            return YEAR_FORMAT.formatDate(new Date(time.longValue())) + UP_TO
                    + DAYNAME_MONTH_DAY_FORMAT.formatDate(new Date(upto.longValue()));
        } catch (IndexOutOfBoundsException exception) {
            // Malformed names fall back to the raw name. A non-numeric time raises
            // NumberFormatException instead, which is not caught.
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
