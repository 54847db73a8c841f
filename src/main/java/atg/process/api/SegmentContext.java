package atg.process.api;

import atg.process.api.expression.Variable;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The context in which a segment runs.
 * <p>
 * The segment provides a basic definition. One or more processes having this definition are then created to process
 * items. This context is parceled so that the items sent into the process match the context defined by the process
 * branch. This segment context can be used to define the basic elements from the incoming items needed to do the
 * parceling.
 * <p>
 * 
 * @see ProcessDefinition
 * @see Process
 * @see Segment
 * @see ProcessAPI
 */
public class SegmentContext
{
  //---------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/process/api/SegmentContext.java#3 $$Change: 1174377 $";

  private Event mUpstreamEvent;
  /**
   * Null until a variable is added or a set is supplied. It must be a HashSet, because
   * getAvailableVariables casts it in order to clone it.
   */
  private Set mAvailableVariables;
  private String mSubjectType;

  /**
   * Constructs an uninitialized SegmentContext.
   */
  public SegmentContext()
  {
  }

  /**
   * Gets the event derived from this context.
   * 
   * @return The event derived from this context.
   */
  public Event getUpstreamEvent()
  {
    return (mUpstreamEvent);
  }

  /**
   * Sets the event associated with this context
   * 
   * @param pUpstreamEvent The event associated with this context
   */
  void setUpstreamEvent(Event pUpstreamEvent)
  {
    mUpstreamEvent = pUpstreamEvent;
  }

  /**
   * Gets a copy of the list variables available in this context.
   * 
   * @return The list of variables available in this context.
   */
  public Set getAvailableVariables()
  {
    // Returns a shallow clone. Callers may change the set without affecting this context, but the
    // Variable objects themselves are shared.
    if (mAvailableVariables == null)
      return null;
    else
      return (Set)((HashSet)mAvailableVariables).clone();
  }

  /**
   * Sets the variables that are available in this context
   * 
   * @param pAvailableVariables The variables that are available in this context.
   */
  void setAvailableVariables(Set pAvailableVariables)
  {
    mAvailableVariables = pAvailableVariables;
  }

  /**
   * Gets the subject type derived from this context.
   * 
   * @return The subject type derived from this context.
   */
  public String getSubjectType()
  {
    return (mSubjectType);
  }

  void setSubjectType(String pSubjectType)
  {
    mSubjectType = pSubjectType;
  }

  /**
   * Sets the upstream event and returns a copy of a SegmentContext containing the changed event
   * 
   * @param pEvent The upstream event
   * @return A copy of the modified SegmentContext
   */
  public SegmentContext withEvent(Event pEvent)
  {
    // This changes the receiver as well as returning a copy, so this context also keeps the new
    // event.
    mUpstreamEvent = pEvent;
    return (copy());
  }

  /**
   * Adds a variable to the list of available variables and returns a copy of a SegmentContext containing the changed
   * list of variables
   * 
   * @param pVariable The variable to be added to the list of variables
   * @return A copy of the modified SegmentContext
   */
  public SegmentContext withVariable(Variable pVariable)
  {
    // The set is created on first use. Adding a variable that is already present, per
    // Variable.equals, leaves the set unchanged.
    if (mAvailableVariables == null)
      mAvailableVariables = new HashSet(1);

    mAvailableVariables.add(pVariable);
    return (copy());
  }

  /**
   * Sets the subject type and returns a copy of a SegmentContext containing the changed subject type
   * 
   * @param pItemType The new subject type
   * @return A copy of the modified SegmentContext
   */
  public SegmentContext withType(String pItemType)
  {
    mSubjectType = pItemType;
    return (copy());
  }

  /**
   * Makes an exact copy of the SegmentContext
   * 
   * @return A copy of the SegmentContext
   */
  public SegmentContext copy()
  {
    SegmentContext copy = new SegmentContext();

    copy.mSubjectType = mSubjectType;
    copy.mUpstreamEvent = mUpstreamEvent;
    // Copying through the getter gives the copy its own set, so later withVariable calls on either
    // context do not show up in the other.
    copy.mAvailableVariables = this.getAvailableVariables();
    return (copy);
  }

  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("SegmentContext: ");
    sb.append("subjectType=" + mSubjectType);
    sb.append(", upstreamEvent=" + (mUpstreamEvent == null ? "null" : ("(eventType=" + mUpstreamEvent.getEventType())));

    sb.append(", availableVariables=");
    if (mAvailableVariables == null)
      sb.append("null");
    else
    {
      for (Iterator iter = mAvailableVariables.iterator(); iter.hasNext(); )
      {
        sb.append(iter.next().toString());

        if (iter.hasNext())
          sb.append(", ");
      }
    }

    return (sb.toString());
  }
}
