// Stand-in for the platform interface atg.service.scheduler.Schedule: says when a scheduled job runs next.
package atg.service.scheduler;

import java.io.Serializable;

/**
 * Tells the scheduler when a job runs next.
 */
public interface Schedule extends Serializable
{
  /**
   * The time (milliseconds since 1970) of the next run after the run at pLastTime (-1 before
   * the first run), given the current time; a negative result means the job runs no more.
   */
  public long getNextTime(long pLastTime, long pCurrentTime);
}
