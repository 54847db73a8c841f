// Stand-in for the platform interface atg.multisite.Site.
package atg.multisite;

/**
 * A site of a multisite installation, as the context of a process sees it.
 */
public interface Site
{
  /**
   * Returns the id of the site.
   *
   * @return the site id
   */
  public String getId();
}
