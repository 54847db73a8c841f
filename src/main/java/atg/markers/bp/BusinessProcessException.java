/*
 * Checked exception for business process configuration and marker operations, whose constructors
 * pass the message and cause straight to MarkerException. BusinessProcessConfiguration throws it
 * on invalid properties and wraps it in a ServiceException at startup.
 */
package atg.markers.bp;

import atg.markers.MarkerException;

public class BusinessProcessException extends MarkerException {
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/markers/bp/BusinessProcessException.java#3 $$Change: 1174377 $";

  public BusinessProcessException() {
    super();
  }

  public BusinessProcessException(String pStr) {
    super(pStr);
  }

  public BusinessProcessException(Throwable pSourceException) {
    super(pSourceException);
  }

  public BusinessProcessException(String pStr, Throwable pSourceException) {
    super(pStr, pSourceException);
  }
}
