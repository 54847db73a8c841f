/*
 * Records why a process action failed for one execution context: the context itself, an error
 * message, and optionally the exception that caused the failure. The constructors chain, so the
 * Throwable form also fills the message from that exception.
 */
package atg.process.action;

import atg.process.ProcessExecutionContext;

import java.io.Serializable;

/**
 * Information on a failed action
 **/

public class FailedActionInfo implements Serializable {
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/process/action/FailedActionInfo.java#3 $$Change: 1174377 $";

  //---------------------------------------------------------------
  // local member vars
  //---------------------------------------------------------------
  ProcessExecutionContext mContext;
  /**
   * Null when only the context was given, or when the exception carried no message.
   */
  String mErrorMessage;
  Throwable mException;
  
  // constructor
  public FailedActionInfo(ProcessExecutionContext pContext) { mContext = pContext; }

  // constructor
  public FailedActionInfo(ProcessExecutionContext pContext,
                          String pErrorMessage)
  {
    this(pContext);
    mErrorMessage = pErrorMessage;
  }

  // constructor
  public FailedActionInfo(ProcessExecutionContext pContext,
                          Throwable pException)
  {
    // The message is taken from pException.getMessage(), so pException must be non-null.
    this(pContext, pException.getMessage());
    mException = pException;
  }

  // get context
  public ProcessExecutionContext getContext() { return mContext; }

  // get exception
  public Throwable getException() { return mException; }

  // get error message
  public String getErrorMessage() { return mErrorMessage; }
  
}
