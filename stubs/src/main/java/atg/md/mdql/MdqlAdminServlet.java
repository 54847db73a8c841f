// Stand-in for the platform class atg.md.mdql.MdqlAdminServlet: the MDQL query page of a domain's admin page (plain).
package atg.md.mdql;

import atg.nucleus.Nucleus;
import atg.nucleus.ServiceAdminServlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.TransactionManager;

/**
 * The MDQL page of a domain service; here only its heading.
 */
public class MdqlAdminServlet extends ServiceAdminServlet
{
  /** Creates the page of a domain service. */
  public MdqlAdminServlet(Object pService, Nucleus pNucleus, TransactionManager pTransactionManager) {
    super(pService, pNucleus);
  }

  /** Prints the heading. */
  protected void printAdmin(HttpServletRequest pRequest, HttpServletResponse pResponse, ServletOutputStream pOut)
    throws ServletException, IOException
  {
    pOut.println("<H2>MDQL</H2>");
  }
}
