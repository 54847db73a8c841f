package atg.ui.reporting.model;

/**
 * This class is an exception that is thrown while attempting to parse a template definition.
 *  
 * <p>$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/model/TemplateParseException.java#3 $</p>
 */
public class TemplateParseException extends Exception {

  //-------------------------------------
  // class members
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/model/TemplateParseException.java#3 $$Change: 1174377 $";

  //---------------------------------------
  // constructors
  //---------------------------------------

  /**
   * Constructor for an exception object with no message.
   */
  public TemplateParseException() 
  {
  }

  /**
   * Constructor for exception object that will display the specified message.
   * 
   * @param pString the message to be displayed by this exception object when
   *            the exception is printed or stack traces are shown.
   */
  public TemplateParseException(String pString) 
  {
    super(pString);
  }
  
  /**
   * Constructor for exception object that will display the specified message.
   * and has a root cause.
   * 
   * @param pString the message to be displayed by this exception object when
   *            the exception is printed or stack traces are shown.
   */
  public TemplateParseException(String pString, Throwable pRootCause) 
  {
    // The cause is held only in mRootCause and is not passed to Exception. getCause() therefore
    // returns null, and printed stack traces show no "Caused by" section. Callers must use
    // getRootCause() to reach the cause.
    super(pString);
    mRootCause = pRootCause;
  }
  
  //-------------------------------------
  // member variables
  //-------------------------------------
  Throwable mRootCause;

  //-------------------------------------
  // methods
  //-------------------------------------
  
  /**
   * Get the throwable that created this exception.
   * 
   * @return a <code>Throwable</code> if one exists.  If not, return <code>null</code>.
   */
  public Throwable getRootCause()
  {
    // Returns null for instances built without a root cause.
    return mRootCause;
  }

} // end class TemplateParseException
