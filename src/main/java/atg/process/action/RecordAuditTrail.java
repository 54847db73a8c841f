package atg.process.action;

import atg.process.ProcessException;
import atg.process.ProcessExecutionContext;
import atg.repository.RepositoryItem;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

import java.util.Map;

/**
 * A record action subclass that sends an audit trail message to a recorder.
 */
public class RecordAuditTrail extends RecordAction {
  //-------------------------------------
  // class version string
  //-------------------------------------

  public static String CLASS_VERSION =
      "$Id: //product/DSS/version/11.2/Java/atg/process/action/RecordAuditTrail.java#3 $$Change: 1174377 $";


  //-------------------------------------
  //
  // public constants
  //
  //-------------------------------------

  /** Name of label parameter. */
  public static final String PARAM_LABEL = "label";

  /**
   * The name of the property in the ProcessInstance repository item that gives the process name.
   */
  public static final String PROCESS_NAME_PROPERTY = "processName";
  /**
   * The name of the property in the ProcessInstance repository item that gives the segment name.
   */
  public static final String SEGMENT_NAME_PROPERTY = "segmentName";

  //-------------------------------------
  //
  // instance methods
  //
  //-------------------------------------

  /**
   * Initialize the action. Requires a label in addition to the dataset parameter of the
   * superclass.
   */
  public void initialize(Map pParameters) throws ProcessException {
    // Calling super first stores the required dataset parameter along with the label.
    super.initialize(pParameters);
    storeRequiredParameter(pParameters, PARAM_LABEL, String.class);
  }

  /**
   * Set up and send an AuditTrailMessage object to the recorder.
   */
  protected void executeAction(ProcessExecutionContext pContext) throws ProcessException {
    // A new message is built on every execution, so it captures the state of this context only.
    getRecorder(pContext).record(new AuditTrailMessage(pContext));
  }

  /**
   * A class which encodes all of the information sent to the recorder.
   */
  public class AuditTrailMessage {

    //-------------------------------------
    // class version string
    //-------------------------------------

    public static final String CLASS_VERSION =
        "$Id: //product/DSS/version/11.2/Java/atg/process/action/RecordAuditTrail.java#3 $$Change: 1174377 $";

    /**
     * As an inner class, the message reads the label through the enclosing action's parameters.
     * Fields stay null where the context has no request or no process instance.
     */
    DynamoHttpServletRequest mRequest;
    RepositoryItem mSubject;
    String mLabel;
    String mProcessName;
    String mSegmentName;
    String mSessionId;
    String mParentSessionId;

    /**
     * Construct a message from arguments.
     * 
     * @param pContext The process execution context in which the action is executed
     * @throws ProcessException If the label can't be obtained from the context
     */
    AuditTrailMessage(ProcessExecutionContext pContext) throws ProcessException {
      mRequest = pContext.getRequest();
      mSubject = pContext.getSubject();
      // The label is required, so its expression exists. Its value is evaluated against this
      // context.
      mLabel = (String) getParameterValue(PARAM_LABEL, pContext);
      RepositoryItem processInstance = null;
      // Session ids are read only when there is a request. Without one, both stay null.
      if (mRequest != null) {
        mSessionId = mRequest.getSession().getId();
        mParentSessionId = ServletUtil.getParentSessionId(mRequest);
      }
      processInstance = pContext.getProcessInstance();
      // The process and segment names come from the processName and segmentName properties.
      // Without a process instance, both stay null.
      if (processInstance != null) {
        mProcessName = (String) processInstance.getPropertyValue(PROCESS_NAME_PROPERTY);
        mSegmentName = (String) processInstance.getPropertyValue(SEGMENT_NAME_PROPERTY);
      }
    }

    /**
     * @return The request on which to report the audit trail message
     */
    public DynamoHttpServletRequest getRequest() {
      return mRequest;
    }

    /**
     * @return The subject on which to report the audit trail message
     */
    public RepositoryItem getSubject() {
      return mSubject;
    }

    /**
     * @return The label to report
     */
    public String getLabel() {
      return mLabel;
    }

    /**
     * @return The name of the process in which the event occurred
     */
    public String getProcessName() {
      return mProcessName;
    }

    /**
     * @return The name of the segment in which the event occurred
     */
    public String getSegmentName() {
      return mSegmentName;
    }

    /**
     * @return The session id (null if none available)
     */
    public String getSessionId() {
      return mSessionId;
    }

    /**
     * @return The parent session id (null if none available)
     */
    public String getParentSessionId() {
      return mParentSessionId;
    }
  }

  /**
   * @return The identifying string for this action
   */
  public String getActionName() {
    return "recordAuditTrail";
  }
}
