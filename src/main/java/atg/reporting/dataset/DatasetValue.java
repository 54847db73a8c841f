package atg.reporting.dataset;

import java.io.Serializable;

/**
 * A value charted from a dataset: a function (sum, avg, min, max or count) of a measure (a
 * mapping's property of the dataset's space) over the data its filter keeps. A filter
 * <code>property=value</code> keeps the data whose property has that value; any other filter
 * keeps all data.
 */
public class DatasetValue implements Serializable
{
  String mLabel;
  String mDataset;
  String mMeasure;
  String mFunction;
  String mFilterExpression;

  /**
   * Creates a value.
   * @param pLabel the label shown
   * @param pDataset the dataset's registry path, e.g. /Events.xml
   * @param pMeasure the property the function applies to
   * @param pFunction sum, avg, min, max or count
   * @param pFilterExpression the filter
   */
  public DatasetValue(String pLabel, String pDataset, String pMeasure, String pFunction, String pFilterExpression) {
    mLabel = pLabel;
    mDataset = pDataset;
    mMeasure = pMeasure;
    mFunction = pFunction;
    mFilterExpression = pFilterExpression;
  }

  /** Returns the label. */
  public String getLabel() {
    return mLabel;
  }

  /** Returns the dataset's registry path. */
  public String getDataset() {
    return mDataset;
  }

  /** Returns the measure. */
  public String getMeasure() {
    return mMeasure;
  }

  /** Returns the function. */
  public String getFunction() {
    return mFunction;
  }

  /** Returns the filter. */
  public String getFilterExpression() {
    return mFilterExpression;
  }

  /**
   * Sets the filter.
   * @param pFilterExpression <code>property=value</code>, or anything else for all data
   */
  public void setFilterExpression(String pFilterExpression) {
    mFilterExpression = pFilterExpression;
  }
}
