package atg.reporting.template;

import atg.reporting.dataset.DatasetValue;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A chart template: the property of its axis, the axis items (bins; without them every value
 * of the axis property is a bin) and the values charted per bin.
 */
public class ChartTemplate extends Template
{
  static final String CHART_TEMPLATE_TAG = "chartTemplate";
  static final String AXIS_ITEM_TAG = "axis-item";
  static final String VALUE_TAG = "value";

  String mAxis;
  List<CustomItem> mAxisItems = new ArrayList<>();
  List<DatasetValue> mValues = new ArrayList<>();

  /** Reads a chart template from its document's root element. */
  ChartTemplate(Element pRoot) {
    mAxis = pRoot.getAttribute("axis");
    NodeList items = pRoot.getElementsByTagName(AXIS_ITEM_TAG);
    for (int i = 0; i < items.getLength(); i++) {
      Element item = (Element) items.item(i);
      mAxisItems.add(new CustomItem(item.getAttribute("label"), item.getAttribute("expression")));
    }
    NodeList values = pRoot.getElementsByTagName(VALUE_TAG);
    for (int i = 0; i < values.getLength(); i++) {
      Element value = (Element) values.item(i);
      mValues.add(new DatasetValue(value.getAttribute("label"), value.getAttribute("dataset"), value.getAttribute("measure"),
                                   value.getAttribute("function"), value.getAttribute("filter")));
    }
  }

  /** Returns the property of the axis. */
  public String getAxis() {
    return mAxis;
  }

  /** Sets the property of the axis. */
  public void setAxis(String pAxis) {
    mAxis = pAxis;
  }

  /** Returns the axis items, in order. */
  public List<CustomItem> getAxisItems() {
    return mAxisItems;
  }

  /**
   * Sets the axis item at an index; at the index after the last, adds it.
   * @param pIndex the index
   * @param pItem the item
   */
  public void setAxisItem(int pIndex, CustomItem pItem) {
    if (pIndex < mAxisItems.size())
      mAxisItems.set(pIndex, pItem);
    else
      mAxisItems.add(pItem);
  }

  /** Removes the axis item at an index, if there is one. */
  public void removeAxisItem(int pIndex) {
    if (pIndex < mAxisItems.size())
      mAxisItems.remove(pIndex);
  }

  /** Returns the values, in order. */
  public List<DatasetValue> getValues() {
    return mValues;
  }

  /** Returns the value at an index, or null if there is none. */
  public DatasetValue getValue(int pIndex) {
    return pIndex < mValues.size() ? mValues.get(pIndex) : null;
  }

  /**
   * Sets the value at an index; at the index after the last, adds it.
   * @param pIndex the index
   * @param pValue the value
   */
  public void setValue(int pIndex, DatasetValue pValue) {
    if (pIndex < mValues.size())
      mValues.set(pIndex, pValue);
    else
      mValues.add(pValue);
  }

  /** Removes the value at an index, if there is one. */
  public void removeValue(int pIndex) {
    if (pIndex < mValues.size())
      mValues.remove(pIndex);
  }

  /** Writes the template into an empty document. */
  public void toDocument(Document pDocument) {
    Element root = pDocument.createElement(CHART_TEMPLATE_TAG);
    root.setAttribute("axis", mAxis);
    for (CustomItem item : mAxisItems) {
      Element element = pDocument.createElement(AXIS_ITEM_TAG);
      element.setAttribute("label", item.getLabel());
      element.setAttribute("expression", item.getExpression());
      root.appendChild(element);
    }
    for (DatasetValue value : mValues) {
      Element element = pDocument.createElement(VALUE_TAG);
      element.setAttribute("label", value.getLabel());
      element.setAttribute("dataset", value.getDataset());
      element.setAttribute("measure", value.getMeasure());
      element.setAttribute("function", value.getFunction());
      element.setAttribute("filter", value.getFilterExpression());
      root.appendChild(element);
    }
    pDocument.appendChild(root);
  }
}
