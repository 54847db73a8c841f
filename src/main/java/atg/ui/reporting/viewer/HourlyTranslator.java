package atg.ui.reporting.viewer;

import java.util.Date;
import java.util.StringTokenizer;

/**
 *   Translates 'frequency<N>' to the folder name when N is this translator's frequency index.
 *   Translates 'currentDay-<time>' to '<day and date> up to <hour>' of that time.
 *   Implement if you want this to have a different behaviour.
 */
public class HourlyTranslator extends DefaultNameTranslator 
{
    /** Class version string */
    public static String CLASS_VERSION =
        "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/viewer/HourlyTranslator.java#3 $$Change: 1174377 $";

    public static final String STARTS_WITH = "currentDay";

    public String getTranslatedName(String pName)
    {
        try {
            // Only the one character after "frequency" is read, so "frequency12" gives 1. A bare
            // "frequency" is caught below and returned unchanged.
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

            if ( !(pName.startsWith(STARTS_WITH)) )
              {
                return pName;
              }

            // parse the String and get the name
            StringTokenizer st = new StringTokenizer(pName,DELIMITER);
            int tokens = st.countTokens();
            // Only currentDay-<time> is accepted. A three-token currentDay-<time>-<upto> name is
            // returned unchanged.
            if (tokens != 2)
              {// Could not be parsed. return the original name
                return pName;
              }

            st.nextToken();

            // Get the day time
            Long time= new Long(st.nextToken());
            // The same instant supplies both the date and the "up to" hour, so a time of 14:30
            // shows that day up to the short-style 14:30.
            Date today = new Date(time.longValue());

            return     DAYNAME_MONTH_DAY_YEAR_FORMAT.formatDate(today) +
                       UP_TO +
                       HOUR_FORMAT.formatDate(today);

          } catch (IndexOutOfBoundsException exception) {// name cannot be parsed
            return pName;
          }
    }

    public String getTranslatedLongName(String pName)
    {
      return pName;
    }

}
