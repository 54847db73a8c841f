// Stand-in for the platform class atg.ui.document.DocumentRootInfo: a root of documents (a web application's).
package atg.ui.document;

/**
 * A document root, named by its web application (null for the unnamed root).
 */
public class DocumentRootInfo
{
  String mWebAppName;

  /** Creates the root of a web application. */
  public DocumentRootInfo(String pWebAppName) {
    mWebAppName = pWebAppName;
  }

  /** The web application's name, or null. */
  public String getWebAppName() {
    return mWebAppName;
  }
}
