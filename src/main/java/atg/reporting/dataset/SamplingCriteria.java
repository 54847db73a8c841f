package atg.reporting.dataset;

import java.io.Serializable;

/**
 * This class provides detail about the sampling criteria to use for a
 * table. It holds a filter, a sampling rate and the units of that rate.
 * By default, all of the data is collected and stored for a given table.
 */
public class SamplingCriteria
  implements Serializable
{

  //-------------------------------------
  // Constants
  //-------------------------------------
  /** The class version string */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/reporting/dataset/SamplingCriteria.java#3 $$Change: 1174377 $";

  /** Sampling All events */
  public static final String ALL = "all";
      
  /** Filter value for sampling by event */
  public static final String EVENT_FILTER = "event";

  /** Sampling events bounded by a session. */
  public static final String SESSION_FILTER = "session";
  
  /** Samples events based on percentage */
  public static final String PERCENT = "percent";
  
  /** Default sampling rate */
  public static final String DEFAULT_RATE = "1";

  /** Default for the units */
  public static final String DEFAULT_UNITS = "percent";
  
  /** Default for the filter */
  public static final String DEFAULT_FILTER = "all";

  //-------------------------------------
  // Properties
  //-------------------------------------
  
  //-------------------------------------
  // Property: Filter
  //-------------------------------------
  /**
   * The filter string
   */
  String mFilter = DEFAULT_FILTER;

  /**
   * Sets the filter.
   * @param pFilter The filter to use.
   */
  public void setFilter(String pFilter)
  {
    // No check is made on the value; any string, including null, is kept.
    mFilter = pFilter;
  }

  /**
   * Returns the filter
   */
  public String getFilter()
  {
    return mFilter;
  }

  //-------------------------------------
  // Property: rate
  //-------------------------------------
  /**
   * The sampling rate.
   */
  String mRate = DEFAULT_RATE;

  /**
   * Sets the sampling rate. The value by default is 1.
   * @param pRate The new rate.
   */
  public void setRate(String pRate)
  {
    // The rate is kept as text and is not parsed or range-checked here. "1" is the default.
    mRate = pRate;
  }

  /**
   * Returns the sampling rate.
   * @return String The sampling rate.
   */
  public String getRate()
  {
    return mRate;
  }


  //-------------------------------------
  // Property: Units
  //-------------------------------------
  /**
   * The units that the rate is measured in.
   */
  String mUnits = DEFAULT_UNITS;

  /**
   * Sets the units for this rate. The default is 'percent'.
   * @param pUnits The new set of units.
   */
  public void setUnits(String pUnits)
  {
    // Units are not checked against PERCENT or any other constant.
    mUnits = pUnits;
  }

  /**
   * Returns the sampling units.
   * @return String The units for the object.
   */
  public String getUnits()
  {
    return mUnits;
  }


  //-------------------------------------
  // Methods
  //-------------------------------------
  /**
   * Initializes criteria values from the criteria object passed. If
   * the value given is null, the default values become effective.
   * @param pCriteria The criteria to copy, or <code>null</code>.
   */
  public void initValues(SamplingCriteria pCriteria)
  {
    // Null resets all three values to their defaults. Passing null and passing a criteria with
    // default values give the same state.
    if(pCriteria != null)
    {
      // The strings are shared, not copied. Since strings cannot change and later setter calls on
      // pCriteria replace only its own fields, they do not reach this object.
      mUnits = pCriteria.getUnits();
      mRate = pCriteria.getRate();
      mFilter = pCriteria.getFilter();
    }
    else
    {
      // DEFAULT_UNITS and DEFAULT_FILTER hold the same text as PERCENT and ALL.
      mUnits = DEFAULT_UNITS;
      mRate = DEFAULT_RATE;
      mFilter = DEFAULT_FILTER;
    }
  }

}
