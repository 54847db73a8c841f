package atg.process;

import atg.nucleus.GenericService;

/**
 * Names the server of a cluster on which processes are edited. A process manager is the
 * editor server when no editor server is named, or when it is this server.
 */
public class ProcessClusterManager
  extends GenericService
{
  ProcessManagerService mProcessManager;

  /** Sets the process manager of this server. */
  public void setProcessManager(ProcessManagerService pProcessManager) {
    mProcessManager = pProcessManager;
  }

  /** The process manager of this server. */
  public ProcessManagerService getProcessManager() {
    return mProcessManager;
  }

  String mProcessEditorServerId;

  /** Sets the id of the editor server. */
  public void setProcessEditorServerId(String pProcessEditorServerId) {
    mProcessEditorServerId = pProcessEditorServerId;
  }

  /** The id of the editor server, or null for any. */
  public String getProcessEditorServerId() {
    return mProcessEditorServerId;
  }

  String mServerId;

  /** Sets this server's id. */
  public void setServerId(String pServerId) {
    mServerId = pServerId;
  }

  /** This server's id. */
  public String getServerId() {
    return mServerId;
  }

  /** True if this server is the editor server. */
  public boolean isProcessEditorServer() {
    return mProcessEditorServerId == null || mProcessEditorServerId.equals(mServerId);
  }
}
