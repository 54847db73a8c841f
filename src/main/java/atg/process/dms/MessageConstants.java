package atg.process.dms;

//-----------------------------------------------------------------------------------
/**
 * Scope and context constants for process messages.
 */
public interface MessageConstants {

  /** CVS version string. */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/process/dms/MessageConstants.java#3 $$Change: 1174377 $";

  /** Scope. */
  public static final int SCOPE_INDIVIDUAL = 0;
  /**
   * SCOPE_INDIVIDUAL shares the value 0 with CONTEXT_NONE, so scope and context codes must not be
   * mixed.
   */
  public static final int SCOPE_GLOBAL = 1;

  /** Context. */
  public static final int CONTEXT_NONE = 0;
  public static final int CONTEXT_REQUEST = 1;
  public static final int CONTEXT_SESSION = 2;

}
