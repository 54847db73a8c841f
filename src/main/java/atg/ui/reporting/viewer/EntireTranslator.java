package atg.ui.reporting.viewer;

import java.util.Date;
import java.util.StringTokenizer;

/**
 *  Translates 'entireDataset-<time>' to the all data text followed by the date, and
 *  'entireDataset-<time>-<upto>' to the all data text, the date, and 'up to' the hour.
 *  Implement if you want this to have a different behaviour.
 */
public class EntireTranslator extends DefaultNameTranslator 
{
    /** Class version string */
    public static String CLASS_VERSION =
        "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/viewer/EntireTranslator.java#3 $$Change: 1174377 $";

    public static final String STARTS_WITH = "entireDataset";

    public String getTranslatedName(String pName)
    {
        try {

          // This is a prefix test, so any name starting with "entireDataset" is parsed, and its
          // first token is then ignored.
          if ( !pName.startsWith(STARTS_WITH) ) {
              return pName ;
          }

            // parse the String and get the name
          StringTokenizer st = new StringTokenizer(pName,DELIMITER);
          int tokens = st.countTokens();

          // entireDataset-<time>. ALL_DATA already ends in a space before the date.
          if (tokens == 2) {
              st.nextToken();
              Long startDay= new Long(st.nextToken());
              return ALL_DATA + DAYNAME_MONTH_DAY_YEAR_FORMAT.formatDate(new Date(startDay.longValue()));
          } else if (tokens == 3) {
              st.nextToken();
              Long startDay= new Long(st.nextToken());
              Long upto = new Long(st.nextToken());
              return ALL_DATA + DAYNAME_MONTH_DAY_YEAR_FORMAT.formatDate(new Date(startDay.longValue())) + UP_TO +
                  HOUR_FORMAT.formatDate(new Date(upto.longValue()));
          }
          else {// Could not be parsed. return the original name
              // Any other token count, including a bare "entireDataset", returns the name
              // unchanged.
              return pName;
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
