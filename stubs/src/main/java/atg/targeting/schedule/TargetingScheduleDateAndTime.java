// Stand-in for the platform class atg.targeting.schedule.TargetingScheduleDateAndTime: a date with an optional time of day.
package atg.targeting.schedule;

import java.io.Serializable;

/**
 * A date and, optionally, a time of day.
 */
public class TargetingScheduleDateAndTime implements Serializable
{
  TargetingScheduleDate mDate;
  TargetingScheduleTime mTime;

  /** Creates a date and time; the time may be null. */
  public TargetingScheduleDateAndTime(TargetingScheduleDate pDate, TargetingScheduleTime pTime) {
    mDate = pDate;
    mTime = pTime;
  }

  /** The date. */
  public TargetingScheduleDate getDate() {
    return mDate;
  }

  /** The time of day, or null. */
  public TargetingScheduleTime getTime() {
    return mTime;
  }
}
