package atg.process;

import atg.repository.RepositoryItem;

/**
 * Given an incoming message and message bean, this component finds the 
 * repository item representing the process subject.
 */
  
public interface SubjectFinder
{

  //-----------------------------------------------------------------
  // CONSTANTS
  //-----------------------------------------------------------------

  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/process/SubjectFinder.java#3 $$Change: 1174377 $";

  //-----------------------------------------------------------------
  /** 
   * Returns the subject identity associated with the given message bean 
   * or null if it cannot be found.
   * @param pMessageType the type of message that is being processed by this process.
   * @param pMessageBean the bean the message was received with.  
   * @return The RepositoryItem that represents the subject, or null.
   */
  public RepositoryItem getSubject(String pMessageType, Object pMessageBean)
    throws ProcessException;
}
