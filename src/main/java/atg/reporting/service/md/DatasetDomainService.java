/*
 * Gives the reporting multidimensional layer a Domain backed by a dataset registry, plus an admin
 * page for inspecting the result. A caller asks getSpace for a URL. The Dataset registered under
 * that URL is looked up, the service's configured settings are merged with the caller's
 * Properties, and both go into a new DatasetSpace along with this service. The admin servlet
 * chains an examine page, the MDQL admin page and the standard service page. The examine page
 * opens a transaction, builds a space for the submitted URL, prints its dimension cube, variable
 * cube and attributes as HTML tables, and then closes the space before ending the transaction.
 */
package atg.reporting.service.md;

import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.md.Cell;
import atg.md.CellMetaData;
import atg.md.Cube;
import atg.md.CubeIterator;
import atg.md.CubeMetaData;
import atg.md.DimensionMetaData;
import atg.md.Domain;
import atg.md.MDException;
import atg.md.MemberIndex;
import atg.md.Space;
import atg.md.SpaceMetaData;
import atg.md.VariableMetaData;
import atg.md.mdql.MdqlAdminServlet;
import atg.naming.NameResolver;
import atg.nucleus.GenericService;
import atg.nucleus.Nucleus;
import atg.nucleus.ServiceAdminServlet;
import atg.nucleus.ServiceException;
import atg.reporting.dataset.Dataset;
import atg.reporting.service.sql.AdapterMap;
import atg.service.registry.Registry;
import atg.service.registry.RegistryException;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Properties;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.TransactionManager;

/**
 * A service providing a domain interface to the dataset registry.
 *
 */
public class DatasetDomainService
  extends 
    GenericService
  implements
    Domain
{
  //-------------------------------------
  /**
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/reporting/service/md/DatasetDomainService.java#3 $$Change: 1174377 $";

  //-------------------------------------
  /**
   * Dataset Registry.
   */
  Registry mDatasetRegistry;

  /**
   * Sets DatasetRegistry.
   * @beaninfo description: Dataset Registry.
   **/
  public void setDatasetRegistry(Registry pDatasetRegistry) {
    mDatasetRegistry = pDatasetRegistry;
  }

  /**
   * Returns DatasetRegistry.
   **/
  public Registry getDatasetRegistry() {
    return mDatasetRegistry;
  }

  //-------------------------------------
  /**
   * Transaction Manager.
   */
  TransactionManager mTransactionManager;

  /**
   * Sets TransactionManager.
   * @beaninfo description: Transaction Manager.
   **/
  public void setTransactionManager(TransactionManager pTransactionManager) {
    mTransactionManager = pTransactionManager;
  }

  /**
   * Returns TransactionManager.
   **/
  public TransactionManager getTransactionManager() {
    return mTransactionManager;
  }

  //-------------------------------------
  /**
   * Adapter Map.
   */
  AdapterMap mAdapterMap;

  /**
   * Sets AdapterMap.
   * @beaninfo description: Adapter map.
   **/
  public void setAdapterMap(AdapterMap pAdapterMap) {
    mAdapterMap = pAdapterMap;
  }

  /**
   * Returns AdapterMap.
   **/
  public AdapterMap getAdapterMap() {
    return mAdapterMap;
  }

  //-------------------------------------
  /**
   * SupportedGroupByColumnAlias.
   */
  String [] mSupportedGroupByColumnAlias;

  /**
   * Sets SupportedGroupByColumnAlias.
   * @beaninfo description: Supported group-by column alias.
   **/
  public void setSupportedGroupByColumnAlias(String [] pSupportedGroupByColumnAlias) {
    mSupportedGroupByColumnAlias = pSupportedGroupByColumnAlias;
  }

  /**
   * Returns SupportedGroupByColumnAlias.
   **/
  public String [] getSupportedGroupByColumnAlias() {
    return mSupportedGroupByColumnAlias;
  }

  //-------------------------------------
  /**
   * CommitOnProject.
   */
  boolean mCommitOnProject;

  /**
   * Sets CommitOnProject.
   * @beaninfo description: Commit datasets on project?
   **/
  public void setCommitOnProject(boolean pCommitOnProject) {
    mCommitOnProject = pCommitOnProject;
  }

  /**
   * Returns CommitOnProject.
   **/
  public boolean isCommitOnProject() {
    return mCommitOnProject;
  }

  //-------------------------------------
  /**
   * DateFormat.
   */
  String mDateFormat;

  /**
   * Sets DateFormat.
   * @beaninfo description: Date format.
   **/
  public void setDateFormat(String pDateFormat) {
    mDateFormat = pDateFormat;
  }

  /**
   * Returns DateFormat.
   **/
  public String getDateFormat() {
    return mDateFormat;
  }

  //-------------------------------------
  /**
   * ConnectionMethod.
   */
  int mConnectionMethod = 1;

  /**
   * Sets ConnectionMethod.
   * @beaninfo description: Connection method.
   **/
  public void setConnectionMethod(int pConnectionMethod) {
    mConnectionMethod = pConnectionMethod;
  }

  /**
   * Returns ConnectionMethod.
   **/
  public int getConnectionMethod() {
    return mConnectionMethod;
  }

  //-------------------------------------
  /**
   * NameResolver.
   */
  NameResolver mNameResolver;

  /**
   * Sets NameResolver.
   * @beaninfo description: NameResolver.
   **/
  public void setNameResolver(NameResolver pNameResolver) {
    mNameResolver = pNameResolver;
  }

  /**
   * Returns NameResolver.
   **/
  public NameResolver getNameResolver() {
    return mNameResolver;
  }

  //-------------------------------------
  /**
   * DataSourceInfo.
   */
  Properties mDataSourceInfo = null;

  /**
   * Sets DataSourceInfo.
   * @beaninfo description: DataSource info.
   **/
  public void setDataSourceInfo(Properties pDataSourceInfo) {
    mDataSourceInfo = pDataSourceInfo;
  }

  /**
   * Returns DataSourceInfo.
   **/
  public Properties getDataSourceInfo() {
    return mDataSourceInfo;
  }

  /**
   * Retrieves appropriate dataset from Registry.
   **/
  Dataset getDataset(String pURL, Properties pInfo) throws MDException {
    // Check for validity
    Registry registry = getDatasetRegistry();
    Dataset ds = null;
    // The registry is checked on every lookup rather than at startup, so a service started without
    // one still runs but every getSpace call fails here with a clear message.
    if (registry == null) {
      throw new MDException(DatasetDomainResources.format("missingRegistry"));
    }
    // OK attempt to retrieve dataset from registry using URL
    try {
      // The URL is the registry key. The caller's Properties play no part in choosing the dataset.
      ds = (Dataset) registry.getItem(pURL);
      // A null item means nothing is registered under this URL, and the message names the URL so
      // the admin page shows which one failed.
      if (ds == null) {
        throw new MDException(DatasetDomainResources.format("unknownDataSource", pURL));
      }
      return (ds);
    }
    catch (RegistryException re) {
      // Registry errors are wrapped so that callers of getSpace only ever handle MDException.
      throw new MDException(re);
    }
  }

  /**
   * Merges the Domain service's Info and the parameter Info
   **/
  Properties getInfo(String pURL, Properties pInfo) throws MDException {
    // A new Properties is built on each call, so entries one space adds or overrides never reach
    // the next space.
    Properties info = new Properties();
    // The flag is stored as a Boolean object and the method as an Integer. Because
    // Properties.getProperty returns null for non-String values, readers must fetch these entries
    // with get.
    info.put("atg.reporting.service.md.commitonproject", isCommitOnProject() ? Boolean.TRUE : Boolean.FALSE);
    info.put("atg.reporting.service.md.connectionmethod", new Integer(getConnectionMethod()));
    // Unset settings are left out rather than stored as null, because Hashtable-based Properties
    // throws NullPointerException on a null value.
    if (getDataSourceInfo() != null) {
      info.put("atg.reporting.service.md.datasourceinfo", getDataSourceInfo());
    }
    if (getAdapterMap() != null) {
      info.put("atg.reporting.service.md.adaptermap", getAdapterMap());
    }
    if (getSupportedGroupByColumnAlias() != null) {
      info.put("atg.reporting.service.md.supportedgroupbycolumnalias", getSupportedGroupByColumnAlias());
    }
    if (getDateFormat() != null) {
      info.put("atg.reporting.service.md.dateformat", getDateFormat());
    }
    if (getNameResolver() != null) {
      info.put("atg.reporting.service.md.nameresolver", getNameResolver());
    }
    // Append parameter info
    if (pInfo != null) {
      // The caller's entries go in last, so they override service defaults with the same key. For
      // example, a caller entry for the connectionmethod key set to 2 replaces the default 1.
      info.putAll(pInfo);
    }
    return (info);
  }

  /**
   * Returns a datasetDomain space that manages the dataset.
   **/
  public Space getSpace(String pURL, Properties pInfo) throws MDException {
    // Java evaluates arguments left to right, so an unknown URL or missing registry fails in
    // getDataset before any Properties are built.
    return (new DatasetSpace(getDataset(pURL, pInfo), getInfo(pURL, pInfo), this));
  }

  /**
   * Starts the service.
   **/
  public void doStartService()
    throws ServiceException
  {
    if (isLoggingInfo())
      logInfo(DatasetDomainResources.format("domainServiceStarted"));
    // A missing registry is only logged, so startup succeeds and the error surfaces later from
    // getDataset.
    if (mDatasetRegistry == null&& isLoggingError()) {
      logError(DatasetDomainResources.format("missingRegistry"));
    }
  }

  /**
   * Stops the service.
   **/
  public void doStopService()
    throws ServiceException
  {
    if (isLoggingInfo())
      logInfo(DatasetDomainResources.format("domainServiceStopped"));
  }

  /**
   * Escapes text for output inside HTML.
   **/
  private static String escapeHtml(String pText) {
    // Null passes through as null, and string concatenation then prints it as "null".
    if (pText == null) {
      return null;
    }
    // The buffer starts at the input length and grows as five-character or longer entities replace
    // single characters.
    StringBuffer sb = new StringBuffer(pText.length());
    for (int i = 0; i < pText.length(); i++) {
      char c = pText.charAt(i);
      // Each input character is mapped exactly once, so the ampersands inside the entities this
      // method emits are never escaped a second time. For example, "<" becomes "&lt;" and not
      // "&amp;lt;".
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Specify admin servlet.
   **/
  protected Servlet createAdminServlet() {
    // Output order is the dataset examine page first, then the MDQL admin page, and finally the
    // base service page that CompositeAdminServlet appends itself.
    return (
      new CompositeAdminServlet(
        this,
        getNucleus(),
        new DatasetDomainAdminServlet(this, getNucleus()),
        new MdqlAdminServlet(this, getNucleus(), getTransactionManager())));
  }

  /**
   * Admin servlet.
   **/
  public class DatasetDomainAdminServlet
    extends ServiceAdminServlet
  {

    /**
     * Class version string
     **/
    public static final String CLASS_VERSION =
      "$Id: //product/DSS/version/11.2/Java/atg/reporting/service/md/DatasetDomainService.java#3 $$Change: 1174377 $";

    /**
     * DatasetDomainAdminServlet.
     **/
    public DatasetDomainAdminServlet(DatasetDomainService pService, Nucleus pNucleus) {
      super(pService, pNucleus);
    }

    /**
     * Prints Dataset information.
     **/
    protected void printAdmin(
      HttpServletRequest pRequest,
      HttpServletResponse pResponse,
      ServletOutputStream pOut)
      throws ServletException, IOException {
      pOut.print("<H2>Examine Space</H2>");
      if (mService instanceof Domain) {
        // The form posts back to this service's own admin path with a hidden action of examine,
        // which is the one value the code below acts on.
        pOut.print(
          "<STRONG><FORM action=\""
            + formatServiceName(pRequest.getPathInfo(), pRequest)
            + "\" method=\"post\">"
            + "<input type=\"hidden\" name=\"action\" value=\"examine\">"
            + "URL"
            + "<INPUT type=\"text\" name=\"url\">"
            + "<INPUT type=\"submit\" value=\"examine\">"
            + "</FORM></STRONG>");
        // With no action only the empty form is shown. Action values other than examine also leave
        // just the form.
        String action = pRequest.getParameter("action");
        if (action == null) {
          return;
        } else if (action.equals("examine")) {
          // The URL text is passed through as entered, and any lookup failure is reported inline
          // by printSpace.
          String url = pRequest.getParameter("url");
          printSpace(pRequest, pResponse, pOut, url);
        }      
      }
    }

    /**
     * printSpace
     **/ 
    protected void printSpace(
      HttpServletRequest pRequest,
      HttpServletResponse pResponse,
      ServletOutputStream pOut,
      String pURL)
      throws ServletException, IOException {

      if (mService instanceof Domain) {
        // REQUIRED mode joins a transaction already on the thread or starts one for the duration
        // of the space access, and td.end in the nested finally below completes it.
        TransactionDemarcation td = new TransactionDemarcation();
        Domain         d         = (Domain)mService;
        SpaceMetaData  meta      = null;
        Space          spc       = null;
     
        try {
          // begin transaction
          td.begin(
            ((DatasetDomainService)mService).getTransactionManager(), 
            TransactionDemarcation.REQUIRED);
          // Null info means the space sees only the service's configured defaults from getInfo.
          spc  = d.getSpace(pURL, null);
          meta = spc.getSpaceMetaData();
          // Printing dimensions
          pOut.print("<H1>Dimensions</H1>");
          // Dimension and variable metadata are themselves cubes, so printCube renders both with
          // the same table layout.
          Cube dims = meta.getDimensions();
          printCube(pRequest, pResponse, pOut, dims);
          pOut.print("<H1>Variables</H1>");
          // Printing variables
          Cube vars = meta.getVariables();
          printCube(pRequest, pResponse, pOut, vars);
          // Printing Attributes
          pOut.print("<H1>Attributes</H1>");
          pOut.print("<TABLE border=1>");
          // Attribute names and values are printed as they are, next to each other in one row per
          // attribute.
          Iterator    i = meta.getAttributeNames();
          while (i.hasNext()) {
            String  name  = (String)i.next();
            Object  value = meta.getAttributeValue(name);
            pOut.print("<TR><TH>"+name+"</TH><TD>" + value + "</TD></TR>");
          }
          pOut.println("</TABLE>");
        } catch (TransactionDemarcationException tde) {
          pOut.print(
            "<STRONG><FONT color=\"#ff0000\">"
             + tde.getMessage()
              + "</FONT></STRONG>");
            tde.printStackTrace();
        } catch (MDException mde) {
          pOut.print(
            "<STRONG><FONT color=\"#ff0000\">"
            + escapeHtml(mde.getMessage())
            + "</FONT></STRONG>");
            mde.printStackTrace();
        } finally {
          // Cleanup is ordered: the space is closed first, while the transaction is still open,
          // and only then is the transaction ended.
          try {
            if (spc != null) {
              spc.close();
            }
          } catch (MDException mde) {
            pOut.print(
              "<STRONG><FONT color=\"#ff0000\">"
              + mde.getMessage()
              + "</FONT></STRONG>");
            mde.printStackTrace();
	          } finally {
            // The inner finally makes td.end run even when closing the space throws.
            try {
              td.end();
            } catch (TransactionDemarcationException tde) {
              pOut.print(
                "<STRONG><FONT color=\"#ff0000\">"
                + tde.getMessage()
                + "</FONT></STRONG>");
                tde.printStackTrace();
            }
          }
        }
      }
    } // end printspace

    /**
     * printCube
     **/ 
    protected void printCube(
      HttpServletRequest pRequest,
      HttpServletResponse pResponse,
      ServletOutputStream pOut,
      Cube pCube)
      throws ServletException, IOException {
      try {
		    // Header cells list dimension names and then variable names, in the same index order
		    // that each data row uses below, so the columns line up.
		    CubeMetaData cubemeta = pCube.getCubeMetaData();
		    int i=0;
        pOut.print("<TABLE border=1>");
        pOut.print("<CAPTION><EM>"+pCube.getName()+"</EM></CAPTION>");
        // The counter i is declared once and reused by every loop in this method.
        for (i=0;i<cubemeta.getNumDimensions();i++){
          DimensionMetaData dmeta = cubemeta.getDimensionMetaData(i); 
          pOut.print("<TH>"+dmeta.getDimensionName()+"</TH>");
        }
        CellMetaData cellmeta = cubemeta.getCellMetaData();
        for (i=0;i<cellmeta.getNumVariables();i++){
          VariableMetaData vmeta = cellmeta.getVariableMetaData(i); 
          pOut.print("<TH>"+vmeta.getVariableName()+"</TH>");
        }
        // Each step yields one member index per dimension and the cell at that position, giving
        // one table row per populated position.
        CubeIterator it = new CubeIterator(pCube);
        while(it.hasNext()){
          MemberIndex [] mbrIndx = it.nextMembersIndex();
          Cell cell = it.nextCell();
          pOut.print("<TR>");
          for (i=0;i<mbrIndx.length;i++){
            // The member index for position i is resolved against dimension i of the cube to get
            // the displayed member value.
            pOut.print("<TH>"+pCube.getDimension(i).getMember(mbrIndx[i])+"</TH>"); 
          }
          for (i=0;i<cellmeta.getNumVariables();i++){
            pOut.print("<TD>"+cell.getVariable(i)+"</TD>"); 
          }
          pOut.print("</TR>");
        }
        pOut.println("</TABLE>");
      } catch (MDException mde) {
        // Errors are printed inline instead of thrown, so printSpace still goes on to the next
        // section and the attributes.
        pOut.print(
          "<STRONG><FONT color=\"#ff0000\">"
            + mde.getMessage()
            + "</FONT></STRONG>");
      } // end catch
    } // end printcube
  } 

  /**
   * Composite admin servlet.
   **/
  public class CompositeAdminServlet
    extends ServiceAdminServlet
  {

    /**
     * Class version string
     **/
    public static final String CLASS_VERSION =
      "$Id: //product/DSS/version/11.2/Java/atg/reporting/service/md/DatasetDomainService.java#3 $$Change: 1174377 $";

    /**
     * Component admin servlets.
     **/
    ServiceAdminServlet mServlet1 = null;
    /**
     * These are the two child pages, which the constructor sets and printAdmin renders in order.
     */
    ServiceAdminServlet mServlet2 = null;

    /**
     * CompositeAdminServlet.
     **/
    public CompositeAdminServlet(
      DatasetDomainService pService,
      Nucleus pNucleus,
      ServiceAdminServlet pServlet1,
      ServiceAdminServlet pServlet2) {

      super(pService, pNucleus);
      // The child servlets are only held and delegated to. This class does not start or configure
      // them in any other way.
      mServlet1 = pServlet1;
      mServlet2 = pServlet2;
    }

    /**
     * Print admin servlet.
     **/
    protected void printAdmin(
      HttpServletRequest pRequest,
      HttpServletResponse pResponse,
      ServletOutputStream pOut)
      throws ServletException, IOException {
      try {
        Class[] argsTypes =
          {
            HttpServletRequest.class,
            HttpServletResponse.class,
            ServletOutputStream.class };
        // printAdmin is protected in ServiceAdminServlet, so it cannot be called directly on
        // another subclass instance from here. Reflection on the base declaration gets round that,
        // and invoke still dispatches to each child's override.
        Method method =
          ServiceAdminServlet.class.getDeclaredMethod("printAdmin", argsTypes);
        // setAccessible is needed because the method is not public and the call crosses a package
        // boundary.
        method.setAccessible(true);
        Object[] args = { pRequest, pResponse, pOut };
        // If the first child throws, the second is skipped. The InvocationTargetException is
        // logged rather than shown on the page.
        method.invoke(mServlet1, args);
        method.invoke(mServlet2, args);
      } catch (Exception e) {
        ((DatasetDomainService) mService).logError(e);
      }
      // The standard service page is printed after the children in every case, including when
      // either child failed.
      super.printAdmin(pRequest, pResponse, pOut);
    }
  }

}
