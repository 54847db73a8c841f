package atg.process.definition;

import atg.service.scheduler.Schedule;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * The schedule of a time element: a delay after the instance starts waiting, or a fixed time.
 * It fires once.
 */
public class TimeSchedule
  implements Schedule
{
  private static final long serialVersionUID = 1L;

  long mDelay = -1;
  long mTime = -1;

  /**
   * Creates the schedule of a delay element (milliseconds).
   */
  public static TimeSchedule delay(String pMilliseconds) {
    TimeSchedule schedule = new TimeSchedule();
    schedule.mDelay = Long.parseLong(pMilliseconds.trim());
    return schedule;
  }

  /**
   * Creates the schedule of a date (yyyy-MM-dd) and a time of day (HH:mm, midnight if null).
   */
  public static TimeSchedule at(String pDate, String pTimeOfDay)
    throws ParseException
  {
    TimeSchedule schedule = new TimeSchedule();
    schedule.mTime = new SimpleDateFormat("yyyy-MM-dd HH:mm")
      .parse(pDate.trim() + " " + (pTimeOfDay == null ? "00:00" : pTimeOfDay.trim())).getTime();
    return schedule;
  }

  /**
   * The time the schedule fires for an instance that started waiting at pCurrentTime, or -1
   * once it has fired (pLastTime not negative).
   */
  public long getNextTime(long pLastTime, long pCurrentTime) {
    if (pLastTime >= 0)
      return -1;
    return mDelay >= 0 ? pCurrentTime + mDelay : mTime;
  }

  /** Equal to a schedule of the same delay or time, as in another version of the definition. */
  public boolean equals(Object pObject) {
    return pObject instanceof TimeSchedule && ((TimeSchedule) pObject).mDelay == mDelay
      && ((TimeSchedule) pObject).mTime == mTime;
  }

  public int hashCode() {
    return Long.hashCode(mDelay) ^ Long.hashCode(mTime);
  }

  public String toString() {
    return mDelay >= 0 ? "delay " + mDelay + " ms" : "time " + new java.util.Date(mTime);
  }
}
