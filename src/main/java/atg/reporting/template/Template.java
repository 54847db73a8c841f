package atg.reporting.template;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A reporting template, stored in the template registry as an XML document whose root element
 * names its type: a chart template or a collage of chart templates.
 * <pre>
 *   &lt;chartTemplate axis="property"&gt;
 *     &lt;axis-item label="Logins" expression="atg.dps.Login"/&gt; ...
 *     &lt;value label="Events" dataset="/Events.xml" measure="property" function="count" filter="property=value"/&gt; ...
 *   &lt;/chartTemplate&gt;
 *   &lt;collageTemplate&gt;
 *     &lt;template path="/Logins.chartTemplate"/&gt; ...
 *   &lt;/collageTemplate&gt;
 * </pre>
 */
public abstract class Template implements Serializable
{
  /**
   * Reads the template of a document.
   * @param pDocument a collageTemplate document, or else a chart template's
   * @return a CollageTemplate or a ChartTemplate
   */
  public static Template fromDocument(Document pDocument) {
    Element root = pDocument.getDocumentElement();
    if (root.getTagName().equals(CollageTemplate.COLLAGE_TEMPLATE_TAG))
      return new CollageTemplate(root);
    return new ChartTemplate(root);
  }

  /**
   * Writes the template into an empty document.
   * @param pDocument the document
   */
  public abstract void toDocument(Document pDocument);
}
