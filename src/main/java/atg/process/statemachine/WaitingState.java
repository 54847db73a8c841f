package atg.process.statemachine;

import atg.service.scheduler.Schedule;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A state in which an instance waits for an event or a time. Its transitions are keyed by the
 * event type or the schedule that triggers them.
 */
public class WaitingState
  extends State
{
  List mTransitions = new ArrayList();
  Map mEventTransitions = new LinkedHashMap();
  Map mScheduleTransitions = new LinkedHashMap();

  /**
   * Creates a waiting state and adds it to the state machine.
   */
  public WaitingState(String pId, StateMachine pStateMachine) {
    super(pId, pStateMachine);
  }

  /**
   * Adds a transition triggered by an event of the given type.
   */
  public void addEventTransition(String pEventType, Transition pTransition) {
    pTransition.setEventType(pEventType);
    List transitions = (List) mEventTransitions.get(pEventType);
    if (transitions == null)
      mEventTransitions.put(pEventType, transitions = new ArrayList());
    transitions.add(pTransition);
    mTransitions.add(pTransition);
  }

  /**
   * The transitions triggered by an event type, in definition order; empty if none.
   */
  public List getEventTransitions(String pEventType) {
    List transitions = (List) mEventTransitions.get(pEventType);
    return transitions == null ? new ArrayList() : transitions;
  }

  /** The event types this state waits for. */
  public Set getEventTypes() {
    return mEventTransitions.keySet();
  }

  /**
   * Adds a transition triggered by a schedule.
   */
  public void addScheduleTransition(Schedule pSchedule, Transition pTransition) {
    pTransition.setSchedule(pSchedule);
    mScheduleTransitions.put(pSchedule, pTransition);
    mTransitions.add(pTransition);
  }

  /** The schedules this state waits for. */
  public Set getSchedules() {
    return mScheduleTransitions.keySet();
  }

  /** The transition a schedule triggers. */
  public Transition getScheduleTransition(Schedule pSchedule) {
    return (Transition) mScheduleTransitions.get(pSchedule);
  }

  /** All transitions out of this state. */
  public List getTransitions() {
    return mTransitions;
  }

  String toString(String pIndent) {
    StringBuffer buf = new StringBuffer(super.toString(pIndent));
    for (Object transition : mTransitions) {
      Transition t = (Transition) transition;
      buf.append("\n").append(pIndent).append("  ");
      if (t.getId() != null)
        buf.append('(').append(t.getId()).append(") ");
      buf.append(t);
    }
    return buf.toString();
  }
}
