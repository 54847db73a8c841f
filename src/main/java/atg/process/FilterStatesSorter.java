package atg.process;

import java.util.Comparator;

/**
 * Implements the Comparator interface and orders FilterStates of the same
 * process by the priorities of the corresponding segments.
 */
class FilterStatesSorter implements Comparator {

  public static final String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/process/ProcessManagerService.java#4 $$Change: 1179550 $";

  //-------------------------------------
  // member variables
  //-------------------------------------

  /** Process name. */
  String mProcessName = null;

  /** Process manager. */
  ProcessManagerService mProcessManager;

  //-------------------------------------
  // constructors
  //-------------------------------------

  /** Default constructor. */
  public FilterStatesSorter(ProcessManagerService pProcessManager) {
    mProcessManager = pProcessManager;
  }

  /** Convenience costructor. */
  public FilterStatesSorter(String pProcessName,
      ProcessManagerService pProcessManager) {
    // With mProcessName left null, elements of any single process are ordered by priority.
    this(pProcessManager);
    mProcessName = pProcessName;
  }

  // ------------------------------------
  // Comparator interface methods
  // ------------------------------------

  /** Compare for order, higher segment priority first. */
  public int compare(Object pObject1, Object pObject2) {

    FilterStates filterStates1 = ((FilterStates) (pObject1));
    FilterStates filterStates2 = ((FilterStates) (pObject2));

    String processName1 = filterStates1.getProcessName();
    String processName2 = filterStates2.getProcessName();

    // Elements of different processes, or of a process other than
    // the configured one, are treated as equal.

    if (!processName1.equals(processName2)) {
      // Returning 0 keeps differing processes in their existing relative order when used with a
      // stable sort.
      return 0;
    }
    if ((mProcessName != null) && !processName1.equals(mProcessName)) {
      return 0;
    }

    // Compare by segment priority if both elements are part
    // of the same process.

    try {
      String segmentName1 = filterStates1.getSegmentName();
      String segmentName2 = filterStates2.getSegmentName();
      SegmentInfo segmentInfo1 = mProcessManager.getSegmentInfo(processName1,
          segmentName1);
      SegmentInfo segmentInfo2 = mProcessManager.getSegmentInfo(processName2,
          segmentName2);
      // Higher priority sorts first. Priorities 5 and 2 give 2 - 5 = -3, so the element with
      // priority 5 comes before the one with priority 2.
      return (segmentInfo2.getPriority() - segmentInfo1.getPriority());
    } catch (ProcessException e) {
      // A segment lookup failure is logged and the pair is treated as equal, so the sort continues
      // rather than aborting.
      if (mProcessManager.isLoggingError()) {
        mProcessManager.logError(e);
      }
    }

    return 0;
  }
}
