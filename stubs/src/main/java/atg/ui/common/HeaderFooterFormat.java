// Stand-in for the platform class atg.ui.common.HeaderFooterFormat: the page format of the admin client's printouts.
package atg.ui.common;

import java.awt.print.PageFormat;

/**
 * A page format for a printout with a header and a footer; this stand-in prints neither and
 * keeps the default page.
 */
public class HeaderFooterFormat extends PageFormat
{
  /** Creates the format of a header text (null for none), with or without a page-number footer. */
  public HeaderFooterFormat(String pHeader, boolean pFooter) {
  }
}
