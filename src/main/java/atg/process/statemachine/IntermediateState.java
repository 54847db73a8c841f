package atg.process.statemachine;

import atg.process.filter.Filter;
import atg.service.dynamo.LangLicense;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

/**
 * This class aggregates references to all of the Transitions leading off of an intermediate state.
 * 
 */
public class IntermediateState
  extends State
{

  //-----------------------------------------
  //
  // Class constants

  /**
   * @beaninfo description: A string to show the version of the source code
   */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/process/statemachine/IntermediateState.java#3 $$Change: 1174377 $";

  /**
   * The name of this class's resource bundle
   */
  final static String MY_RESOURCE_NAME = "atg.process.ProcessResources";

  /**
   * The resource bundle for this class
   */
  private static ResourceBundle sResourceBundle = ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

  /**
   * The List of Transitions that leave this state.
   */
  List mTransitions;

  //-----------------------------------------
  //
  // Constructors

  /**
   * Constructs an IntermediateState with a given Id and added to the given StateMachine.
   * 
   * @param pId
   *        the State's Id.
   * @param pStateMachine
   *        the StateMachine the this state belongs to.
   */
  public IntermediateState (
    String pId,
    StateMachine pStateMachine)
  {
    super(pId, pStateMachine);

    } // IntermediateState()


  //-----------------------------------------
  //
  // Public methods

  /**
   * Adds a Transition to the List of transitions leaving the State.
   * 
   * @param pTransition
   *        the Transition to add.
   */
  public void addTransition (
    Transition pTransition)
  {
    // The list is created lazily; until then every reader treats null as "no transitions".
    if (mTransitions == null) {
      mTransitions = new ArrayList();
    }
    
    mTransitions.add(pTransition);

    } // addTransition()


  /**
   * Removes a Transition from the List of transitions leaving the State.
   * 
   * @param pTransition
   *        the Transition to remove.
   */
  public void removeTransition (
    Transition pTransition)
  {
    if (mTransitions != null) {
      // List.remove removes only the first equal element and does nothing if the element is
      // absent.
      mTransitions.remove(pTransition);
    }

    } // removeTransition()


  /**
   * Returns the number of Transitions leaving this State.
   * 
   * @return the number of Transitions leaving this State.
   */
  public int getNumTransitions ()
  {
    if (mTransitions == null) {
      return 0;
    }
    return mTransitions.size();

    } // getNumTransitions()


  /**
   * Returns the Transition with a given index. Returns null if this State has no Transitions yet.
   * 
   * @param pIndex
   *        the Transition index.
   */
  public Transition getTransition (
    int pIndex)
  {
    // Null only while the list has never been created. Once it exists, an out-of-range index
    // throws IndexOutOfBoundsException.
    if (mTransitions == null) {
      return null;
    }
    return (Transition) mTransitions.get(pIndex);

    } // getTransition()


  /**
   * Creates and returns an array of the guard conditions for all of the Transitions leaving this State. The array
   * includes a separate Filter corresponding to each Transition, in the same order as the Transitions themselves.
   */
  public Filter[] getGuardConditions ()
  {
    int numTransitions = getNumTransitions();
    // With no transitions this is an empty array, never null. Entry i always belongs to
    // getTransition(i).
    Filter[] guardConditions = new Filter[numTransitions];

    for (int i = 0; i < numTransitions; i++) {
      guardConditions[i] = getTransition(i).getGuardCondition();
    } // for i

    return guardConditions;

    } // getGuardConditions()


  //----------
  // Property: Transitions

  /**
   * Returns the List of Transitions that leave this State.
   * 
   * @beaninfo description: The List of Transitions that leave this State
   */
  public List getTransitions ()
  {
    // Created here so callers never get null; StateMachineProcessor relies on this when it calls
    // size(). The returned list is live, so additions made to it bypass addTransition.
    if (mTransitions == null) {
      mTransitions = new ArrayList();
    } // if mTransitions == null

    return mTransitions;

    } // getTransitions()


  //-----------------------------------------
  //
  // Protected methods

  /**
   * Returns a String identifying the State followed by one line for each of its Transitions.
   */
  String toString (
    String pIndent)
  {
    StringBuffer buf = new StringBuffer();
    buf.append(super.toString(pIndent));

    int numTransitions = getNumTransitions();

    for (int i = 0; i < numTransitions; i++) {

      buf.append("\n");
      buf.append(pIndent);
      buf.append("  ");

      Transition transition = getTransition(i);
      String transitionId = transition.getId();

      if (transitionId != null) {
        // For example, id "2" is written as "(2) " in front of the transition text.
        buf.append('(' + transitionId + ") ");
      }

      // The guard is compared by identity. The TRUE filter is written out only when it is the
      // single transition, so a lone unconditional move is still visible in the output.
      if ((numTransitions == 1) && (transition.getGuardCondition() == Filter.TRUE)) {

        buf.append(Filter.TRUE);

      }
      buf.append(transition.toString());
    } // for i

    return buf.toString();

    } // toString(String)

} // class IntermediateState
