package atg.process;

/**
 * Information about a running process instance: the process and segment it runs, its subject,
 * and the process elements it is at.
 */
public class ProcessInstanceInfo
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
  /** The segment name */
  String mSegmentName;
  /** Get the segment name */
  public String getSegmentName() {
    return mSegmentName;
  }

  //-----------------------------------
  /** The id of the instance's subject */
  String mSubjectId;
  /** Get the id of the instance's subject */
  public String getSubjectId() {
    return mSubjectId;
  }

  //-----------------------------------
  /** The process elements the instance is at */
  ProcessElementInfo[] mElementInfos;
  /** Get the process elements the instance is at */
  public ProcessElementInfo[] getElementInfos() {
    return mElementInfos;
  }

  //-----------------------------------------------------------------
  //                                                                 C
  //                                                                 T
  //-----------------------------------------------------------------

  /**
   * Constructor.
   *
   * @param pProcessName the process name
   * @param pSegmentName the segment name
   * @param pSubjectId the id of the instance's subject
   * @param pElementInfos the process elements the instance is at
   */
  public ProcessInstanceInfo(String pProcessName, String pSegmentName, String pSubjectId,
                             ProcessElementInfo[] pElementInfos)
  {
    mProcessName = pProcessName;
    mSegmentName = pSegmentName;
    mSubjectId = pSubjectId;
    mElementInfos = pElementInfos;
  }
}
