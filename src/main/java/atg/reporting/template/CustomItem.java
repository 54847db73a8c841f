package atg.reporting.template;

import java.io.Serializable;

/**
 * An item of a chart's axis: a bin, shown under its label, holding the data whose axis
 * property has the value its expression gives.
 */
public class CustomItem implements Serializable
{
  String mLabel;
  String mExpression;

  /**
   * Creates an item.
   * @param pLabel the label shown
   * @param pExpression the value of the axis property the item holds
   */
  public CustomItem(String pLabel, String pExpression) {
    mLabel = pLabel;
    mExpression = pExpression;
  }

  /** Returns the label. */
  public String getLabel() {
    return mLabel;
  }

  /** Returns the expression. */
  public String getExpression() {
    return mExpression;
  }
}
