package atg.process.configuration;

import java.io.Serializable;

//--------------------------------------------------------------------------------
//  class EventRegistry
//--------------------------------------------------------------------------------

/**
 * This class represents the registration information for events that a process 
 * manager can process. It is a metadata object that simply contains a 
 * reference to an array of EventDescriptor objects.
 *
 * @see       ProcessManagerConfiguration
 *
 **/

public class EventRegistry
  implements Serializable
{

  //------------------------------------
  // class members
  //------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/process/configuration/EventRegistry.java#3 $$Change: 1174377 $";


  //------------------------------------------------------------
  // member variables
  //------------------------------------------------------------

  /**
   * A reference to the event descriptors.
   *
   * @beanproperty
   */
  EventDescriptor[] mEvents;

  //------------------------------------------------------------
  // member functions
  //------------------------------------------------------------
  
  /**
   * Returns a list of event descriptors.
   *
   * @return   array of event descriptors
   */
  public EventDescriptor[] getEvents()
  {
    // Returns the array held by this registry, not a copy, so changes to its elements are visible
    // here. The result is null when no events have been set.
    return mEvents;
  }

  /**
   * Accesses the list of event descriptors.
   *
   * @param   pEvents array of event descriptors
   */
  public void setEvents(EventDescriptor[] pEvents)
  {
    // Stores the caller's array by reference with no check. Null and empty arrays are both
    // accepted.
    mEvents = pEvents ;
  }
}
