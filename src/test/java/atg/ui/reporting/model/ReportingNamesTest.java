/*
 * Checks the names the reporting tree displays for registry paths. File types are stripped from
 * paths and names. Frequency folders such as frequency1 and frequency5 become Weekly and Hourly.
 * Folders carrying a timestamp are rendered with the viewer's date formats. Names with no matching
 * translator pass through unchanged. The translators are looked up in a static map, so a change
 * made here stays for later tests in the same JVM.
 */
package atg.ui.reporting.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import atg.service.registry.SimpleDOMDescriptor;
import atg.ui.reporting.viewer.DefaultNameTranslator;
import atg.ui.reporting.viewer.NameTranslator;

import java.util.Date;

import org.junit.jupiter.api.Test;

/**
 * The names the reporting tree shows: paths and names with their types hidden, frequency and
 * date folders translated by the configured translators.
 */
public class ReportingNamesTest
{
  /**
   * A fixed epoch-millisecond time embedded in folder names. Expected strings are formatted from
   * it with the same formatters, so the results don't depend on the time zone.
   */
  static final long TIME = 1700000000000L;

  /**
   * Display name of a tree object built from a descriptor for the path, with no second descriptor
   * argument.
   */
  static String name(String pPath) {
    return new ReportingTreeObject(new SimpleDOMDescriptor(pPath, null)).getDisplayName();
  }

  @Test
  void pathsKeepEverySegmentAndHideTypes() {
    assertEquals("/reports/sales/chart1", ReportingTreeObject.getDisplayPath("/reports/sales/chart1.xml"));
    assertEquals("/reports/a", FrequencyTranslators.translatePathToDisplayNames("/reports/a"));
    assertEquals("/reports/Weekly/x", FrequencyTranslators.translatePathToDisplayNames("/reports/frequency1/x"));
    // Inside a frequency folder, a template keeps its own name, Types, with only its type removed.
    assertEquals("Types", name("/frequency1/Types.chartTemplate"));
  }

  @Test
  void dateAndFrequencyFoldersAreTranslated() {
    String day = DefaultNameTranslator.DAYNAME_MONTH_DAY_YEAR_FORMAT.formatDate(new Date(TIME));
    assertEquals("Weekly", name("/frequency1/"));
    assertEquals("All data " + day, name("/entireDataset-" + TIME + "/"));
    assertEquals("Hourly", name("/frequency5/"));
    String hour = DefaultNameTranslator.HOUR_FORMAT.formatDate(new Date(TIME));
    // On a full path, each segment is translated: frequency5 becomes Hourly, and currentDay-TIME
    // becomes the day, the UP_TO text and the hour.
    assertEquals("/Hourly/" + day + DefaultNameTranslator.UP_TO + hour,
                 FrequencyTranslators.translatePathToDisplayNames("/frequency5/currentDay-" + TIME));
    assertEquals(day + DefaultNameTranslator.UP_TO + hour, name("/currentDay-" + TIME + "-" + TIME + "/"));
    assertEquals("previousWeek", name("/previousWeek/"));
    // previousWeek has no timestamp, and this previousNWeeks form is not recognised, so both come
    // back exactly as given.
    assertEquals("previousNWeeks-2-" + TIME + "-9", name("/previousNWeeks-2-" + TIME + "-9/"));
    ((NameTranslator) FrequencyTranslators.sTranslators.get("B2B")).setFolderName("Sales Inc.");
    // The B2B translator was given a new folder name on the line above. Because the map is shared,
    // every later lookup of /B2B/ shows "Sales Inc.".
    assertEquals("Sales Inc.", name("/B2B/"));
  }
}
