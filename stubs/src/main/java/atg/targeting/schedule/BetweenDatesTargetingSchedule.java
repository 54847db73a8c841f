// Stand-in for the platform class atg.targeting.schedule.BetweenDatesTargetingSchedule: a period between two dates.
package atg.targeting.schedule;

import java.io.Serializable;

/**
 * The period from a start date (and time) to an end date (and time).
 */
public class BetweenDatesTargetingSchedule implements Serializable
{
  TargetingScheduleDateAndTime mStartTime;
  TargetingScheduleDateAndTime mEndTime;

  /** Creates the period between two dates. */
  public BetweenDatesTargetingSchedule(TargetingScheduleDateAndTime pStartTime, TargetingScheduleDateAndTime pEndTime) {
    mStartTime = pStartTime;
    mEndTime = pEndTime;
  }

  /** The start. */
  public TargetingScheduleDateAndTime getStartTime() {
    return mStartTime;
  }

  /** The end. */
  public TargetingScheduleDateAndTime getEndTime() {
    return mEndTime;
  }
}
