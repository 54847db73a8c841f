/*
 * Event payload describing a business process marker change: which process and stage, the stage's
 * sequence number, when the process started, and a transient flag. It is a plain bean, and
 * BusinessProcessEventSynchronization hands an instance to the marker message source after a
 * transaction commits.
 */
package atg.markers.bp;

import atg.markers.MarkerEventMessage;

import java.sql.Timestamp;

public class BusinessProcessEventMessage extends MarkerEventMessage {
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/markers/bp/BusinessProcessEventMessage.java#3 $$Change: 1174377 $";

  protected String mBusinessProcessName;

  protected String mBusinessProcessStage;

  /**
   * As an int, this reads 0 until it is set.
   */
  protected int mBusinessProcessStageSequence;

  protected Timestamp mProcessStartTime;

  protected boolean mTransient;

  public void setBusinessProcessName(String pBusinessProcessName) {
    mBusinessProcessName = pBusinessProcessName;
  }

  public String getBusinessProcessName() {
    return mBusinessProcessName;
  }

  public void setBusinessProcessStage(String pBusinessProcessStage) {
    mBusinessProcessStage = pBusinessProcessStage;
  }

  public String getBusinessProcessStage() {
    return mBusinessProcessStage;
  }

  public void setBusinessProcessStageSequence(int pBusinessProcessStageSequence) {
    mBusinessProcessStageSequence = pBusinessProcessStageSequence;
  }

  public int getBusinessProcessStageSequence() {
    return mBusinessProcessStageSequence;
  }

  public void setProcessStartTime(Timestamp pProcessStartTime) {
    mProcessStartTime = pProcessStartTime;
  }

  public Timestamp getProcessStartTime() {
    return mProcessStartTime;
  }

  public void setTransient(boolean pTransient) {
    mTransient = pTransient;
  }

  public boolean isTransient() {
    return mTransient;
  }
}
