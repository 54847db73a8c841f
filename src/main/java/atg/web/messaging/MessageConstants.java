package atg.web.messaging;

/**
 * MessageConstants provide a single source for all constants
 * that are shared across this package
 *
 */
public class MessageConstants {
    /**
     * Be friendly to VCS systems version string.
     */
    public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/web/messaging/MessageConstants.java#3 $$Change: 1174377 $";

    
    //-------------------------------------------------------------------
    // Request Keys
    //-------------------------------------------------------------------
    public static final String SUCCESS_MESSAGE = "atg.successMessage";
    /**
     * Request key names for success and failure messages. Other code finds the messages by these
     * exact strings.
     */
    public static final String FAILURE_MESSAGE = "atg.failureMessage";

    //------------------------------------------------------------
    //Type values for setting / determining type of a 
    // pipeline message or a Throwable
    //------------------------------------------------------------
    public static final String TYPE_ERROR             = "error";
    /**
     * Message types are plain strings. AddMessage uses TYPE_INFORMATION when no type is given.
     */
    public static final String TYPE_CONFIRMATION      = "confirmation";
    public static final String TYPE_WARNING           = "warning";
    public static final String TYPE_INFORMATION       = "information";


    //-------------------------------------------------------------------
    // Message priorities - the higher the number the more "urgent"
    //-------------------------------------------------------------------
    public static final int PRIORITY_UNINITIALIZED  =  -1;
    /**
     * Higher is more urgent, in steps of 5. PRIORITY_UNINITIALIZED (-1) lies between NORMAL (0)
     * and LOW (-5), so a range comparison would rank it just below normal. Test it by equality.
     */
    public static final int PRIORITY_URGENT         =  10;
    public static final int PRIORITY_HIGH           =  5;
    public static final int PRIORITY_NORMAL         =  0;
    public static final int PRIORITY_LOW            =  -5;
    public static final int PRIORITY_INFORMATION    =  -10;

    //-------------------------------------------------------------------
    // Priority Levels - ordinal level back up for the priority.
    //-------------------------------------------------------------------
    public static final String PRIORITY_LEVEL_URGENT        = "urgent";
    /**
     * Each level name pairs with the priority of the same suffix: urgent 10, high 5, normal 0, low
     * -5, information -10. "information" is also a message type value.
     */
    public static final String PRIORITY_LEVEL_HIGH          = "high";
    public static final String PRIORITY_LEVEL_NORMAL        = "normal";
    public static final String PRIORITY_LEVEL_LOW           = "low";
    public static final String PRIORITY_LEVEL_INFORMATION   = "information";
    
    
    
    
}
