package atg.process.statemachine;

import atg.service.dynamo.LangLicense;

import java.util.List;
import java.util.ResourceBundle;

/**
 * This is an abstract class that represents a State or a node on the StateMachine graph.
 * 
 */
public abstract class State
{

  //-----------------------------------------
  //
  // Class constants

  /**
   * @beaninfo description: A string to show the version of the source code
   */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/process/statemachine/State.java#3 $$Change: 1174377 $";

  /**
   * The name of this class's resource bundle
   */
  final static String MY_RESOURCE_NAME = "atg.process.ProcessResources";

  /**
   * The resource bundle for this class
   */
  private static ResourceBundle sResourceBundle = ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

  //----------
  // Property: Name

  /**
   * The name of the State.
   * 
   * @beaninfo description: The name of the State as designated by the user
   */
  String mName;

  //----------
  // Property: Id

  /**
   * The unique id for this state.
   * 
   * @beaninfo description: The unique ID for this State
   */
  String mId;

  //----------
  // Property: StateMachine

  /**
   * The StateMachine controlling this State;
   * 
   * @beaninfo description: The controlling StateMachine for this State
   */
  StateMachine mStateMachine;

  //-----------------------------------------
  //
  // Constructors

  /**
   * Constructs a State with a given Id and added to the given StateMachine.
   * 
   * @param pId
   *        the State's Id.
   * @param pStateMachine
   *        the StateMachine the this state belongs to.
   */
  public State (
    String pId,
    StateMachine pStateMachine)
  {
    // The name starts out equal to the id. Later setId calls do not change it.
    setName(pId);
    mId = pId;
    // Both the id and the name must be set before registering, because addState keys its maps by
    // them. pStateMachine must not be null. This registers the object before any subclass
    // constructor body has run.
    mStateMachine = pStateMachine;

    // add ourself to the statemachine
    mStateMachine.addState(this);
    } // State()


  //-----------------------------------------
  //
  // Public methods

  /**
   * Returns the unique id for this State.
   * 
   * @return the unique id for this State.
   */
  public String getId ()
  {
    return mId;

    } // getId()


  /**
   * Sets the unique id for this State. The StateMachine is informed of the Id change so that updates can be made accordingly.
   * 
   * @param pId
   *        unique id for this State.
   */
  public void setId (
    String pId)
  {
    String oldId = mId;
    mId = pId;
    // The machine must already hold an entry for the old id, because updateStateId dereferences
    // the state it finds there.
    mStateMachine.updateStateId(this, oldId);

    } // setId()


  /**
   * Returns the name of the State as entered by the user.
   * 
   * @return the name of the State as entered by the user.
   */
  public String getName ()
  {
    return mName;

    } // getName()


  /**
   * Sets the name of the State.
   * 
   * @param pName.
   *        the name of the State.
   */
  public void setName (
    String pName)
  {
    // This does not update the machine's name map, which keeps the state under the name it had
    // when it was added.
    mName = pName;

    } // setName()


  /**
   * Returns the StateMachine which controls this State.
   * 
   * @return the StateMachine which controls this State.
   */
  public StateMachine getStateMachine ()
  {
    return mStateMachine;

    } // getStateMachine()


  //----------
  // Property: Transitions

  /**
   * Returns the List of Transitions that leave this State.
   * 
   * @return the List of Transitions that leave this State.
   */
  public abstract List getTransitions ();


  /**
   * Returns a String corresponding to the Id and name of this State.
   */
  public String getDisplayName ()
  {
    // For example, id "3" with name "Start" gives "3[Start]".
    return getId() + '[' + getName() + ']';

    } // getDisplayName()


  /**
   * Returns a String identifying the State and any states connected to it. This method is simply for debugging purposes.
   */
  public String toString ()
  {
    return toString("");

    } // toString()


  //-----------------------------------------
  //
  // Protected methods

  /**
   * Returns a String identifying the State and any states connected to it. This method is simply for debugging purposes.
   */
  String toString (
    String pIndent)
  {
    // The indent lets a machine dump nest its states beneath its own heading line.
    return pIndent + getDisplayName();

    } // toString(String)

} // class State
