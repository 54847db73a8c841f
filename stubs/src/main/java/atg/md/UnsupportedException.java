// Stand-in for the platform class atg.md.UnsupportedException: an operation an implementation does not offer.
package atg.md;

/**
 * Raised for an operation the implementation does not support.
 */
public class UnsupportedException extends MDException
{
  /** Creates the exception. */
  public UnsupportedException() {
  }
}
