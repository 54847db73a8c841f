package atg.ui.reporting.viewer;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

/**
 * Translates 'frequency<N>' to the folder name when N is this translator's frequency index.
 * Translates 'previousDay-<time>' to the date of that day, and
 * 'previousNDays-<count>-<time>' to the range of days starting at that time.
 * Implement if you want this to have a different behaviour.
 */
public class DailyTranslator extends DefaultNameTranslator 
{
    /** Class version string */
    public static String CLASS_VERSION =
        "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/viewer/DailyTranslator.java#3 $$Change: 1174377 $";

    public String getTranslatedName(String pName)
    {
        try {

            // Only the single character after "frequency" is read, so "frequency12" gives 1. A
            // bare "frequency" throws StringIndexOutOfBoundsException, which is caught below and
            // returns the name unchanged. A non-digit throws NumberFormatException, which is not
            // caught.
            if (pName.startsWith(FREQUENCY))
              { // check if this is the same frequency that this translator was assigned for
                  // get the frequency number
                Integer frequency = new Integer(pName.substring(FREQUENCY.length(),FREQUENCY.length()+1));
                if (frequency.intValue() == mFrequencyIndex)
                  {
                    return mFolderName;
                  }
                else
                  {
                    return pName;
                  }
              }

            if ( !(pName.startsWith("previousDay") || pName.startsWith("previousNDays")) )
              {
                return pName ;
              }


           // parse the String and get the name
            StringTokenizer st = new StringTokenizer(pName,DELIMITER);
            int tokens = st.countTokens();
            // Two tokens means previousDay-<time>, and three tokens means
            // previousNDays-<count>-<time>. Times are in milliseconds since the epoch.
            if ((tokens <2) || (tokens >3))
              {// Could not be parsed. return the original name
                return pName;
              }

            // Skips the prefix token.
            st.nextToken();

            if (tokens==2)
              {
                // get the start day
                Long startDay= new Long(st.nextToken());
                return     DAYNAME_MONTH_DAY_YEAR_FORMAT.formatDate(new Date(startDay.longValue())) ;
              }
            else
              {
                // get the number of days, then the start day
                String count = st.nextToken();
                Long startDay= new Long(st.nextToken());
                // get the endDay
                Calendar calendar= new GregorianCalendar();
                calendar.setTime(new Date(startDay.longValue()));
                Integer numberOfdays = new Integer(count);
                // Subtracting one makes the range include the start day. A count of 7 starting on
                // a Monday ends on the Sunday. A count of 1 ends on the start day itself.
                calendar.add(Calendar.DAY_OF_YEAR,numberOfdays.intValue()-1);
                // Only the end date carries the year: "EEEE, MM/dd-EEEE, MM/dd/yyyy".
                return DAYNAME_MONTH_DAY_FORMAT.formatDate(new Date(startDay.longValue()))+DELIMITER+
                       DAYNAME_MONTH_DAY_YEAR_FORMAT.formatDate(calendar.getTime()) ;
              }
          } catch (IndexOutOfBoundsException exception) {// name cannot be parsed
            return pName;
          }
    }

    public String getTranslatedLongName(String pName)
    {
      return pName;
    }




}
