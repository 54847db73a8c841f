package atg.process.statemachine;

import atg.service.dynamo.LangLicense;
import atg.service.scheduler.Schedule;

import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;

/**
 * This class aggregates references to all the Transitions leading off of the initial state. It also identifies the source
 * transition which is associated with a Schedule.
 * 
 */
public class InitialState
  extends WaitingState
{

  //-----------------------------------------
  //
  // Class constants

  /**
   * @beaninfo description: A string to show the version of the source code
   */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/process/statemachine/InitialState.java#3 $$Change: 1174377 $";

  /**
   * The name of this class's resource bundle
   */
  final static String MY_RESOURCE_NAME = "atg.process.ProcessResources";

  /**
   * The resource bundle for this class
   */
  private static ResourceBundle sResourceBundle = ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

  //-----------------------------------------
  //
  // Constructors

  /**
   * Constructs an InitialState with a given Id and added to the given StateMachine. The constructor also identifies this
   * State as the InitialState for its StateMachine.
   * 
   * @param pId
   *        the State's Id.
   * @param pStateMachine
   *        the StateMachine the this state belongs to.
   */
  public InitialState (
    String pId,
    StateMachine pStateMachine)
  {
    // The State constructor has already added this state to the machine's list and to its id and
    // name maps.
    super(pId, pStateMachine);

    // Replaces any initial state registered earlier. If two InitialStates are built on one
    // machine, the last one wins, but both stay in the state list.
    pStateMachine.setInitialState(this);

    } // InitialState()


  //-----------------------------------------
  //
  // Public methods

  /**
   * Returns the Schedule associated with this State. If there is no Schedule associated with this State then null is
   * returned. If there are multiple Schedules, only the first one is returned.
   */
  public Schedule getSchedule ()
  {
    Set schedules = getSchedules();

    // The set of schedules may be null, which is treated the same as an empty set.
    if (schedules == null) {
      return null;
    }

    Iterator iter = schedules.iterator();

    // "First" means first in the set's iteration order, which the set implementation decides.
    if (iter.hasNext()) {
      return (Schedule) iter.next();
    } // if hasNext()

    return null;

    } // getSchedule()


  /**
   * Returns the Transition that is associated with the initial Schedule. If there is no such Transition then null is
   * returned.
   */
  public Transition getTransition ()
  {
    Schedule schedule = getSchedule();

    // Without a schedule there is no way to look up a transition, so null is returned.
    if (schedule == null) {
      return null;
    }

    return getScheduleTransition(schedule);

    } // getTransition()

} // class InitialState
