package atg.workflow;

import atg.process.ProcessElementInfo;
import atg.process.ProcessWaitState;
import atg.security.AccessControlList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class represents a task that can be performed in a workflow. 
 */
public class TaskDescriptor
  extends ElementDescriptor
{

  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/workflow/TaskDescriptor.java#3 $$Change: 1174377 $";
  
  
  /**
   * Member variables
   */

  WorkflowDescriptor mWorkflow;
  String mTaskElementId;
  AccessControlList mAcl = null;
  /**
   * A task has priority 0 and is not assignable until the setters are called.
   */
  int mPriority = 0;
  boolean mAssignable;
  /**
   * The list keeps every outcome in the order added. The two maps index the same outcomes by
   * element id and by name.
   */
  List mOutcomes = new ArrayList();
  Map mOutcomesById = new HashMap();
  Map mOutcomesByName = new HashMap();
  List mWaitElementIds = new ArrayList();
  ProcessWaitState mWaitState = null;
  AssetDescriptor mSubject = null;


  /**
   * Constructor
   *
   * @param pWorkflow the workflow this task belongs to
   * @param pTaskElementId the element id that identfies the task
   * @param pName a name that refers to this task
   */
  public TaskDescriptor (WorkflowDescriptor pWorkflow,
				 String pTaskElementId,
				 String pName)
  {
    super (pName);

    mWorkflow = pWorkflow;
    mTaskElementId = pTaskElementId;
  }


  /**
   * Returns the workflow this task is associated with.
   * @return the workflow to which this task belongs. */
  public WorkflowDescriptor getWorkflow ()
  {
    return mWorkflow;
  }
 
  /**
   * Returns the element id that identifies this task.
   * @return the element id that identifies this task */
  public String getTaskElementId ()
  {
    return mTaskElementId;
  }

  /**
   * Sets the task element id string; the ID that identifies this task.
   * @param pTaskElementId the new id string */
  public void setTaskElementId (String pTaskElementId)
  {
    mTaskElementId = pTaskElementId;
  }

  /**
   * @return the access control list that determines access rights for this
   *         task
   */
  public AccessControlList getAccessControlList ()
  {
    return mAcl;
  }

  /**
   * Sets the access control list that determines access rights for this
   * task.
   * @param pAcl the new access control list
   */
  public void setAccessControlList (AccessControlList pAcl)
  {
    mAcl = pAcl;
  }

  /**
   * @return the default priority for a task
   */
  public int getPriority ()
  {
    return mPriority;
  }

  /**
   * Sets the default priority for the task.
   * @param pPriority the new priority
   */
  public void setPriority (int pPriority)
  {
    mPriority = pPriority;
  }

  /**
   * Returns whether or not a task is assignable.
   * @return whether or not a task is assignable
   */
  public boolean isAssignable () 
  {
    return mAssignable;
  }

  /**
   * Sets whether or not a task is assignable.
   * @param pAssignable whether or not a task is assignable
   */
  public void setAssignable (boolean pAssignable)
  {
    mAssignable = pAssignable;
  }

  /**
   * Adds an outcome specifier to the tasks. The order of outcomes 
   * added is significant -- they will be returned in the order
   * added.
   * @param pOutcome an outcome specifier
   */
  public void addOutcome (OutcomeDescriptor pOutcome)
  {
    // The ordinal is the outcome's index in the list, so sorting outcomes with compareTo keeps add
    // order: the first gets 0 and the third gets 2.
    pOutcome.setPresentationOrdinal (mOutcomes.size());
    mOutcomes.add (pOutcome);
    if (mWorkflow != null) {
      // The workflow is optional. A task built without one keeps its outcomes locally but
      // registers no element ids.
      mWorkflow.addTaskElementId (this, pOutcome.getOutcomeElementId());
    }
    // A duplicate id or name replaces the earlier map entry while the list keeps both, so lookups
    // return the last one added. Keys are taken now, so changing an outcome's id or name later
    // leaves it under the old keys.
    mOutcomesById.put (pOutcome.getOutcomeElementId(), pOutcome);
    mOutcomesByName.put (pOutcome.getName(), pOutcome);
  }

  /**
   * @return an unmodifiable list containing all the outcome descriptors
   *         for the task
   */  
  public List getOutcomes ()
  {
    // Callers cannot change the returned view, but it still shows outcomes added later.
    return Collections.unmodifiableList (mOutcomes);
  }

  /**
   * Returns the outcome descriptor with the particular element id,
   *  or null if the outcome is not found.
   * @param pOutcomeElementId the element id of the outcome
   * @return the outcome descriptor with the particular element id
   */
  public OutcomeDescriptor getOutcomeByElementId (String pOutcomeElementId)
  { return (OutcomeDescriptor) mOutcomesById.get (pOutcomeElementId); }

  /**
   * Returns the outcome descriptor with the particular name,
   *  or null if the outcome is not found.
   * @param pName the name of the outcome
   * @return the outcome descriptor with the particular name
   */
  public OutcomeDescriptor getOutcomeByName (String pName)
  { return (OutcomeDescriptor) mOutcomesByName.get (pName); }

  /**
   * Add a wait element ID to the task.
   * @param pElementId an element ID for a wait element
   * @see #addOutcome
   */
  public void addWaitElementId (String pElementId)
  {
    mWaitElementIds.add (pElementId);
    if (mWorkflow != null) {
      mWorkflow.addTaskElementId (this, pElementId);
    }
    // Clears the cached wait state so the next getWaitState call rebuilds it with this id.
    mWaitState = null;
  }

  /**
   * Returns the wait element IDs defined for the task.
   * @return the wait element IDs defined for the task.
   * @see #getOutcomes
   */
  public List getWaitElementIds ()
  {
    return Collections.unmodifiableList (mWaitElementIds);
  }

  /**
   * This method builds and returns a process wait state that contains
   * all of the wait elements ids of this task.
   * @return the ProcessWaitState that contains all
   * the wait elements that this task can complete.
   * @see TaskDescriptor#getWaitElementIds
   */
  public ProcessWaitState getWaitState ()
  {
    if (mWaitState == null) {
      // The wait state is built once from the current ids and then cached. It needs a non-null
      // workflow. With no wait ids, the state holds an empty array.
      ProcessElementInfo pei[] = new ProcessElementInfo[mWaitElementIds.size()];
      for (int i = 0; i < mWaitElementIds.size(); i++) {
	pei[i] = new ProcessElementInfo ((String) mWaitElementIds.get (i), ProcessElementInfo.WAITING);
      }
      mWaitState = new ProcessWaitState (mWorkflow.getProcessName(),
					 mWorkflow.getSegmentName(),
					 pei);
    }
    return mWaitState;
  }

  /**
   * Returns the asset that is subject to this task.
   * @return the asset that is subject to this task */
  public AssetDescriptor getSubject ()
  {
    return mSubject;
  }

  /**
   * Sets the asset that is subject to this task. 
   * @param pSubject the object that is subject to this task */
  public void setSubject (AssetDescriptor pSubject)
  {
    mSubject = pSubject;
  }

  /**
   * Two task descriptors are equal if they have the same element id
   * and belong to the same workflow.
   * @param pOther another TaskDescriptor object */
  public boolean equals (Object pOther)
  {
    // Both fields must be non-null on this object for the comparison to run.
    if (!(pOther instanceof TaskDescriptor)) { return false; }
    TaskDescriptor td = (TaskDescriptor) pOther;
    return
      (mTaskElementId.equals (td.mTaskElementId) &&
       mWorkflow.equals (td.mWorkflow));
  }

  /**
   * Returns a hashcode value for this object.
   **/
  public int hashCode () {
      // Hashes only the element id, which equals also compares, so equal tasks hash alike.
      return mTaskElementId.hashCode();
  }
  
  public String toString () {
    // Includes the toString of every outcome and of the subject asset, so the text grows with the
    // number of outcomes.
    return ("[TaskDescriptor: " + getTaskElementId() + 
	    ", name=" + getName() +
	    ", acl=" + 
	    ((getAccessControlList() == null) ? "null" :
	     getAccessControlList().toString()) + 
	    ", priority=" + getPriority() + 
	    ", assignable=" + isAssignable() + 
	    ", outcomes=" + getOutcomes() + 
	    ", waitElementIds=" + getWaitElementIds() + 
	    ", subject=" + getSubject() + 
	    "]");
}

    /**
     * Returns the resource bundle name to be used when looking up localizable
     * resources.
     **/
    public String getResourceBundleName() {
	if (((mResourceBundleName == null) || 
	     (mResourceBundleName.length() == 0))
	    && (getWorkflow() != null)) {
	    // A null or empty bundle name on this task falls back to the workflow's name. With no
	    // workflow, this task's own value is returned as it is.
	    return(getWorkflow().getResourceBundleName());
	}
	else {
	    return(mResourceBundleName);
	}
    }
	  
}
