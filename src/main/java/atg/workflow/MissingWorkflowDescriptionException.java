package atg.workflow;

/**
 * This exception is thrown when a WorkflowDescriptor that is needed
 * cannot be found
 */

public class MissingWorkflowDescriptionException
  extends WorkflowException
{
  //--------------------------------------------------------------------------
  // class variables
  //--------------------------------------------------------------------------
    
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/workflow/MissingWorkflowDescriptionException.java#3 $$Change: 1174377 $";


  //--------------------------------------------------------------------------
  // constructors
  //--------------------------------------------------------------------------

  /**
   * Constructor
   */
  public MissingWorkflowDescriptionException ()
  {
  }

  /**
   * Constructor
   * @param pMessage error message describing this exception */
  public MissingWorkflowDescriptionException (String pMessage)
  {
    // Use this form to say which workflow description could not be found; the no-argument form
    // carries no message of its own.
    super (pMessage);
  }

}
