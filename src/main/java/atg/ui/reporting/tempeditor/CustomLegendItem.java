/*
 * Mutable holder that pairs a legend label with a filter expression. Both fields start null, and
 * the setters store values without checking them.
 */
package atg.ui.reporting.tempeditor;

public class CustomLegendItem {
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/tempeditor/CustomLegendItem.java#3 $$Change: 1174377 $";

  String mLabel;
  String mFilterExpression;

  public String getLabel() { return mLabel; }

  public void setLabel(String pLabel) { mLabel = pLabel; }

  public String getFilterExpression() { return mFilterExpression; }

  public void setFilterExpression(String pFilterExpression) { mFilterExpression = pFilterExpression; }
}
