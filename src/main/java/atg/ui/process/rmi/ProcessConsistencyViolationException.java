/*
 * Checked exception declared by ProcessClientImpl.updateProcess. It optionally carries an
 * intervening author's name, which stays null with the no-argument constructor.
 */
package atg.ui.process.rmi;

public class ProcessConsistencyViolationException extends Exception {

  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/process/rmi/ProcessConsistencyViolationException.java#3 $$Change: 1174377 $";

  public ProcessConsistencyViolationException(){
    super();
  }

  /**
   * The name goes only into the field, not the message, so getMessage() stays null.
   */
  public ProcessConsistencyViolationException(String pInterveningAuthor){
    super();
    mInterveningAuthor = pInterveningAuthor;
  }

  String mInterveningAuthor;

  public String getInterveningAuthor () {
    return mInterveningAuthor;
  }

}
