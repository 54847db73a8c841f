package atg.reporting.template;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A collage: a list of chart templates, by their paths in the template registry.
 */
public class CollageTemplate extends Template
{
  static final String COLLAGE_TEMPLATE_TAG = "collageTemplate";
  static final String TEMPLATE_TAG = "template";

  List<String> mTemplates = new ArrayList<>();

  /** Reads a collage from its document's root element. */
  CollageTemplate(Element pRoot) {
    NodeList templates = pRoot.getElementsByTagName(TEMPLATE_TAG);
    for (int i = 0; i < templates.getLength(); i++)
      mTemplates.add(((Element) templates.item(i)).getAttribute("path"));
  }

  /** Returns the paths of the chart templates, in order; the list may be changed. */
  public List<String> getTemplates() {
    return mTemplates;
  }

  /** Writes the collage into an empty document. */
  public void toDocument(Document pDocument) {
    Element root = pDocument.createElement(COLLAGE_TEMPLATE_TAG);
    for (String path : mTemplates) {
      Element element = pDocument.createElement(TEMPLATE_TAG);
      element.setAttribute("path", path);
      root.appendChild(element);
    }
    pDocument.appendChild(root);
  }
}
