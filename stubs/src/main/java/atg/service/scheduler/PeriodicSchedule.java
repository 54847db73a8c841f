// Stand-in for the platform class atg.service.scheduler.PeriodicSchedule: runs a job at a fixed period.
package atg.service.scheduler;

/**
 * A schedule that runs a job every period milliseconds, the first time one period after the
 * job is added. Configured as a component and referenced by the components that add jobs.
 */
public class PeriodicSchedule implements Schedule
{
  long mPeriod;

  /** The period in milliseconds. */
  public long getPeriod() {
    return mPeriod;
  }

  /** Sets the period in milliseconds. */
  public void setPeriod(long pPeriod) {
    mPeriod = pPeriod;
  }

  /** One period after the last run, or after now before the first run. */
  public long getNextTime(long pLastTime, long pCurrentTime) {
    return (pLastTime < 0 ? pCurrentTime : pLastTime) + mPeriod;
  }

  /** Describes the period. */
  public String toString() {
    return "every " + mPeriod + " ms";
  }
}
