package atg.process;

import atg.repository.RepositoryItem;

/**
 * Information about a process installed in the process manager: its name, its parsed
 * definition, and the repository item it is stored in.
 */
public class ProcessInfo
{
  //-----------------------------------------------------------------
  // PROPERTIES
  //-----------------------------------------------------------------

  //-----------------------------------
  /** The process name */
  String mProcessName;
  /** Get the process name */
  public String getProcessName() {
    return mProcessName;
  }

  //-----------------------------------
  /** The process definition, or null while it is not loaded */
  atg.process.definition.Process mProcess;
  /** Get the process definition, or null while it is not loaded */
  public atg.process.definition.Process getProcess() {
    // The type is written in full because a bare Process would resolve to java.lang.Process.
    return mProcess;
  }
  /** Set the process definition */
  public void setProcess(atg.process.definition.Process pProcess) {
    mProcess = pProcess;
  }

  //-----------------------------------
  /** The RepositoryItem representing this ProcessInfo, or null */
  RepositoryItem mProcessInfoItem;
  /** Get the RepositoryItem representing this ProcessInfo, or null */
  public RepositoryItem getProcessInfoItem() {
    return mProcessInfoItem;
  }

  //-----------------------------------------------------------------
  //                                                                 C
  //                                                                 T
  //-----------------------------------------------------------------

  /**
   * Constructor.
   *
   * @param pProcessName the process name
   * @param pProcess the process definition
   * @param pProcessInfoItem the RepositoryItem representing this ProcessInfo, or null
   */
  public ProcessInfo(String pProcessName, atg.process.definition.Process pProcess,
                     RepositoryItem pProcessInfoItem)
  {
    mProcessName = pProcessName;
    setProcess(pProcess);
    mProcessInfoItem = pProcessInfoItem;
  }
}
