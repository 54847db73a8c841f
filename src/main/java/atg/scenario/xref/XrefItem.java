package atg.scenario.xref;

import java.io.Serializable;

/**
 * One cross reference of a scenario: the scenario's name, the type of the reference
 * (action, event, timeAbsolute, timeRange, ...), the target as stored in the database, and
 * the target as shown to users (the stored target converted by the type's converter).
 */
public class XrefItem
  implements Serializable
{
  String mScenarioName;
  String mReferenceType;
  String mDatabaseTarget;
  Object mReferenceTarget;

  /** Creates an empty cross reference. */
  public XrefItem() {
  }

  /** Sets the name of the scenario that makes the reference. */
  public void setScenarioName(String pScenarioName) {
    mScenarioName = pScenarioName;
  }

  /** The name of the scenario that makes the reference. */
  public String getScenarioName() {
    return mScenarioName;
  }

  /** Sets the type of the reference. */
  public void setReferenceType(String pReferenceType) {
    mReferenceType = pReferenceType;
  }

  /** The type of the reference. */
  public String getReferenceType() {
    return mReferenceType;
  }

  /** Sets the target in the form stored in the database. */
  public void setDatabaseTarget(String pDatabaseTarget) {
    mDatabaseTarget = pDatabaseTarget;
  }

  /** The target in the form stored in the database. */
  public String getDatabaseTarget() {
    return mDatabaseTarget;
  }

  /** Sets the target as shown to users. */
  public void setReferenceTarget(Object pReferenceTarget) {
    mReferenceTarget = pReferenceTarget;
  }

  /** The target as shown to users. */
  public Object getReferenceTarget() {
    return mReferenceTarget;
  }

  /** The scenario name, type and targets. */
  @Override
  public String toString() {
    return "XrefItem[scenarioName=" + mScenarioName + ", referenceType=" + mReferenceType
      + ", databaseTarget=" + mDatabaseTarget + ", referenceTarget=" + mReferenceTarget + "]";
  }
}
