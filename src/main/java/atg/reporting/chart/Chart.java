package atg.reporting.chart;

import atg.md.Cube;
import atg.md.CubeIterator;
import atg.md.ExpressionBuilder;
import atg.md.MDException;
import atg.md.MemberIndex;
import atg.md.Projection;
import atg.md.Space;
import atg.reporting.dataset.DatasetValue;
import atg.reporting.service.md.DatasetDomainService;
import atg.reporting.template.ChartTemplate;
import atg.reporting.template.CustomItem;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * The bar chart of a chart template over the data of its values' datasets: a group of bars per
 * bin (the template's axis items, or, if it has none, each value of its axis property), a bar
 * per value. Its data is a table: the bins' labels, then a column per value (null where a bin
 * has no data).
 */
public class Chart implements Printable, Serializable
{
  /** The functions of values, in the order of their aggregate codes (300 and up). */
  public static final List<String> FUNCTIONS = Arrays.asList("sum", "avg", "min", "max", "count");
  /** The aggregate code of the first function. */
  static final int FIRST_AGGREGATE = 300;
  /** The relation code of equality, for filters. */
  static final int EQUALS = 200;
  static final Color[] COLORS = { new Color(70, 110, 170), new Color(220, 130, 50), new Color(90, 160, 90), Color.gray };

  String mTitle;
  DefaultTableModel mTableModel;

  /**
   * Computes the chart of a template.
   * @param pTitle the title shown
   * @param pTemplate the template
   * @param pDomainService the service giving the datasets' spaces
   * @exception MDException if a value cannot be projected
   */
  public Chart(String pTitle, ChartTemplate pTemplate, DatasetDomainService pDomainService) throws MDException {
    mTitle = pTitle;
    List<CustomItem> items = pTemplate.getAxisItems();
    List<DatasetValue> values = pTemplate.getValues();
    Map<String, Object[]> rows = new LinkedHashMap<>();
    for (CustomItem item : items)
      rows.put(item.getExpression(), newRow(item.getLabel(), values.size()));
    for (int i = 0; i < values.size(); i++) {
      for (Map.Entry<String, Object> cell : project(pTemplate.getAxis(), values.get(i), pDomainService).entrySet()) {
        Object[] row = rows.get(cell.getKey());
        if (row == null && items.isEmpty())
          rows.put(cell.getKey(), row = newRow(cell.getKey(), values.size()));
        if (row != null)
          row[i + 1] = cell.getValue();
      }
    }
    Object[] columns = new Object[values.size() + 1];
    columns[0] = pTemplate.getAxis();
    for (int i = 0; i < values.size(); i++)
      columns[i + 1] = values.get(i).getLabel();
    mTableModel = new DefaultTableModel(columns, 0);
    for (Object[] row : rows.values())
      mTableModel.addRow(row);
  }

  /** A row of a bin's label and empty cells. */
  static Object[] newRow(String pLabel, int pNumValues) {
    Object[] row = new Object[pNumValues + 1];
    row[0] = pLabel;
    return row;
  }

  /** The value's function per value of the axis property (as text), projected from its dataset's space. */
  static Map<String, Object> project(String pAxis, DatasetValue pValue, DatasetDomainService pDomainService)
    throws MDException
  {
    Map<String, Object> cells = new LinkedHashMap<>();
    Space space = pDomainService.getSpace(pValue.getDataset(), null);
    try {
      Projection projection = space.createProjection(pValue.getLabel());
      ExpressionBuilder builder = projection.getExpressionBuilder();
      projection.addMemberQuery(pAxis, projection.createMemberQuery(builder.createPropertyExpression(pAxis)));
      projection.addVariableDefinition(pValue.getLabel(), projection.createVariableDefinition(builder.createAggregateExpression(
        builder.createPropertyExpression(pValue.getMeasure()), FIRST_AGGREGATE + FUNCTIONS.indexOf(pValue.getFunction()))));
      String filter = pValue.getFilterExpression();
      int equals = (filter == null) ? -1 : filter.indexOf('=');
      if (equals > 0)
        projection.setKeepExpression(builder.createRelationalExpression(
          builder.createPropertyExpression(filter.substring(0, equals).trim()),
          builder.createConstantExpression(filter.substring(equals + 1).trim()), EQUALS));
      Cube cube = space.project(projection);
      for (CubeIterator it = new CubeIterator(cube); it.hasNext(); ) {
        MemberIndex[] members = it.nextMembersIndex();
        cells.put(String.valueOf(cube.getDimension(0).getMember(members[0])), it.nextCell().getVariable(0));
      }
    }
    finally {
      space.close();
    }
    return cells;
  }

  /** Returns the chart's data. */
  public TableModel getTableModel() {
    return mTableModel;
  }

  /**
   * Draws the chart, with its title and legend, into a rectangle at the origin.
   * @param pGraphics the graphics
   * @param pWidth the width
   * @param pHeight the height
   */
  public void draw(Graphics2D pGraphics, int pWidth, int pHeight) {
    pGraphics.setColor(Color.white);
    pGraphics.fillRect(0, 0, pWidth, pHeight);
    FontMetrics metrics = pGraphics.getFontMetrics();
    int line = metrics.getHeight();
    int numValues = mTableModel.getColumnCount() - 1;
    int numBins = mTableModel.getRowCount();
    pGraphics.setColor(Color.black);
    pGraphics.drawString(mTitle, 10, line);
    int x = 10;
    for (int i = 0; i < numValues; i++) {
      pGraphics.setColor(COLORS[i % COLORS.length]);
      pGraphics.fillRect(x, line + 6, 10, 10);
      pGraphics.setColor(Color.black);
      pGraphics.drawString(mTableModel.getColumnName(i + 1), x + 14, 2 * line + 2);
      x += 24 + metrics.stringWidth(mTableModel.getColumnName(i + 1));
    }
    double max = 0;
    for (int row = 0; row < numBins; row++) {
      for (int i = 0; i < numValues; i++)
        max = Math.max(max, number(row, i + 1));
    }
    int left = 10, top = 3 * line + 10, bottom = pHeight - 2 * line, right = pWidth - 10;
    pGraphics.drawLine(left, bottom, right, bottom);
    int group = (numBins == 0) ? 0 : (right - left) / numBins;
    int bar = (group - 10) / Math.max(numValues, 1);
    for (int row = 0; row < numBins; row++) {
      int x0 = left + row * group + 5;
      for (int i = 0; i < numValues; i++) {
        int height = (max == 0) ? 0 : (int) ((bottom - top) * number(row, i + 1) / max);
        pGraphics.setColor(COLORS[i % COLORS.length]);
        pGraphics.fillRect(x0 + i * bar, bottom - height, bar - 2, height);
        pGraphics.setColor(Color.black);
        Object value = mTableModel.getValueAt(row, i + 1);
        pGraphics.drawString((value == null) ? "" : value.toString(), x0 + i * bar, bottom - height - 2);
      }
      pGraphics.drawString(String.valueOf(mTableModel.getValueAt(row, 0)), x0, bottom + line);
    }
  }

  /** The number in a cell, 0 if it holds none. */
  double number(int pRow, int pColumn) {
    Object value = mTableModel.getValueAt(pRow, pColumn);
    return (value instanceof Number) ? ((Number) value).doubleValue() : 0;
  }

  /**
   * Prints the chart on one page, filling the page's printable area.
   * @return PAGE_EXISTS for the first page, NO_SUCH_PAGE after it
   */
  public int print(Graphics pGraphics, PageFormat pFormat, int pPageIndex) {
    if (pPageIndex > 0)
      return NO_SUCH_PAGE;
    Graphics2D graphics = (Graphics2D) pGraphics.create();
    graphics.translate(pFormat.getImageableX(), pFormat.getImageableY());
    draw(graphics, (int) pFormat.getImageableWidth(), (int) pFormat.getImageableHeight());
    graphics.dispose();
    return PAGE_EXISTS;
  }
}
