// Stand-in for the platform class atg.versionmanager.exceptions.VersionException: a versioning operation failed.
package atg.versionmanager.exceptions;

/**
 * A versioning failure.
 */
public class VersionException
  extends Exception
{
  /** Creates the exception with a message. */
  public VersionException(String pMessage) {
    super(pMessage);
  }
}
