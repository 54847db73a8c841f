package atg.ui.reporting.viewer;

import atg.reporting.chart.Chart;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.table.TableModel;

//-------------------------------------------------------------------------

public class ChartExporter {

  //-------------------------------------
  /** Class version string */

  public static String CLASS_VERSION =
  "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/viewer/ChartExporter.java#3 $$Change: 1174377 $";

    static final char DOUBLEQUOTE = '\"';
    static final char COMMA       = ',';
    /**
     * Each row ends with a lone carriage return, not CR LF.
     */
    static final char CR          = '\r';

    /**
     * The chart's data. While null, exportToCSVFormat writes nothing.
     */
    TableModel mTableModel = null;
    //-------------------------------------
    public ChartExporter(Chart pChart) {
        mTableModel = pChart.getTableModel();
    }

    //-------------------------------------
    /** export the chart to a CSV file.
     *  @param pFile
     *  @throws IOException
     */
    public void exportToCSVFormat(File pFile) throws IOException {
        FileWriter writer = null;
        try {
            // createNewFile leaves an existing file in place, and FileWriter then truncates it, so
            // an existing file is overwritten. If there is no table model, an empty file is left
            // behind.
            pFile.createNewFile();
            // FileWriter writes with the platform default charset.
            writer = new FileWriter(pFile);
            exportToCSVFormat(writer);
        } catch (IOException e) {
            throw e;
        } finally {
            // Closed in finally so the file handle is released even when writing throws.
            if (writer != null)
                writer.close();
        }
    }

    //-------------------------------------
    /** export the chart to a CSV file.
     *  @param pWriter
     *  @throws IOException
     */
    public void exportToCSVFormat(FileWriter pWriter) throws IOException {
        if (mTableModel == null) {
            return;
        }

        int rows = mTableModel.getRowCount();
        int cols = mTableModel.getColumnCount();

        // write headers
        for (int h = 0; h < cols; ++h) {
            String colname = mTableModel.getColumnName(h);

            // Null header names, like null cell values below, become empty cells.
            if (colname == null)
                colname = "";
            pWriter.write(toCSVCellFormat(colname));

            // Commas go between columns only, never after the last one.
            if (h < cols - 1)
                pWriter.write(COMMA);
        }
        pWriter.write(CR);

        //write data
        for (int i = 0; i < rows; ++i) {
            for (int c = 0; c < cols; ++c) {
                Object obj = mTableModel.getValueAt(i, c);
                if (obj == null)
                    obj = "";
                String cellValue = toCSVCellFormat(obj.toString());
                pWriter.write(cellValue);
                if (c < cols - 1)
                    pWriter.write(COMMA);
            }
            pWriter.write(CR);
        }
    }
    

    /**
     * This method ensures that the output String has only
     * valid CSV cell format.
     *@param pIn - variable to be converted in a valid CSV cell format.
     *@return A valid CSV cell format
     */
    private String toCSVCellFormat(String pIn) {
        // Quoting happens only when the text holds a comma, a double quote or a line break. For
        // example, a"b,c becomes "a""b,c" and abc stays abc.
        boolean mustQuote = (pIn.indexOf(COMMA) != -1) || (pIn.indexOf(CR) != -1)
                || (pIn.indexOf('\n') != -1);
        boolean hasQuote = (pIn.indexOf(DOUBLEQUOTE) != -1);
        if (!hasQuote && !mustQuote) {
            return pIn;
        }
        // Sized for the worst case, where every char is doubled and two enclosing quotes are
        // added.
        StringBuffer b = new StringBuffer(pIn.length() * 2 + 4);
        b.append(DOUBLEQUOTE);
        // Each embedded double quote is escaped by doubling it.
        if (hasQuote) {
            for (int i = 0; i < pIn.length(); i++) {
                char c = pIn.charAt(i);
                if (c == DOUBLEQUOTE) {
                    b.append(DOUBLEQUOTE);
                }
                b.append(c);
            }
        } else {
            b.append(pIn);
        }
        b.append(DOUBLEQUOTE);
        return b.toString();
    }

}
