package atg.process;

import java.util.Arrays;
import java.util.Objects;

/**
 * A set of process elements of one segment at which process instances wait. Two wait states are
 * equal when their process names, segment names and element infos (in order) are equal.
 */
public class ProcessWaitState
{
  /** The process name */
  String mProcessName;
  /** The segment name */
  String mSegmentName;
  /** The process elements */
  ProcessElementInfo[] mElementInfos;

  /**
   * Constructor.
   *
   * @param pProcessName the process name
   * @param pSegmentName the segment name
   * @param pElementInfos the process elements
   */
  public ProcessWaitState(String pProcessName, String pSegmentName,
                          ProcessElementInfo[] pElementInfos)
  {
    mProcessName = pProcessName;
    mSegmentName = pSegmentName;
    mElementInfos = pElementInfos;
  }

  /**
   * @return true if pObject is a ProcessWaitState with equal names and element infos
   */
  public boolean equals(Object pObject) {
    if (pObject == this)
      return true;
    if (!(pObject instanceof ProcessWaitState))
      return false;
    ProcessWaitState other = (ProcessWaitState) pObject;
    return Objects.equals(mProcessName, other.mProcessName)
      && Objects.equals(mSegmentName, other.mSegmentName)
      && Arrays.equals(mElementInfos, other.mElementInfos);
  }

  /**
   * @return a hash code consistent with equals
   */
  public int hashCode() {
    return Objects.hash(mProcessName, mSegmentName) * 31 + Arrays.hashCode(mElementInfos);
  }
}
