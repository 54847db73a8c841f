package atg.process.statemachine;

import atg.process.ProcessException;
import atg.service.dynamo.LangLicense;

import java.util.List;
import java.util.ResourceBundle;

/**
 * This class processes the StateMachines representing processes before the Processes associated with them are initialized.
 * The processing ensures that every State and Transition has an Id and no Ids are duplicated within a Process.
 * 
 */
public final class StateMachineProcessor
{
  /**
   * The starting index for State and Transition Ids.
   */
  static final int ID_START_INDEX = 1;

  //-----------------------------------------
  //
  // Class constants

  /**
   * @beaninfo description: A string to show the version of the source code
   */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/process/statemachine/StateMachineProcessor.java#3 $$Change: 1174377 $";

  /**
   * The name of this class's resource bundle
   */
  final static String MY_RESOURCE_NAME = "atg.process.ProcessResources";

  /**
   * The resource bundle for this class
   */
  private static ResourceBundle sResourceBundle = null;

  //-----------------------------------------
  //
  // Constructors

  /**
   * Creates a StateMachineProcessor.
   */
  public StateMachineProcessor ()
  {
    // This only forces the bundle to load; all processing methods are static.
    getResourceBundle();
    } // StateMachineProcessor()


  //-----------------------------------------
  //
  // Public methods

  /**
   * Returns the resource bundle for this class, loading it on first use.
   * 
   * @returns this class's localized resource bundle.
   */
  protected synchronized static ResourceBundle getResourceBundle ()
  {
    // The method is synchronized and static, so concurrent first calls load the bundle only once.
    if (sResourceBundle == null) {
      sResourceBundle = ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());
    }

    return sResourceBundle;

    } // getResourceBundle()


  /**
   * Processes a StateMachine by reassigning the Ids of its States and Transitions.
   * 
   * @param pStateMachine
   *        the StateMachine to be processed.
   * @param pVersion
   *        the version of the state machine.
   */
  public static void processStateMachine (
    StateMachine pStateMachine,
    int pVersion)
    throws ProcessException
  {
    // Processing consists solely of renumbering ids; no other validation happens here.
    reassignIds(pStateMachine);
    } // processStateMachine()


  /**
   * Reassigns the Ids to every State and every Transition for a StateMachine so that they are numerically unique within each
   * State. This means that every State has a unique Id and that every Transition from a State has a unique Id.
   * 
   * @param pStateMachine
   *        the StateMachine to be processed.
   */
  static void reassignIds (
    StateMachine pStateMachine)
  {
    // loop through the states and assign each state and transition
    // identifiers - each going from 1 through n with no missing or
    // duplicated numbers.

    int stateIdIndex = ID_START_INDEX;
    List states = pStateMachine.getStates();
    int numStates = states.size();

    for (int i = 0; i < numStates; i++) {

      State state = (State) states.get(i);

      // State ids become decimal strings in list order; three states get "1", "2", "3". Each setId
      // keeps the id map in step through updateStateId.
      state.setId(new Integer(stateIdIndex).toString());
      stateIdIndex++;

      // Transition numbering restarts at 1 for every state, so ids are unique only within one
      // state.
      int transitionIdIndex = ID_START_INDEX;
      // getTransitions must not return null here; IntermediateState creates an empty list on
      // demand.
      List transitions = state.getTransitions();
      int numTransitions = transitions.size();

      for (int j = 0; j < numTransitions; j++) {
        Transition transition = (Transition) transitions.get(j);
        transition.setId(new Integer(transitionIdIndex).toString());
        transitionIdIndex++;
      } // for j
    } // for i

    } // reassignIds()

} // class StateMachineProcessor
