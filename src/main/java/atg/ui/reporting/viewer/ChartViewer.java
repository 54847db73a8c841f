/*
 * A Swing panel that shows the chart of one selected reporting tree object. setChart wraps
 * setChartObject in a busy cursor. setChartObject stores the object, empties the panel and asks
 * getChart for the chart, then adds a component that draws it at the panel's size. getChart
 * fetches each chart from the server's chart registry through the project model's component
 * client, keyed by pathname, and keeps it in a per-panel cache until refresh clears it. printChart
 * sends the same cached chart to a printer job.
 */
package atg.ui.reporting.viewer;

import atg.reporting.chart.Chart;
import atg.ui.common.FontUtilities;
import atg.ui.common.HeaderFooterFormat;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.ProjectModel;
import atg.ui.reporting.TemplateTask;
import atg.ui.reporting.model.ReportingTreeObject;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 *  Panel for displaying a chart; keeps the currently selected reporting object.
 **/

public class ChartViewer extends JPanel {

    /** Class version string */
    public static String CLASS_VERSION =
        "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/viewer/ChartViewer.java#3 $$Change: 1174377 $";


    //-----------------------------------
    // Member variables
    //-----------------------------------

    ProjectModel mProjectModel;
    /**
     * Charts by reporting object pathname; a null reply from the registry is stored too, so that
     * path is not asked again until refresh.
     */
    Map mChartsCache;


    /**
     * The object whose chart is shown; null means the panel shows nothing.
     */
    ReportingTreeObject mReportingTreeObject;

    //-----------------------------------
    // Public methods
    //-----------------------------------
    public ChartViewer() {
        // Leaves the project model null, so it must be set before any chart is fetched.
        this(null);
    }

    //-----------------------------------
    public ChartViewer(ProjectModel pModel) {
        setProjectModel(pModel);
        setLayout(new BorderLayout());
        setFont(FontUtilities.getRegisteredFont("defaultFont"));
        mChartsCache = new HashMap();
    }

    //-----------------------------------
    public ProjectModel getProjectModel() {
        return mProjectModel;
    }

    //-----------------------------------
    public void setProjectModel(ProjectModel pProjectModel) {
       mProjectModel = pProjectModel;
    }

    //---------------------------------------------------
    /**
     * The chart of the selected reporting object, from the chart registry (cached by path), or
     * null if none is selected or the server cannot make it.
     */
    public Chart getChart() {
       if (mReportingTreeObject == null) {
           return null;
       }
       String path = mReportingTreeObject.getPathname();
       // containsKey rather than get, so a cached null counts as already fetched.
       if (!mChartsCache.containsKey(path)) {
           try {
               // Calls getItem on the chart registry component, passing the path as its single
               // String argument.
               mChartsCache.put(path, mProjectModel.getComponentClient().invokeComponentMethod(
                   TemplateTask.CHART_REGISTRY, "getItem", new Class[] { String.class }, new Object[] { path }, true));
           } catch (Exception e) {
               // Nothing is cached on failure, so the next call for this path goes to the server
               // again.
               e.printStackTrace();
               return null;
           }
       }
       return (Chart) mChartsCache.get(path);
    }

    //--------------------------------------------------
    public void printChart() {
       HeaderFooterFormat pf = new HeaderFooterFormat(null, true);

       // Chart is used directly as the Printable.
       Printable pc = getChart();
       if (pc == null) {
           return;
       }

       PrinterJob printJob = PrinterJob.getPrinterJob();
       printJob.setPrintable(pc, pf);
       // printDialog returns false when the user cancels, and then nothing is printed.
       if (printJob.printDialog()) {
           try {
               printJob.print();
           } catch (Exception pe) {
               pe.printStackTrace();
           }
       }
    }

  //--------------------------------------------------
  /**
   * Sets the reporting object to show, with the busy cursor displayed meanwhile.
   * @param pReportingObject
   * @throws IOException
   */
  public void setChart(ReportingTreeObject pReportingObject) throws IOException
  {
    // The finally block restores the cursor even if setChartObject throws.
    UIUtilities.startBusyOperation(this);
    try {
        setChartObject(pReportingObject);
    }
    finally {
      UIUtilities.endBusyOperation(this);
    }
  }

  //--------------------------------------------------
  public boolean containsData() {
    // Always false in this panel.
    return false;
  }

    //---------------------------------------------------
    public void clearChart()
    {
        // With a null object, getChart returns null, so the panel is left empty.
        setChartObject(null);
        revalidate();
        repaint();
    }

    //---------------------------------------------------
    public void refresh() {
        // Only the cache is emptied; the chart already on screen stays until setChart or
        // setChartObject runs again.
        mChartsCache.clear();
    }

    //-----------------------------------
    // Package methods
    //-----------------------------------
    //---------------------------------------------------
    void setChartObject(ReportingTreeObject pReportingObject)
    {
      // Package-private. It shows the object's chart, if any, in place of the panel's content,
      // without the busy cursor.
      mReportingTreeObject = pReportingObject;
      // Clearing first keeps at most one chart component in the panel.
      removeAll();
      // Final so the anonymous component below can capture it.
      final Chart chart = getChart();
      if (chart != null) {
        add(new JComponent() {
          protected void paintComponent(Graphics pGraphics) {
            // Draws at the component's current size on every paint, so the chart rescales when the
            // panel is resized.
            chart.draw((Graphics2D) pGraphics, getWidth(), getHeight());
          }
        }, BorderLayout.CENTER);
      }
      // Needed after changing children so the layout picks up the new component.
      revalidate();
      repaint();
    }

  //---------------------------------------------------
  public ReportingTreeObject getReportObject()
  {
    return mReportingTreeObject;
  }


}
