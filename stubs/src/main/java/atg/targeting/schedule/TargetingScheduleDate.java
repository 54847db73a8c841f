// Stand-in for the platform class atg.targeting.schedule.TargetingScheduleDate: a calendar date.
package atg.targeting.schedule;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * A calendar date: year, month (1-12) and day of month, in the local time zone.
 */
public class TargetingScheduleDate implements Serializable
{
  int mYear;
  int mMonth;
  int mDay;

  /** Creates a date; the month counts from 1. */
  public TargetingScheduleDate(int pYear, int pMonth, int pDay) {
    mYear = pYear;
    mMonth = pMonth;
    mDay = pDay;
  }

  /** The start (midnight) of this date. */
  public Date getTime() {
    return getTime(null);
  }

  /** The given time of day on this date; midnight if the time is null. */
  public Date getTime(TargetingScheduleTime pTime) {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.set(mYear, mMonth - 1, mDay);
    if (pTime != null) {
      calendar.set(Calendar.HOUR_OF_DAY, pTime.mHour);
      calendar.set(Calendar.MINUTE, pTime.mMinute);
    }
    return calendar.getTime();
  }
}
