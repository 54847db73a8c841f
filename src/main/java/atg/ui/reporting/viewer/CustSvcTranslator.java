/*
 * Maps the customer service folder names, compared ignoring case, to display text. The topmost
 * folder becomes the folder name assigned through setFolderName, and the five period folders
 * become strings read from ReportingResources. Any other name is returned unchanged.
 */
package atg.ui.reporting.viewer;

import atg.ui.reporting.ReportingResources;

/**
 * Translation of the customer service folder names.
 **/
public class CustSvcTranslator extends DefaultNameTranslator 
{
      /** Class version string */
      public static String CLASS_VERSION =
          "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/viewer/CustSvcTranslator.java#3 $$Change: 1174377 $";

      /**
       * Only this name maps to mFolderName; each of the others maps to a resource string.
       */
      public static final String CSR_ACTIVITY_CHARTS = "csr_activity_charts";   // topmost
      public static final String ANNUAL_CHARTS  = "annual_charts";
      public static final String DAILY_CHARTS = "daily_charts";
      public static final String WEEKLY_CHARTS = "weekly_charts";
      public static final String MONTHLY_CHARTS = "monthly_charts";
      public static final String HOURLY_CHARTS = "hourly_charts";

      /**
       * These are read once, when the class is initialized.
       */
      public static final String ANNUAL = ReportingResources.getString("custSvcAnnual");
      public static final String MONTHLY =  ReportingResources.getString("custSvcMonthly");
      public static final String WEEKLY = ReportingResources.getString("custSvcWeekly");
      public static final String DAILY =  ReportingResources.getString("custSvcDaily");
      public static final String HOURLY = ReportingResources.getString("custSvcHourly");


    /**
     *  Returns the correct String for the customer service folder name.
     */
    public String getTranslatedName(String pName)
    {
      // pName must not be null, since equalsIgnoreCase is called on it. For example,
      // "Daily_Charts" returns DAILY and "other" returns "other".
      if (pName.equalsIgnoreCase(CSR_ACTIVITY_CHARTS))
          return mFolderName;
      else if (pName.equalsIgnoreCase(ANNUAL_CHARTS))
          return ANNUAL;
      else if (pName.equalsIgnoreCase(MONTHLY_CHARTS))
          return MONTHLY;
      else if (pName.equalsIgnoreCase(WEEKLY_CHARTS))
          return WEEKLY;
      else if (pName.equalsIgnoreCase(DAILY_CHARTS))
          return DAILY;
      else if (pName.equalsIgnoreCase(HOURLY_CHARTS))
          return HOURLY;
      // pass through
      return pName;
    }


    /**
     * Long names pass through untouched.
     */
    public String getTranslatedLongName(String pName)
    {
      return pName;
    }


}
