// Stand-in for the platform class atg.service.scheduler.ScheduledJob: a job a Scheduler runs on a Schedule.
package atg.service.scheduler;

/**
 * A named job: a target called by the scheduler at the times its schedule gives.
 */
public class ScheduledJob
{
  String mJobName;
  String mJobDescription;
  String mSourceName;
  Schedule mSchedule;
  Schedulable mTarget;
  int mThreadMethod;
  int mJobId = -1;

  /**
   * Creates a job. pSourceName names the component that added it; pThreadMethod says which
   * thread runs it (this stand-in runs every job on the scheduler's timer thread).
   */
  public ScheduledJob(String pJobName, String pJobDescription, String pSourceName,
                      Schedule pSchedule, Schedulable pTarget, int pThreadMethod) {
    mJobName = pJobName;
    mJobDescription = pJobDescription;
    mSourceName = pSourceName;
    mSchedule = pSchedule;
    mTarget = pTarget;
    mThreadMethod = pThreadMethod;
  }

  /** The id the scheduler gave the job when it was added, or -1. */
  public int getJobId() {
    return mJobId;
  }

  /** The name, source and schedule. */
  public String toString() {
    return mJobName + " (" + mSourceName + ", " + mSchedule + ")";
  }
}
