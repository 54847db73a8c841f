package atg.process.statemachine;

import atg.process.action.ActionImpl;
import atg.process.filter.Filter;
import atg.service.scheduler.Schedule;

import java.util.ArrayList;
import java.util.List;

/**
 * A transition of a segment's state machine: what triggers it (an event type, a schedule, or
 * nothing for a transition out of an intermediate state), the guard condition that must hold,
 * the actions it runs in order, and the state it leads to (null: the segment ends).
 */
public class Transition
{
  String mId;
  Filter mGuardCondition = Filter.TRUE;
  List mActions = new ArrayList();
  State mTargetState;
  String mEventType;
  Schedule mSchedule;
  boolean mRecurring;
  boolean mOtherwise;
  String mElementId;

  /**
   * Creates a transition.
   *
   * @param pElementId the id of the definition element it starts at
   */
  public Transition(String pElementId) {
    mElementId = pElementId;
  }

  /** The transition's id within its state. */
  public String getId() {
    return mId;
  }

  /** Sets the id. */
  public void setId(String pId) {
    mId = pId;
  }

  /** The condition that must hold for the transition to be taken. */
  public Filter getGuardCondition() {
    return mGuardCondition;
  }

  /** Sets the guard condition. */
  public void setGuardCondition(Filter pGuardCondition) {
    mGuardCondition = pGuardCondition;
  }

  /** The actions run when the transition is taken, in order. */
  public List getActions() {
    return mActions;
  }

  /** Adds an action. */
  public void addAction(ActionImpl pAction) {
    mActions.add(pAction);
  }

  /** The state the transition leads to, or null when it ends the segment. */
  public State getTargetState() {
    return mTargetState;
  }

  /** Sets the target state. */
  public void setTargetState(State pTargetState) {
    mTargetState = pTargetState;
  }

  /** The event type that triggers the transition, or null. */
  public String getEventType() {
    return mEventType;
  }

  /** Sets the triggering event type. */
  public void setEventType(String pEventType) {
    mEventType = pEventType;
  }

  /** The schedule that triggers the transition, or null. */
  public Schedule getSchedule() {
    return mSchedule;
  }

  /** Sets the triggering schedule. */
  public void setSchedule(Schedule pSchedule) {
    mSchedule = pSchedule;
  }

  /** True if the trigger may fire again for a subject that has passed it. */
  public boolean isRecurring() {
    return mRecurring;
  }

  /** Sets whether the trigger recurs. */
  public void setRecurring(boolean pRecurring) {
    mRecurring = pRecurring;
  }

  /** True for the otherwise branch of a fork: taken when no other branch is. */
  public boolean isOtherwise() {
    return mOtherwise;
  }

  /** Marks the otherwise branch. */
  public void setOtherwise(boolean pOtherwise) {
    mOtherwise = pOtherwise;
  }

  /** The id of the definition element the transition starts at. */
  public String getElementId() {
    return mElementId;
  }

  public String toString() {
    StringBuffer buf = new StringBuffer();
    if (mEventType != null)
      buf.append("on ").append(mEventType).append(' ');
    if (mSchedule != null)
      buf.append("at ").append(mSchedule).append(' ');
    if (mGuardCondition != Filter.TRUE)
      buf.append("if ").append(mGuardCondition).append(' ');
    for (Object action : mActions)
      buf.append("do ").append(((ActionImpl) action).getActionName()).append(' ');
    buf.append("-> ").append(mTargetState == null ? "end" : mTargetState.getDisplayName());
    return buf.toString();
  }
}
