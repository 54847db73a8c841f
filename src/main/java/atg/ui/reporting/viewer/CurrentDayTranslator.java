package atg.ui.reporting.viewer;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

/**
 *   Translates 'currentDay-<time>-<upto>' to '<day and date of time> up to <hour of upto>'.
 */
public class CurrentDayTranslator extends DefaultNameTranslator 
{
    /** Class version string */
    public static String CLASS_VERSION =
        "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/viewer/CurrentDayTranslator.java#3 $$Change: 1174377 $";

    public static final String STARTS_WITH = "currentDay";

    public String getTranslatedName(String pName)
    {
        try {
            // A null pName throws NullPointerException here, and it is not caught below.
            if (!pName.startsWith(STARTS_WITH))
              {
                return pName;
              }

            // parse the String and get the name
            StringTokenizer st = new StringTokenizer(pName,DELIMITER);
            int tokens = st.countTokens();
            // Expects exactly currentDay-<time>-<upto>, both in milliseconds since the epoch, e.g.
            // "currentDay-0-3600000".
            if (tokens != 3)
              {// Could not be parsed. return the original name
                return pName;
              }

            // Skips the "currentDay" token.
            st.nextToken();

            // Get the days date
            Long time= new Long(st.nextToken());
            Calendar calendar= new GregorianCalendar();
            calendar.setTime(new Date(time.longValue()));

            // Get the end time
            Long upto = new Long(st.nextToken());

            // A non-numeric time makes new Long throw NumberFormatException, which is not caught
            // here.
            return     DAYNAME_MONTH_DAY_YEAR_FORMAT.formatDate(new Date(time.longValue())) +
                       UP_TO  +
                       HOUR_FORMAT.formatDate(new Date(upto.longValue()));

          } catch (IndexOutOfBoundsException exception) {// name cannot be parsed
            return pName;
          }
    }

    public String getTranslatedLongName(String pName)
    {
      return pName;
   }


}
