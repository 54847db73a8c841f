package atg.scenario.xref.parser;

import atg.nucleus.ServiceException;
import atg.process.ProcessException;
import atg.scenario.xref.ScenarioXrefInfo;
import atg.scenario.xref.XrefItem;
import atg.targeting.schedule.BetweenDatesTargetingSchedule;
import atg.targeting.schedule.TargetingScheduleDate;
import atg.targeting.schedule.TargetingScheduleDateAndTime;
import atg.targeting.schedule.TargetingScheduleTime;

import java.util.Date;

import org.w3c.dom.Element;

/**
 * This class extends the XrefSDLParser by parsing times.
 */
public class TimeXrefSDLParser extends XrefSDLParser {

	//-------------------------------------
	/** Class version string */
	public static String CLASS_VERSION =
	    "$Id: //product/DSS/version/11.2/Java/atg/scenario/xref/parser/TimeXrefSDLParser.java#3 $$Change: 1174377 $";

    /**
     * This method is called by the <code>parseSDLDocument</code>
     * method of the super class. It parses the <time name=""/>
     * tags and adds them to the xref.
     */
    @Override
    protected void parseSegment(Element pElement, ScenarioXrefInfo pInfo)
        throws ProcessException
    {
        Element[] timeElements = getTimeElements(pElement);
        if ((timeElements == null) || (timeElements.length == 0)) {
            return;
        }

        for(int i = 0; i < timeElements.length; i++)  {
            Element timeElement = timeElements[i];
            parseTimeElement(timeElement, pInfo);
        }

    }

    /**
     * This method parses the <time name=""/> tag. It gets the
     * time range or absolute time, creates a XrefItem and adds it
     * to the scenario xref. Recurring times are skipped.
     */
    protected void parseTimeElement(Element pTimeElement, ScenarioXrefInfo pInfo)
        throws ProcessException
    {
        if (pTimeElement == null)
            return;

        String recurringString = pTimeElement.getAttribute("recurring");

        // Only the exact lowercase value "true" skips the element. "TRUE" or any other value is
        // processed as a non-recurring time.
        if ((recurringString != null) && (recurringString.equals("true"))) {
            return;
        }

        // Only the first child whose tag is in TIME_TAG_NAMES is examined. With none, the element
        // adds nothing.
        Element timeChild = getFirstChildElement(pTimeElement, TIME_TAG_NAMES);
        if (timeChild == null) {
            return;
        }

        // Tags other than the three handled below fall through and add nothing.
        String  timeChildTag = timeChild.getTagName();
        if (timeChildTag.equals("date-range")) {
            BetweenDatesTargetingSchedule schedule = parseDateRange(timeChild);
            pInfo.addXrefItem(getTimeRangeXref(schedule), true);
            return;
        }

        if (timeChildTag.equals("date-time-range")) {
            BetweenDatesTargetingSchedule schedule = parseDateTimeRange(timeChild);
            pInfo.addXrefItem(getTimeRangeXref(schedule), true);
            return;
        }

        if (timeChildTag.equals("date-time-pattern")) {
            // the time element contains a date time pattern

            // time-of-day with date (absolute time)
            Element timeOfDayElement = getFirstChildElement(timeChild, "time-of-day");

            // Only a time-of-day paired with a "date" pattern is an absolute time. Without
            // time-of-day, or with another date pattern, nothing is recorded.
            if (timeOfDayElement != null) {
                Element datePatternElement = getFirstChildElement(timeChild, DATE_PATTERN_TAG_NAMES);
                String  datePatternElementTag = (datePatternElement == null) ? "" : datePatternElement.getTagName();
                if (datePatternElementTag.equals("date")) {   // absolute time
                    TargetingScheduleTime time = parseTimeOfDay(timeOfDayElement);
                    TargetingScheduleDate date = parseDate(datePatternElement);
                    pInfo.addXrefItem(getAbsoluteTimeXref(date, time), true);
                    return;
                }
            }
            // not an absolute time
            return;
        }
    }

    /**
     * Get the xref item for the scenario
     * @param pSchedule the scenario's schedule.
     * @return the xref item
     */
    XrefItem getTimeRangeXref(BetweenDatesTargetingSchedule pSchedule)
    {
        if (pSchedule == null)
            return null;

        TargetingScheduleDateAndTime startSchedule = pSchedule.getStartTime();
        TargetingScheduleDateAndTime endSchedule   = pSchedule.getEndTime();

        TargetingScheduleDate startScheduleDate = startSchedule.getDate();
        TargetingScheduleTime startScheduleTime = startSchedule.getTime();

        TargetingScheduleDate endScheduleDate   = endSchedule.getDate();
        TargetingScheduleTime endScheduleTime   = endSchedule.getTime();

        java.util.Date startDate = null;
        java.util.Date endDate   = null;

        // The date-only form is used only when neither end has a time. If just one end has a time,
        // both ends go through getTime(time).
        if ((startScheduleTime == null) && (endScheduleTime == null)) {
            startDate = startScheduleDate.getTime();
            endDate   = endScheduleDate.getTime();
        } else {
            startDate = startScheduleDate.getTime(startScheduleTime);
            endDate   = endScheduleDate.getTime(endScheduleTime);
        }

        Long startLong = new Long(startDate.getTime());
        Long endLong = new Long(endDate.getTime());

        XrefItem item = new XrefItem();
        item.setReferenceType("timeRange");
        // The target is start and end milliseconds joined by "-", the form DateRangeConverter
        // splits at its last SEPARATOR. For example, start 1000 and end 2000 give "1000-2000".
        item.setDatabaseTarget(startLong.toString() + "-" + endLong.toString());
        return item;
    }

    /**
     * Get the xref item for an absolute time
     * @param pDate the date of the absolute time
     * @param pTime the time of the absolute time
     * @return the xref item
     */
    XrefItem getAbsoluteTimeXref(TargetingScheduleDate pDate, TargetingScheduleTime pTime)
    {
        java.util.Date absoluteDate = pDate.getTime(pTime);
        Long  absoluteLong = new Long(absoluteDate.getTime());

        XrefItem item = new XrefItem();
        item.setReferenceType("timeAbsolute");
        // The target is the bare millisecond value, the form DateConverter parses. For example,
        // 86400000 is stored as "86400000".
        item.setDatabaseTarget(absoluteLong.toString());
        return item;
    }

    //------------------------------------------
    /**
     * Service Startup
     */
    @Override
    public void doStartService() throws ServiceException
    {
        if (isLoggingDebug())
            logDebug("TimeXrefSDLParser started");
    }

}
