package atg.workflow;

import atg.userdirectory.DirectoryPrincipal;

/**
 * This exception is thrown by TaskManager and WorkflowManager to
 * indicate that an actor does not have the necessary access rights
 * to perform the task (or workflow) it is trying to perform.
 */

public class ActorAccessException
  extends WorkflowException
{
  //--------------------------------------------------------------------------
  // class variables
  //--------------------------------------------------------------------------
    
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/workflow/ActorAccessException.java#3 $$Change: 1174377 $";


  //--------------------------------------------------------------------------
  // member variables
  //--------------------------------------------------------------------------

  /** The principal that currently owns the task */
  DirectoryPrincipal mOwningUser = null;


  //--------------------------------------------------------------------------
  // constructors
  //--------------------------------------------------------------------------

  /**
   * Constructor
   */
  public ActorAccessException ()
  {
  }

  /**
   * Constructor
   * @param pMessage error message describing this exception */
  public ActorAccessException (String pMessage)
  {
    // Leaves the owning user null, so getOwningUser returns null for exceptions built this way.
    super (pMessage);
  }

  /**
   * Constructor
   * @param pMessage error message describing this exception
   * @param pOwningUser the Principal that currently owns the task
   */
  public ActorAccessException (String pMessage, DirectoryPrincipal pOwningUser)
  {
    super (pMessage);
    // Stored as given. It may be null, and getOwningUser then returns null unchanged.
    mOwningUser = pOwningUser;
  }

  //--------------------------------------------------------------------------
  // ActorAccessException methods
  //--------------------------------------------------------------------------

  /**
   * Returns the owner of the task.
   * @return the owner of the task */
  public DirectoryPrincipal getOwningUser ()
  {
    // Null unless the two-argument constructor was used with a non-null principal.
    return mOwningUser;
  }
}
