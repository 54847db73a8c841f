// Stand-in for the platform interface atg.md.Domain: gives the spaces of its data sources.
package atg.md;

import java.util.Properties;

/**
 * A source of spaces, each named by a URL.
 */
public interface Domain
{
  /** Returns the space the URL names, configured with the given info (may be null). */
  public Space getSpace(String pURL, Properties pInfo) throws MDException;
}
