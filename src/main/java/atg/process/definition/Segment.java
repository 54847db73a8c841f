package atg.process.definition;

import atg.process.statemachine.StateMachine;

import java.util.List;

/**
 * A segment of a process definition: its settings and the state machine built from its
 * elements.
 */
public class Segment
{
  String mName;
  Process mProcess;
  StateMachine mStateMachine;
  boolean mRetainAfterStop;
  boolean mMigrateSubjects;
  List mMigrateFrom;
  int mPriority;
  long mMaxInstances = -1;
  long mExpirationTime = -1;

  /**
   * Creates a segment.
   */
  public Segment(String pName, Process pProcess) {
    mName = pName;
    mProcess = pProcess;
    mStateMachine = new StateMachine(pName);
  }

  /** The segment name. */
  public String getName() {
    return mName;
  }

  /** The process the segment belongs to. */
  public Process getProcess() {
    return mProcess;
  }

  /** The state machine built from the segment's elements. */
  public StateMachine getStateMachine() {
    return mStateMachine;
  }

  /** True if instances are kept when they reach a stop. */
  public boolean isRetainAfterStop() {
    return mRetainAfterStop;
  }

  /** True if instances move to a new version of the segment. */
  public boolean isMigrateSubjects() {
    return mMigrateSubjects;
  }

  /** Sets whether instances move to a new version of the segment. */
  public void setMigrateSubjects(boolean pMigrateSubjects) {
    mMigrateSubjects = pMigrateSubjects;
  }

  /** The version tags instances migrate from, or null. */
  public List getMigrateFrom() {
    return mMigrateFrom;
  }

  /** The segment's priority. */
  public int getPriority() {
    return mPriority;
  }

  /** The most instances a subject may have of the segment, -1 for no limit. */
  public long getMaxInstances() {
    return mMaxInstances;
  }

  /** How long an instance lives, in milliseconds, -1 for ever. */
  public long getExpirationTime() {
    return mExpirationTime;
  }

  public String toString() {
    return "Segment " + mName + ": " + mStateMachine;
  }
}
