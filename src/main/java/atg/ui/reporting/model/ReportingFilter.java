package atg.ui.reporting.model;

/**
 * The ReportingFilter interface is analogous to the AWT FileFilter class. It
 * allows user to filter a ReportingTreeObject collection based upon some
 * criteria of the user's choosing.
 *
 * <P>$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/model/ReportingFilter.java#3 $</P>
 */
public interface ReportingFilter {

    //-------------------------------------
    // constants
    //-------------------------------------

    /** Class version string */
    public static String CLASS_VERSION =
        "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/model/ReportingFilter.java#3 $$Change: 1174377 $";

    //-------------------------------------
    // methods
    //-------------------------------------

    /**
     * The accept method should take a ReportingTreeObject and perform some
     * test, the result of which is used to tell the caller whether the argument
     * object should be part of the output collection or not.
     *
     * @param pObject the ReportingTreeObject instance to be tested.
     * @return true if pObject should be part of the output collection.
     */
    public boolean accept(ReportingTreeObject pObject);
}
