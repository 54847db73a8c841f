package atg.reporting.service.sql;

import java.io.PrintStream;
import java.io.PrintWriter;

  /**
   * Exception raised by function adapters, optionally wrapping a source exception
   */
public class AdapterException extends Exception
{
  //-----------------------------------
  // Class variables
  //-----------------------------------

  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/reporting/service/sql/AdapterException.java#3 $$Change: 1174377 $";


  //-----------------------------------
  // member variables
  //-----------------------------------
  Throwable mSource = null;

  //-----------------------------------
  // methods
  //-----------------------------------

  ///////////////////////////////////
  //
  // source accessors
  //

  /**
   * set the exception that caused this exception
   *
   * @param pSource the exception that caused this
   */
  public void setSource (Throwable pSource) {
    // The source is separate from Throwable's cause, so getCause() and the standard "Caused by"
    // output do not show it; the overrides below print it instead.
    mSource = pSource;
  } // end of setSource ()


  /**
   * get the exception that caused this exception
   *
   * @return the source exception
   */
  public Throwable getSource () { return mSource; }

  ///////////////////////////////////
  //
  // constructors
  //

  /**
   * create an instance of AdapterException
   * 
   */
  public AdapterException() {
  } // end of AdapterException()
  
  /**
   * create an instance of AdapterException
   * 
   */
  public AdapterException(String pMsg) {
    super(pMsg);
  } // end of AdapterException()


  /**
   * create an instance of AdapterException with a source exception
   *
   * @param pSource the exception that caused this
   */
  public AdapterException (Throwable pSource) {
    // This form leaves the message null, so toString shows only the class name and the source.
    setSource (pSource);
  } // end of constructor

  /**
   * create an instance of AdapterException with a source exception with a message
   *
   * @param pMsg the exception message
   * @param pSource the exception that caused this
   */
  public AdapterException (String pMsg, Throwable pSource) {
    super(pMsg);
    setSource (pSource);
  } // end of constructor


  ///////////////////////////////////
  //
  // toString methods
  //

  /** print fully qualified stack trace to System.err */
  public void printStackTrace ()
  {
    // Routes through the PrintStream overload so the source trace is printed too.
    printStackTrace(System.err);
  } // end of printStackTrace


  /**
   * Print the stack trace for this exception to a specified stream
   *
   * @param pStream the stream to print on
   */
  public void printStackTrace(PrintStream pStream)
  {
    // This exception's own trace comes first, then the source's full trace on the same stream.
    super.printStackTrace(pStream);

    if (mSource != null) {
      mSource.printStackTrace(pStream);
    }
  } // end of printStackTrace (PrintStream pStream)


  /**
   * Print the stack trace for this exception to a specified PrintWriter 
   *
   * @param pWriter the stream to print on
   */
  public void printStackTrace(PrintWriter pWriter)
  {
    super.printStackTrace(pWriter);

    if (mSource != null) {
      mSource.printStackTrace(pWriter);
    }
  } // end of printStackTrace()


  /**
   * return a string representation of the AdapterException
   *
   */
  public String toString ()
  {
     // Example: with message "m" and source s, the result is the class name, ": m: source
     // exception: ", then s.toString().
     if ( getSource() != null ) {

       StringBuffer sb = new StringBuffer();
       sb.append ( super.toString() );
       sb.append( ": source exception: ");
       sb.append ( getSource().toString() );

       return  sb.toString();

     } else {

       return super.toString();

     } // end of else

  } // end of toString()

} // end of class AdapterException
