package atg.workflow;

/**
 * This class defines an outcome in a workflow. 
 */
public class OutcomeDescriptor
  extends ElementDescriptor
{

  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/workflow/OutcomeDescriptor.java#3 $$Change: 1174377 $";
  
  
  /**
   * Member variables
   */
  TaskDescriptor mTask;
  String mOutcomeElementId;
  String mFormURI;


  /**
   * Constructor
   *
   * @param pTask the TaskDescriptor that this outcome descriptor is bound to
   * @param pOutcomeElementId the element id that identifies this outcome
   * @param pName a name that refers to this outcome
   */
  public OutcomeDescriptor (TaskDescriptor pTask,
		      String pOutcomeElementId,
		      String pName)
  {
    super (pName);
    mTask = pTask;
    // The form URI starts null, and getFormURI returns null until setFormURI is called.
    mOutcomeElementId = pOutcomeElementId;
  }


  /**
   * Returns the task descriptor with which this outcome descriptor is bound.
   * @return the TaskDescriptor */
  public TaskDescriptor getTask ()
  {
    return mTask;
  }
 
  /**
   * Returns the element id that identifies this outcome.
   * @return the element id that identifies this outcome 
   */
  public String getOutcomeElementId ()
  {
    return mOutcomeElementId;
  }

  /**
   * Sets the outcome element id string
   * @param pOutcomeElementId the new id string
   */
  public void setOutcomeElementId (String pOutcomeElementId)
  {
    mOutcomeElementId = pOutcomeElementId;
  }

  /**
   * Gets the form URI of this outcome
   * @return the form URI of this outcome, or null if there is none
   */
  public String getFormURI ()
  {
    return mFormURI;
  }

  /**
   * Sets the form URI of this outcome.
   * @param pFormURI the new form URI
   */
  public void setFormURI (String pFormURI)
  {
    mFormURI = pFormURI;
  }


  /**
   * Two outcome descriptors are equal if they have the same element id
   * and belong to the same task.
   * @param pOther another OutcomeDescriptor object
   */
  public boolean equals (Object pOther)
  {
    if (!(pOther instanceof OutcomeDescriptor)) { return false; }
    OutcomeDescriptor od = (OutcomeDescriptor) pOther;
    // Both mOutcomeElementId and mTask are dereferenced, so they must be non-null on this object.
    return
      (mOutcomeElementId.equals (od.mOutcomeElementId) &&
       mTask.equals (od.mTask));
  }

  /**
   * Returns a hashcode value for this object.
   */
  public int hashCode () {
      // Hashes only the element id, which is part of what equals compares, so equal outcomes
      // always hash alike. Outcomes that share an id across different tasks collide but stay
      // unequal.
      return mOutcomeElementId.hashCode();
  }
  
  public String toString () {
    return ("[OutcomeDescriptor: " + getOutcomeElementId() +
	    ", name=" + getName() + 
	    ", formURI=" + getFormURI() + 
	    "]");
}

  /**
   * Returns the resource bundle name to be used when looking up localizable
   * resources.
   **/
  public String getResourceBundleName() {
      if (((mResourceBundleName == null) || 
	   (mResourceBundleName.length() == 0))
	  && (getTask() != null) && (getTask().getWorkflow() != null)) {
	  // A null or empty bundle name on this outcome defers to the workflow's name, reached through
	  // the task. If the task or workflow is null, this outcome's own value is returned, which may
	  // be null or empty.
	  return(getTask().getWorkflow().getResourceBundleName());
      }
      else {

	 return(mResourceBundleName);
      }
  }
	  
}
