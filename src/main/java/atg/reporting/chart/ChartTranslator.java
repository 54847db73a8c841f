package atg.reporting.chart;

import atg.core.util.ResourceUtils;
import atg.md.Dimension;
import atg.md.MDException;
import atg.md.Space;
import atg.reporting.service.md.DatasetDomainService;
import atg.reporting.template.ChartTemplate;
import atg.reporting.template.Template;
import atg.service.dynamo.LangLicense;
import atg.service.registry.DocumentTranslator;
import atg.service.registry.RegistryException;

import java.util.ResourceBundle;

import org.w3c.dom.Document;

/**
 * The item translator of the chart registry: turns a chart template document into its Chart over
 * the data of the domain service's datasets, titled with the document's name. Charts are only
 * read.
 */
public class ChartTranslator implements DocumentTranslator
{
  static final String MY_RESOURCE_NAME = "atg.reporting.chart.ChartResources";
  private static ResourceBundle sResourceBundle =
    ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

  DatasetDomainService mDomainService;

  /**
   * Sets the service giving the spaces of the datasets.
   * @param pDomainService the domain service
   */
  public void setDomainService(DatasetDomainService pDomainService) {
    mDomainService = pDomainService;
  }

  /** Returns the domain service. */
  public DatasetDomainService getDomainService() {
    return mDomainService;
  }

  /**
   * Makes the chart of a chart template document.
   * @param pDocument the document
   * @param pContext the document's registry path
   * @return the Chart
   * @throws RegistryException if the document is not a chart template or its values cannot be projected
   */
  public Object fromDocument(Document pDocument, Object pContext) throws RegistryException {
    String path = (String) pContext;
    Template template = Template.fromDocument(pDocument);
    if (!(template instanceof ChartTemplate))
      throw new RegistryException(ResourceUtils.getMsgResource("chartNotAChartTemplate", MY_RESOURCE_NAME,
                                                               sResourceBundle, new Object[] { path }), null);
    String title = path.substring(path.lastIndexOf('/') + 1);
    if (title.lastIndexOf('.') > 0)
      title = title.substring(0, title.lastIndexOf('.'));
    try {
      return new Chart(title, (ChartTemplate) template, mDomainService);
    }
    catch (MDException exc) {
      throw new RegistryException(ResourceUtils.getMsgResource("chartCannotProject", MY_RESOURCE_NAME,
                                                               sResourceBundle, new Object[] { path }), exc);
    }
  }

  /**
   * Returns the properties of the space of a dataset: the axes and measures a chart template's
   * values over the dataset may name (the admin client's template editor offers them).
   * @param pDataset the dataset's registry path
   * @return the names of the properties
   * @throws MDException if the dataset has no space
   */
  public String[] getPropertyNames(String pDataset) throws MDException {
    Space space = mDomainService.getSpace(pDataset, null);
    try {
      Dimension properties = space.getSpaceMetaData().getDimensions().getDimension(0);
      String[] names = new String[properties.getNumMembers()];
      for (int i = 0; i < names.length; i++)
        names[i] = String.valueOf(properties.getMember(properties.createMemberIndex(0, 0, i)));
      return names;
    }
    finally {
      space.close();
    }
  }

  /**
   * Charts are not stored.
   * @throws RegistryException always
   */
  public void toDocument(Object pObject, Document pDocument, Object pContext) throws RegistryException {
    throw new RegistryException(ResourceUtils.getMsgResource("chartReadOnly", MY_RESOURCE_NAME,
                                                             sResourceBundle, new Object[] { pContext }), null);
  }
}
