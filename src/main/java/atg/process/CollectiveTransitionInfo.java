package atg.process;

import atg.process.statemachine.Transition;

/**
 * Holds initial information associated with a transition from the initial state
 * to a collectively-processed state.
 */
class CollectiveTransitionInfo {

  public static final String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/process/ProcessManagerService.java#4 $$Change: 1179550 $";

  /** Transition. */
  Transition mTransition;

  /** Collectively-processed state. */
  String mState;

  /** Initial step for collectively-processed state. */
  int mInitialStep;

  /** Initial count for collectively-processed state. */
  int mInitialCount;

  /**
   * Constructor.
   * 
   * @param pTransition transition from the initial state to a
   * collectively-processed state.
   * @param pState collectively-processed state.
   * @param pInitialStep initial step for the collectively-processed state.
   * @param pInitialCount initial count for the collectively-processed state.
   */
  public CollectiveTransitionInfo(Transition pTransition, String pState,
      int pInitialStep, int pInitialCount) {
    // This is a plain holder. Values are stored exactly as given, with no validation or copying,
    // and the package-visible fields can be read directly as well as through the getters. One
    // instance describes one transition out of the initial state, together with the step and count
    // the target state starts with.
    mTransition = pTransition;
    mState = pState;
    mInitialStep = pInitialStep;
    mInitialCount = pInitialCount;
  }

  /**
   * Returns transition.
   * 
   * @return transition.
   */
  public Transition getTransition() {
    return mTransition;
  }

  /**
   * Returns collectively-processed state.
   * 
   * @return collectively-processed state.
   */
  public String getState() {
    return mState;
  }

  /**
   * Returns initial step for collectively-processed state.
   * 
   * @return initial step for collectively-processed state.
   */
  public int getInitialStep() {
    return mInitialStep;
  }

  /**
   * Returns initial count for collectively-processed state.
   * 
   * @return initial count for collectively-processed state.
   */
  public int getInitialCount() {
    return mInitialCount;
  }
}
