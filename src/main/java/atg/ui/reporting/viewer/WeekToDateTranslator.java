package atg.ui.reporting.viewer;

import atg.common.text.FastStandardDateFormatters;
import atg.core.text.DateFormatter;

import java.util.Date;
import java.util.StringTokenizer;

/**
 * Folder name translator for 'weekToDate' folders. Format of these names is: weekToDate-[startDate]-[endDate]
 */
public class WeekToDateTranslator extends DefaultNameTranslator {
    public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/viewer/WeekToDateTranslator.java#3 $$Change: 1174377 $";

    public static final String STARTS_WITH = "weekToDate";

    /**
       The string used to format the upto date.
    */
    public static final String UPTO_FORMAT_PATTERN = "EEEE, MM/dd/yyyy";

    /**
       The upto date format
    */
    public static final DateFormatter UPTO_FORMAT = FastStandardDateFormatters.getInstance().fromFormatString(UPTO_FORMAT_PATTERN, null, null);

    /**
       @pre (pName != null)
       @pre (pName.startsWith(STARTS_WITH))
       @return a String that is displayed in the tree for weekToDate at the given frequency for the provided date range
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
                return pName;
            }

            // skip the token description
            st.nextToken();

            // next time is the start date
            Long time = new Long(st.nextToken());
            // The start uses the inherited day-name format. The upto date uses UPTO_FORMAT, whose
            // pattern adds the full day name and MM/dd/yyyy, so only the end shows the year.
            Date from = new Date(time.longValue());

            // next token is the upto date
            Long upto = new Long(st.nextToken());
            Date to = new Date(upto.longValue());

            // return the expected name for this folder
            return DAYNAME_MONTH_DAY_FORMAT.formatDate(from) + UP_TO + UPTO_FORMAT.formatDate(to);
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
