package atg.ui.reporting.viewer;

import java.util.Date;
import java.util.StringTokenizer;

/**
 *  Translates 'monthToDate-<time>-<...>' to '<month, year> up to <day name, month day>' of that time.
 *  Implement if you want this to have a different behaviour.
 */
public class MonthToDateTranslator extends DefaultNameTranslator 
{
    /** Class version string */
    public static String CLASS_VERSION =
        "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/viewer/MonthToDateTranslator.java#3 $$Change: 1174377 $";

    public static final String STARTS_WITH = "monthToDate";

    public String getTranslatedName(String pName)
    {
        try {
            if (!pName.startsWith(STARTS_WITH))
              {
                return pName;
              }

            // parse the String and get the name
            StringTokenizer st = new StringTokenizer(pName,DELIMITER);
            int tokens = st.countTokens();
            // Requires monthToDate-<time>-<x>. The third token must be present but is ignored.
            if (tokens != 3)
              {// Could not be parsed. return the original name
                return pName;
              }

            st.nextToken();

            // Get the effectiveDate
            Long time= new Long(st.nextToken());
            // Consumed but unused. Only the first time drives both parts of the result.
            st.nextToken();

            // Result shape is "<Month>, <yyyy> up to <Day>, <Month> <dd>", both parts taken from
            // the same instant.
            return     MONTH_YEAR_FORMAT.formatDate(new Date(time.longValue())) +
                       UP_TO +
                       DAYNAME_MONTHNAME_DAY_FORMAT.formatDate(new Date(time.longValue()));

          } catch (IndexOutOfBoundsException exception) {// name cannot be parsed
            return pName;
          }
    }

    public String getTranslatedLongName(String pName)
    {
        return pName;
    }

}
