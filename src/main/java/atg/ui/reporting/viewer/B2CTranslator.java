package atg.ui.reporting.viewer;

/**
 * Translates the 'B2C' folder name to the folder name assigned to this translator.
 * Implement if you want this to have a different behaviour.
 */
public class B2CTranslator extends DefaultNameTranslator 
{
    /** Class version string */
    public static String CLASS_VERSION =
        "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/viewer/B2CTranslator.java#3 $$Change: 1174377 $";

    public static final String B2C = "B2C";



    /**
     *  Returns the assigned folder name if the name is 'B2C' (ignoring case),
     *  otherwise the name itself.
     */
    public String getTranslatedName(String pName)
    {
        // Matches case-insensitively, so "b2c" also maps to the folder name. Returns null while no
        // folder name has been set. A null pName throws NullPointerException.
        if (pName.equalsIgnoreCase(B2C))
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
