package atg.markers;

/**
 * An exception to throw if an attempt is made to add an invalid marker. For example,
 * if a key-value pair is added not in the list of possible values.
 */
public class InvalidMarkerException extends MarkerException {

  //-----------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/markers/InvalidMarkerException.java#3 $$Change: 1174377 $";


  //-----------------------------------------
  // INVALIDMARKEREXCEPTION CONSTRUCTORS
  //-----------------------------------------
  //-------------------------------------
  /**
   * Constructor: Creates a new instance of InvalidMarkerException with no detail
   * message.
   */
  public InvalidMarkerException () {
    // All four constructors only delegate to MarkerException. This type adds no state, so callers
    // can catch it apart from other MarkerExceptions and handle it the same way otherwise.
    super();
  } // end InvalidMarkerException CONSTRUCTOR


  //-------------------------------------
  /**
   * Constructor: Creates a new instance of InvalidMarkerException with the specified
   * detail message.
   *
   * @param pStr error message string
   */
  public InvalidMarkerException (String pStr) {
    // The detail message goes unchanged to MarkerException.
    super (pStr);
  } // end InvalidMarkerException CONSTRUCTOR


  //-------------------------------------
  /**
   * Constructor: Creates a new instance of InvalidMarkerException with the
   * specified source exception.
   *
   * @param pSourceException source exception
   */
  public InvalidMarkerException (Throwable pSourceException) {
    // The source exception is passed straight to MarkerException.
    super (pSourceException);
  } // end InvalidMarkerException CONSTRUCTOR


  //-------------------------------------
  /**
   * Constructor: Creates a new instance of InvalidMarkerException with the
   * specified detail message and source exception.
   *
   * @param pStr error message string
   * @param pSourceException source exception
   */
  public InvalidMarkerException (String pStr, Throwable pSourceException) {
    // Both the message and the source exception are passed to MarkerException as given.
    super (pStr, pSourceException);
  } // end InvalidMarkerException CONSTRUCTOR


}
