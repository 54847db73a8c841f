package atg.process.statemachine;

import atg.service.dynamo.LangLicense;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * This class represents a state machine made up of States. The states are kept in a List and are also indexed by id and
 * by name.
 * 
 */
public class StateMachine
{

  //-----------------------------------------
  //
  // Class constants

  /**
   * @beaninfo description: A string to show the version of the source code
   */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/process/statemachine/StateMachine.java#3 $$Change: 1174377 $";

  /**
   * The name of this class's resource bundle
   */
  final static String MY_RESOURCE_NAME = "atg.process.ProcessResources";

  /**
   * The resource bundle for this class
   */
  private static ResourceBundle sResourceBundle = ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

  //--------------------------
  // Property: Name

  /**
   * The name of the StateMachine
   * 
   * @beaninfo description: The name of this process
   */
  String mName;

  /**
   * The initial state.
   */
  InitialState mInitialState;

  /**
   * The List of states for this state machine.
   */
  List mStates;

  /**
   * The map of states, indexed by id for this state machine, for fast retreival.
   */
  Map mStateIdMap;

  /**
   * The map of states, indexed by name for this state machine, for fast retreival.
   */
  Map mStateNameMap;

  //-----------------------------------------
  //
  // Constructors

  /**
   * Constructs a StateMachine with the given name.
   * 
   * @param pName
   *        the name of the process.
   */
  public StateMachine (
    String pName)
  {
    // The collections are created before anything can call addState, since State constructors
    // register themselves here.
    mStates = new ArrayList();
    mStateIdMap = new HashMap();
    mStateNameMap = new HashMap();

    setName(pName);

    } // StateMachine()


  //-----------------------------------------
  //
  // Public methods

  /**
   * Returns the name of the StateMachine.
   * 
   * @return the name of the StateMachine.
   */
  public String getName ()
  {
    return mName;

    } // getName()


  /**
   * Sets the name of the StateMachine.
   * 
   * @param pName
   *        the name of the StateMachine.
   */
  public void setName (
    String pName)
  {
    mName = pName;

    } // setName()


  /**
   * Returns the initial state.
   * 
   * @return the initial state.
   */
  public InitialState getInitialState ()
  {
    return mInitialState;

    } // getInitialState()


  /**
   * Sets the initial state of this state machine.
   * 
   * @param pInitialState
   *        this state machine's initial state.
   */
  public void setInitialState (
    InitialState pInitialState)
  {
    // No check is made that the state belongs to this machine. Only the last call is kept.
    mInitialState = pInitialState;

    } // setInitialState()


  /**
   * Returns the State with a given Id. If there is no such State then null is returned.
   * 
   * @param pStateId
   *        the Id to look up
   */
  public State getState (
    String pStateId)
  {
    // Returns null for an unknown id or a null id.
    return (State) mStateIdMap.get(pStateId);

    } // getState()


  /**
   * Adds a state to the state machine. The state is also added to the id and name look up tables.
   * 
   * @param pState
   *        the state to add.
   */
  void addState (
    State pState)
  {
    // The list keeps insertion order and duplicates, while the maps keep only the last state per
    // key. StateMachineProcessor numbers states in this list order.
    mStates.add(pState);
    mStateIdMap.put(pState.getId(), pState);
    mStateNameMap.put(pState.getName(), pState);

    } // addState()


  /**
   * Updates the state's Id in the look up table. This routine should only be called after the state has already been
   * added to a state machine.
   * 
   * @param pState
   *        the state
   * @param pOldStateId
   *        the old Id of the state.
   */
  void updateStateId (
    State pState,
    String pOldStateId)
  {
    String newStateId = pState.getId();

    // if the old stateId still maps to a state carrying the new id (this
    // state), the old entry is stale and gets deleted

    State oldState = getState(pOldStateId);

    // The old entry is dropped only if it still points to a state carrying the new id. Example: X
    // "2"→"1" removes "2" and maps "1" to X over Y. Then Y "1"→"2" finds X under "1", so it keeps
    // that entry and maps "2" to Y. The result is {1:X, 2:Y}.
    if (oldState != null && oldState.getId() != null && oldState.getId().equals(newStateId)) {
      mStateIdMap.remove(pOldStateId);
    }
    mStateIdMap.put(newStateId, pState);

    } // updateStateId()


  /**
   * Returns the List of States associated with this state machine.
   * 
   * @return the List of States associated with this state machine.
   */
  public List getStates ()
  {
    // This is the live list, not a copy. Adding to it directly bypasses the id and name maps.
    return mStates;

    } // getStates()


  /**
   * Returns the Map of State Ids which returns State objects for this state machine.
   * 
   * @return the Map of State Ids which returns States for this state machine.
   */
  public Map getStateIdMap ()
  {
    // This is the live map, not a copy; a direct put here is not reflected in the state list.
    return mStateIdMap;

    } // getStateIdMap()


  /**
   * Returns the Map of State names which returns State objects for this state machine.
   * 
   * @return the Map of State names which returns States for this state machine.
   */
  public Map getStateNameMap ()
  {
    return mStateNameMap;

    } // getStateNameMap()


  /**
   * Returns a String identifying the State Machine and its States. This routine is meant for debugging purposes only.
   */
  public String toString ()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("StateMachine ");
    buf.append(getName());
    buf.append(":");

    List states = getStates();
    // States are listed in the order they were added.
    int numStates = states.size();

    for (int i = 0; i < numStates; i++) {
      State state = (State) states.get(i);
      buf.append("\n");
      buf.append(state.toString("  "));
    } // for i

    return buf.toString();

    } // toString()

} // class StateMachine
