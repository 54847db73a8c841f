// Stand-in for the platform class atg.targeting.schedule.TargetingScheduleTime: a time of day.
package atg.targeting.schedule;

import java.io.Serializable;

/**
 * A time of day: hour (0-23) and minute.
 */
public class TargetingScheduleTime implements Serializable
{
  int mHour;
  int mMinute;

  /** Creates a time of day. */
  public TargetingScheduleTime(int pHour, int pMinute) {
    mHour = pHour;
    mMinute = pMinute;
  }
}
