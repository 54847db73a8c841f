package atg.scenario.xref;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;

/**
 * The target of a time range cross reference: a start and an end time.
 */
public class XrefDateRange
  implements Serializable
{
  long mStartTime;
  long mEndTime;

  /**
   * Creates a range.
   * @param pStartTime the start, in milliseconds since the epoch
   * @param pEndTime the end, in milliseconds since the epoch
   */
  public XrefDateRange(long pStartTime, long pEndTime) {
    mStartTime = pStartTime;
    mEndTime = pEndTime;
  }

  /** The start and the end, formatted by the given formatter and joined by " - ". */
  public String toString(DateFormat pFormatter) {
    return pFormatter.format(new Date(mStartTime)) + " - " + pFormatter.format(new Date(mEndTime));
  }

  /** The start and the end as dates, joined by " - ". */
  @Override
  public String toString() {
    return new Date(mStartTime) + " - " + new Date(mEndTime);
  }
}
