// Stand-in for the platform class atg.core.util.RelativeDate: a date given as an offset from now.
package atg.core.util;

import java.util.Calendar;
import java.util.Date;

/**
 * A date expressed as an amount of some calendar field (days, months, ...) added to the
 * moment it is resolved. For example, field Calendar.DATE and amount -7 means "a week ago".
 */
public class RelativeDate
{
  int mField;
  int mAmount;

  /**
   * Creates a relative date.
   * @param pField a java.util.Calendar field constant, e.g. Calendar.DATE
   * @param pAmount how many of that field to add to the current time (negative: past)
   */
  public RelativeDate(int pField, int pAmount) {
    mField = pField;
    mAmount = pAmount;
  }

  /** The calendar field of the offset. */
  public int getField() {
    return mField;
  }

  /** The amount of the offset. */
  public int getAmount() {
    return mAmount;
  }

  /** Resolves the offset against the current time. */
  public Date getRelativeDate() {
    Calendar calendar = Calendar.getInstance();
    calendar.add(mField, mAmount);
    return calendar.getTime();
  }

  @Override
  public boolean equals(Object pObject) {
    if (!(pObject instanceof RelativeDate))
      return false;
    RelativeDate other = (RelativeDate) pObject;
    return mField == other.mField && mAmount == other.mAmount;
  }

  @Override
  public int hashCode() {
    return mField * 31 + mAmount;
  }

  @Override
  public String toString() {
    return "RelativeDate[field=" + mField + ", amount=" + mAmount + "]";
  }
}
