// Stand-in for the platform class atg.ui.document.DocumentRootInfo: a root of documents (a web application's).
package atg.ui.document;

/**
 * A document root, named by its web application (null for the unnamed root), with the client
 * of its documents when it is known.
 */
public class DocumentRootInfo
{
  String mWebAppName;
  atg.ui.document.model.DocumentClient mDocumentClient;

  /** Creates the root of a web application. */
  public DocumentRootInfo(String pWebAppName) {
    mWebAppName = pWebAppName;
  }

  /** Creates the root of a web application whose documents a client reads. */
  public DocumentRootInfo(String pWebAppName, atg.ui.document.model.DocumentClient pDocumentClient) {
    mWebAppName = pWebAppName;
    mDocumentClient = pDocumentClient;
  }

  /** The client of the root's documents, or null. */
  public atg.ui.document.model.DocumentClient getDocumentClient() {
    return mDocumentClient;
  }

  /** The web application's name. */
  public String toString() {
    return mWebAppName == null ? "" : mWebAppName;
  }

  /** The web application's name, or null. */
  public String getWebAppName() {
    return mWebAppName;
  }
}
