package atg.ui.reporting.viewer;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

/**
 * Translates 'frequency<N>' to the folder name when N is this translator's frequency index.
 * Translates 'previousMonth-<time>' to the month of that time, and
 * 'previousNMonths-<count>-<time>' to the range of months starting at that time.
 * Implement if you want this to have a different behaviour.
 */
public class MonthlyTranslator extends DefaultNameTranslator 
{
    /** Class version string */
    public static String CLASS_VERSION =
        "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/viewer/MonthlyTranslator.java#3 $$Change: 1174377 $";

    public static final String STARTS_WITH = "previousMonth";
    public static final String STARTS_WITH2 = "previousNMonths";


    public String getTranslatedName(String pName)
    {
        try {

            // Only the one character after "frequency" is read, so "frequency12" gives 1. A bare
            // "frequency" is caught below and returned unchanged. A non-digit throws
            // NumberFormatException.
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

            // Accepts previousMonth-<time> or previousNMonths-<count>-<time>. Both tests are
            // needed because "previousNMonths" does not start with "previousMonth".
            if (!(pName.startsWith(STARTS_WITH) || pName.startsWith(STARTS_WITH2)) )
              {
                return pName ;

              }


             // parse the String and get the name
              StringTokenizer st = new StringTokenizer(pName,DELIMITER);
              int tokens = st.countTokens();

              if ((tokens <2) || (tokens >3))
              {// Could not be parsed. return the original name
                return pName;
              }

              st.nextToken();


              if (tokens==2)  // just the name
              {
                Long startDate= new Long(st.nextToken());
                return     MONTH_YEAR_FORMAT.formatDate(new Date(startDate.longValue()));
              }
              else
              {
                // get the number of months, then the start month
                String count = st.nextToken();
                Long startDate= new Long(st.nextToken());
                // get the end month
                Calendar calendar= new GregorianCalendar();
                calendar.setTime(new Date(startDate.longValue()));
                Integer numberOfMonths = new Integer(count);
                // Subtracting one makes the start month count, so 3 months from January ends in
                // March and a count of 1 shows the same month twice. Adding months clamps the day,
                // e.g. January 31 plus one month lands at the end of February, which cannot change
                // the formatted month.
                calendar.add(Calendar.MONTH,numberOfMonths.intValue()-1);
                return MONTH_YEAR_FORMAT.formatDate(new Date(startDate.longValue()))+DELIMITER+
                       MONTH_YEAR_FORMAT.formatDate(calendar.getTime());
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
