package atg.ui.reporting.viewer;

/**
 * Translates the 'B2B' folder name to the folder name assigned to this translator.
 * Implement if you want this to have a different behaviour.
 */
public class B2BTranslator extends DefaultNameTranslator 
{
    /** Class version string */
    public static String CLASS_VERSION =
        "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/viewer/B2BTranslator.java#3 $$Change: 1174377 $";

    public static final String B2B = "B2B";



    /**
     *  Returns the assigned folder name if the name is 'B2B' (ignoring case),
     *  otherwise the name itself.
     */
    public String getTranslatedName(String pName)
    {
        // Matches case-insensitively, so "b2b" also maps to the folder name. Returns null while no
        // folder name has been set. A null pName throws NullPointerException.
        if (pName.equalsIgnoreCase(B2B))
          {
            return mFolderName;
          }
        else
          {
            return pName;
          }
    }

    /**
     * Long names pass through unchanged.
     */
    public String getTranslatedLongName(String pName)
    {
      return pName;
   }
}
