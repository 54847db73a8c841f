package atg.workflow.process.action;

import atg.versionmanager.exceptions.VersionException;

/**
 * Thrown when a workspace is not checked in because one of its working versions is out of date.
 */
public class VersionConflictException
  extends VersionException
{
  /**
   * @param pMessage the message
   */
  public VersionConflictException(String pMessage) {
    super(pMessage);
  }
}
