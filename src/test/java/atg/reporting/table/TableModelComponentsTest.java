/*
 * Checks the table models configured in src/main/config: a sorted projection, a product of two
 * tables and an outer union. One server is started for all the tests, and each test resolves its
 * model by name and reads its rows and columns.
 */
package atg.reporting.table;

import static org.junit.jupiter.api.Assertions.assertEquals;

import atg.nucleus.Nucleus;

import java.io.File;
import java.util.List;

import javax.swing.table.TableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The table models as the server configures them in src/main/config.
 */
public class TableModelComponentsTest
{
  /**
   * Shared by every test in the class and started once before them.
   */
  static Nucleus sNucleus;

  @BeforeAll
  static void startServer() {
    sNucleus = new Nucleus(List.of(new File("src/main/config")));
    sNucleus.startup();
  }

  TableModel table(String pName) {
    return (TableModel) sNucleus.resolveName("/atg/reporting/table/" + pName);
  }

  @Test
  void sortedProjectionListsRowsInOrder() {
    // TableModelUtils.toString writes the column names joined by ", " and then one line per row,
    // here ordered by symbol.
    assertEquals("symbol, name\nAu, Gold\nC, Carbon\nFe, Iron\nNe, Neon",
                 TableModelUtils.toString(table("SortedElementSymbols")));
  }

  @Test
  void productPairsEveryRightRowWithEveryLeftRow() {
    TableModel product = table("ElementPhases");
    // The product has 8 rows; column 3 is phase, taken from the other table, and row 1 pairs Fe
    // with gas.
    assertEquals(8, product.getRowCount());
    assertEquals("phase", product.getColumnName(3));
    assertEquals("Fe", product.getValueAt(1, 1));
    assertEquals("gas", product.getValueAt(1, 3));
    assertEquals("Au", product.getValueAt(2, 1));
  }

  @Test
  void outerUnionMergesMappedColumns() {
    TableModel union = table("ElementsAndMinerals");
    // The first line of the text form is the header, which lists the union's mapped columns.
    assertEquals("name, symbol, number, mineral", TableModelUtils.toString(union).split("\n")[0]);
    assertEquals("C", union.getValueAt(5, 1));
    assertEquals("Diamond", union.getValueAt(5, 3));
    // Row 5 comes from the mineral side: it has symbol C and mineral Diamond, and its name is
    // null.
    assertEquals(null, union.getValueAt(5, 0));
  }
}
