// Stand-in for the platform class atg.ui.document.UnnamedAppRootFilter: leaves the unnamed document root out of a picker.
package atg.ui.document;

/**
 * Accepts the roots of named web applications only.
 */
public class UnnamedAppRootFilter
{
  /** True for a root with a web application name. */
  public boolean accept(DocumentRootInfo pRoot) {
    return pRoot.getWebAppName() != null;
  }
}
