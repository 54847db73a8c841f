package atg.scenario.xref;

import atg.core.util.ResourceUtils;
import atg.nucleus.GenericService;
import atg.process.ProcessException;
import atg.process.definition.PDLParser;
import atg.scenario.xref.converter.ReferenceTargetConverter;
import atg.scenario.xref.parser.XrefSDLParser;
import atg.service.dynamo.LangLicense;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Finds the cross references of scenario definitions by running every configured parser over
 * the definition's segments, and holds the converters that turn stored targets of each
 * reference type into the values shown to users.
 */
public class XrefParserManager
  extends GenericService
{
  static final String MY_RESOURCE_NAME = "atg.scenario.ScenarioResources";

  private static ResourceBundle sResourceBundle =
    ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

  XrefSDLParser[] mParsers = new XrefSDLParser[0];

  /** Sets the parsers run over each definition, in order. */
  public void setParsers(XrefSDLParser[] pParsers) {
    mParsers = pParsers;
  }

  /** The parsers run over each definition, in order. */
  public XrefSDLParser[] getParsers() {
    return mParsers;
  }

  ReferenceTargetConverter[] mConverters = new ReferenceTargetConverter[0];

  /** Sets the converters; each serves the reference type it reports. */
  public void setConverters(ReferenceTargetConverter[] pConverters) {
    mConverters = pConverters;
  }

  /** The converters; each serves the reference type it reports. */
  public ReferenceTargetConverter[] getConverters() {
    return mConverters;
  }

  /**
   * The converter of a reference type: the first configured converter of that type.
   * @param pReferenceType the reference type
   * @return the converter, or null if none is configured for the type
   */
  public ReferenceTargetConverter getConverter(String pReferenceType) {
    for (int i = 0; i < mConverters.length; i++) {
      if (mConverters[i].getReferenceType().equals(pReferenceType))
        return mConverters[i];
    }
    return null;
  }

  /**
   * Finds the cross references of a scenario definition.
   * @param pIn the definition document
   * @param pScenarioName the scenario name, set on every cross reference
   * @return the cross references all parsers found
   * @throws ProcessException if the document cannot be read or a parser fails
   */
  public ScenarioXrefInfo parse(InputStream pIn, String pScenarioName)
    throws ProcessException
  {
    if (isLoggingDebug())
      logDebug("Parsing the cross references of " + pScenarioName);

    Document document;
    try {
      DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      builder.setEntityResolver((publicId, systemId) -> {
        InputStream dtd = (systemId != null && systemId.endsWith(".dtd"))
          ? XrefParserManager.class.getResourceAsStream(PDLParser.DTD_RESOURCE) : null;
        return dtd == null ? new InputSource(new ByteArrayInputStream(new byte[0])) : new InputSource(dtd);
      });
      document = builder.parse(pIn);
    }
    catch (ParserConfigurationException | SAXException | IOException exc) {
      Object[] args = { pScenarioName };
      throw new ProcessException(ResourceUtils.getMsgResource("xrefParseError", MY_RESOURCE_NAME,
                                                              sResourceBundle, args), exc);
    }

    ScenarioXrefInfo info = new ScenarioXrefInfo(pScenarioName);
    for (int i = 0; i < mParsers.length; i++)
      mParsers[i].parseSDLDocument(document, info);
    return info;
  }
}
