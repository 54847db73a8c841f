package atg.workflow;

import atg.userdirectory.DirectoryPrincipal;

import java.io.Serializable;

/**
 * A message to the workflow process manager about a workflow subject: the subject and its type,
 * the workflow (process and segment), the directory user acting, and the error response asked
 * for.
 */
public class WorkflowMessage
  implements Serializable
{
  String mSubjectId;
  String mSubjectType;
  String mProcessName;
  String mSegmentName;
  DirectoryPrincipal mDirectoryUser;
  int mErrorResponse;

  /**
   * Creates a message about a subject.
   *
   * @param pSubjectId the subject id
   */
  public WorkflowMessage(String pSubjectId) {
    mSubjectId = pSubjectId;
  }

  /** The id of the subject the message is about. */
  public String getSubjectId() {
    return mSubjectId;
  }

  /** The item type of the subject. */
  public String getSubjectType() {
    return mSubjectType;
  }

  /** Sets the item type of the subject. */
  public void setSubjectType(String pSubjectType) {
    mSubjectType = pSubjectType;
  }

  /** The process name of the workflow. */
  public String getProcessName() {
    return mProcessName;
  }

  /** Sets the process name of the workflow. */
  public void setProcessName(String pProcessName) {
    mProcessName = pProcessName;
  }

  /** The segment name of the workflow. */
  public String getSegmentName() {
    return mSegmentName;
  }

  /** Sets the segment name of the workflow. */
  public void setSegmentName(String pSegmentName) {
    mSegmentName = pSegmentName;
  }

  /** The directory user acting, or null. */
  public DirectoryPrincipal getDirectoryUser() {
    return mDirectoryUser;
  }

  /** Sets the directory user acting. */
  public void setDirectoryUser(DirectoryPrincipal pDirectoryUser) {
    mDirectoryUser = pDirectoryUser;
  }

  /** The error response code the sender asked for. */
  public int getErrorResponse() {
    return mErrorResponse;
  }

  /** Sets the error response code. */
  public void setErrorResponse(int pErrorResponse) {
    mErrorResponse = pErrorResponse;
  }

  /** The properties a subclass adds to the string form; none here. */
  protected String toStringProperties() {
    return "";
  }

  public String toString() {
    String more = toStringProperties();
    return "[" + getClass().getName() + ": subjectId=" + mSubjectId + ", subjectType=" + mSubjectType
      + ", processName=" + mProcessName + ", segmentName=" + mSegmentName + ", directoryUser=" + mDirectoryUser
      + ", errorResponse=" + mErrorResponse + (more.length() == 0 ? "" : ", " + more) + "]";
  }
}
