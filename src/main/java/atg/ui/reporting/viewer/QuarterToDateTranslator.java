package atg.ui.reporting.viewer;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

/**
 * Folder name translator for 'quarterToDate' folders. Format of these names is: quarterToDate-[startDate]-[endDate]
 */
public class QuarterToDateTranslator extends DefaultNameTranslator {
    public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/viewer/QuarterToDateTranslator.java#3 $$Change: 1174377 $";
    public static final String STARTS_WITH = "quarterToDate";

    /**
       @pre (pName != null)
       @pre (pName.startsWith(STARTS_WITH))
       @return a String that is displayed in the tree for quarterToDate at the given frequency for the provided date range
     */
    public String getTranslatedName(String pName) {
        // A bare "frequency" name makes substring throw IndexOutOfBoundsException, which the catch
        // below turns into the raw name.
        try {
            // check the beginning of the name
            if (!pName.startsWith(STARTS_WITH)) {
                return pName;
            }

            // parse out the tokens
            StringTokenizer st = new StringTokenizer(pName, "-");
            // The name must split into exactly three tokens: the prefix, the start time and the
            // upto time, both in epoch milliseconds. StringTokenizer yields no empty token for
            // adjacent dashes.
            int tokens = st.countTokens();

            // check that the token count is the expected value
            if (tokens != 3) {
                return pName;
            }

            // skip the token description
            st.nextToken();

            // next time is the start date
            Long time = new Long(st.nextToken());

            // The quarter is taken from the start month in the JVM's default time zone, so a start
            // at midnight UTC on January 1 falls in December, and so in Q4, where that zone is
            // behind UTC.
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(new Date(time.longValue()));
            String quarter = null;
            // Calendar months are zero-based constants, so each group of three maps to one
            // quarter. The label carries its own ", " before the year.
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

            // next token is the upto date
            Long upto = new Long(st.nextToken());

            // return the expected name for this folder
            return quarter + YEAR_FORMAT.formatDate(new Date(time.longValue())) + UP_TO
                    + DAYNAME_MONTH_DAY_FORMAT.formatDate(new Date(upto.longValue()));
        } catch (IndexOutOfBoundsException exception) {
            // Malformed names fall back to the raw name. A non-numeric time raises
            // NumberFormatException instead, which is not caught here.
            return pName;
        }
    }

    /**
       @pre (pName != null)
       @return a String that is displayed for a long name
     */
    public String getTranslatedLongName(String pName) {
        // Long names are shown unchanged.
        return pName;
    }
}
