package atg.process;

/**
 * Exception indicating an infinite loop in the collectively-processed part of
 * an action graph.
 * 
 * @see ProcessException
 */
public class InfiniteLoopException extends ProcessException {
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/process/InfiniteLoopException.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // constructors
  //-------------------------------------

  /** Default constructor. */
  public InfiniteLoopException() {
    // Every constructor delegates unchanged to ProcessException. This type exists only so loops in
    // the collectively-processed graph can be caught separately.
    super();
  }

  /** String constructor. */
  public InfiniteLoopException(String pString) {
    super(pString);
  }

  /** Exception constructor. */
  public InfiniteLoopException(Throwable pRootCause) {
    super(pRootCause);
  }

  /** String/exception constructor. */
  public InfiniteLoopException(String pString, Throwable pRootCause) {
    super(pString, pRootCause);
  }
}
