// Stand-in for the platform class atg.xml.XMLFile: a reference to an XML document in the configuration.
package atg.xml;

/**
 * An XML document named in a component's configuration.
 */
public class XMLFile
{
}
