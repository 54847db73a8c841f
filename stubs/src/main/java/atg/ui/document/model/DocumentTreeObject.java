// Stand-in for the platform class atg.ui.document.model.DocumentTreeObject: a document (or folder) of a document root.
package atg.ui.document.model;

import atg.ui.document.DocumentRootInfo;

/**
 * A document path under a document root.
 */
public class DocumentTreeObject
{
  DocumentRootInfo mRoot;
  String mPathname;

  /** Creates the object of a path under a root. */
  public DocumentTreeObject(DocumentRootInfo pRoot, String pPathname) {
    mRoot = pRoot;
    mPathname = pPathname;
  }

  /** The root. */
  public DocumentRootInfo getDocumentRootInfo() {
    return mRoot;
  }

  /** The path. */
  public String getPathname() {
    return mPathname;
  }

  /** The path. */
  public String toString() {
    return mPathname;
  }
}
