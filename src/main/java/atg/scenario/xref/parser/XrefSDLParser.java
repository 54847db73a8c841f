package atg.scenario.xref.parser;

import atg.core.util.ResourceUtils;
import atg.nucleus.GenericService;
import atg.process.ProcessException;
import atg.scenario.xref.ScenarioXrefInfo;
import atg.scenario.xref.XrefItem;
import atg.service.dynamo.LangLicense;
import atg.targeting.schedule.BetweenDatesTargetingSchedule;
import atg.targeting.schedule.TargetingScheduleDate;
import atg.targeting.schedule.TargetingScheduleDateAndTime;
import atg.targeting.schedule.TargetingScheduleTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.ResourceBundle;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The base of the parsers that find cross references in a scenario definition (the format of
 * the DTD atg/dtds/pdl/pdl_1.0.dtd). parseSDLDocument hands each segment to parseSegment,
 * which by default passes every action and event element of the segment, at any depth, to
 * parseActionElement and parseEventElement; subclasses override these to add cross references.
 */
public abstract class XrefSDLParser
  extends GenericService
{
  static final String MY_RESOURCE_NAME = "atg.scenario.ScenarioResources";

  private static ResourceBundle sResourceBundle =
    ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

  /** The tags of the children of a time element. */
  public static final String[] TIME_TAG_NAMES = {
    "delay", "date-time-pattern", "date-range", "date-time-range"
  };

  /** The tags of the date patterns of a date-time-pattern element. */
  public static final String[] DATE_PATTERN_TAG_NAMES = { "date" };

  /** The format of the contents of date elements. */
  static final String DATE_FORMAT = "yyyy-MM-dd";

  /** The format of the contents of time-of-day elements. */
  static final String TIME_OF_DAY_FORMAT = "HH:mm";

  /**
   * Adds the cross references of a definition: calls parseSegment for each segment element of
   * the root.
   * @param pDocument the definition
   * @param pInfo where the cross references are added
   * @throws ProcessException if the definition cannot be read
   */
  public void parseSDLDocument(Document pDocument, ScenarioXrefInfo pInfo)
    throws ProcessException
  {
    for (Node node = pDocument.getDocumentElement().getFirstChild(); node != null; node = node.getNextSibling()) {
      if ((node.getNodeType() == Node.ELEMENT_NODE) && ((Element) node).getTagName().equals("segment"))
        parseSegment((Element) node, pInfo);
    }
  }

  /**
   * Adds the cross references of a segment: calls parseActionElement for each action element
   * and parseEventElement for each event element of the segment, forks and branches included.
   */
  protected void parseSegment(Element pElement, ScenarioXrefInfo pInfo)
    throws ProcessException
  {
    Element[] actionElements = getActionElements(pElement);
    for (int i = 0; i < actionElements.length; i++)
      parseActionElement(actionElements[i], pInfo);

    Element[] eventElements = getEventElements(pElement);
    for (int i = 0; i < eventElements.length; i++)
      parseEventElement(eventElements[i], pInfo);
  }

  /**
   * Adds the cross references of an action element; adds none by default.
   */
  protected void parseActionElement(Element pActionElement, ScenarioXrefInfo pInfo)
    throws ProcessException
  {
  }

  /**
   * Adds the cross references of an event element; adds none by default.
   */
  protected void parseEventElement(Element pEventElement, ScenarioXrefInfo pInfo)
    throws ProcessException
  {
  }

  /** The action elements inside an element, at any depth, in document order. */
  protected Element[] getActionElements(Element pElement) {
    return getDescendantElements(pElement, "action");
  }

  /** The event elements inside an element, at any depth, in document order. */
  protected Element[] getEventElements(Element pElement) {
    return getDescendantElements(pElement, "event");
  }

  /** The time elements inside an element, at any depth, in document order. */
  protected Element[] getTimeElements(Element pElement) {
    return getDescendantElements(pElement, "time");
  }

  /** The elements of a tag inside an element, at any depth, in document order. */
  Element[] getDescendantElements(Element pElement, String pTagName) {
    NodeList nodes = pElement.getElementsByTagName(pTagName);
    Element[] elements = new Element[nodes.getLength()];
    for (int i = 0; i < elements.length; i++)
      elements[i] = (Element) nodes.item(i);
    return elements;
  }

  /** The first child element of an element with the given tag, or null. */
  protected Element getFirstChildElement(Element pElement, String pTagName) {
    return getFirstChildElement(pElement, new String[] { pTagName });
  }

  /** The first child element of an element whose tag is one of the given tags, or null. */
  protected Element getFirstChildElement(Element pElement, String[] pTagNames) {
    List<String> tagNames = Arrays.asList(pTagNames);
    for (Node node = pElement.getFirstChild(); node != null; node = node.getNextSibling()) {
      if ((node.getNodeType() == Node.ELEMENT_NODE) && tagNames.contains(((Element) node).getTagName()))
        return (Element) node;
    }
    return null;
  }

  /** The child elements of an element with the given tag, in document order. */
  List<Element> getChildElements(Element pElement, String pTagName) {
    List<Element> children = new ArrayList<>();
    for (Node node = pElement.getFirstChild(); node != null; node = node.getNextSibling()) {
      if ((node.getNodeType() == Node.ELEMENT_NODE) && ((Element) node).getTagName().equals(pTagName))
        children.add((Element) node);
    }
    return children;
  }

  /** The text of an element without surrounding white space, or null for no element. */
  protected String getElementContents(Element pElement) {
    return (pElement == null) ? null : pElement.getTextContent().trim();
  }

  /** The text of an element without surrounding white space, or null if it is empty or there is no element. */
  protected String getNonEmptyElementContents(Element pElement) {
    String contents = getElementContents(pElement);
    return ((contents == null) || (contents.length() == 0)) ? null : contents;
  }

  /**
   * Reads a date-range element: the days from its first date to its second.
   * @throws ProcessException if a date is malformed
   */
  protected BetweenDatesTargetingSchedule parseDateRange(Element pElement)
    throws ProcessException
  {
    List<Element> dates = getChildElements(pElement, "date");
    return new BetweenDatesTargetingSchedule(new TargetingScheduleDateAndTime(parseDate(dates.get(0)), null),
                                             new TargetingScheduleDateAndTime(parseDate(dates.get(1)), null));
  }

  /**
   * Reads a date-time-range element: from its first date at its first time of day to its
   * second date at its second time of day.
   * @throws ProcessException if a date or time of day is malformed
   */
  protected BetweenDatesTargetingSchedule parseDateTimeRange(Element pElement)
    throws ProcessException
  {
    List<Element> dates = getChildElements(pElement, "date");
    List<Element> times = getChildElements(pElement, "time-of-day");
    return new BetweenDatesTargetingSchedule(
      new TargetingScheduleDateAndTime(parseDate(dates.get(0)), parseTimeOfDay(times.get(0))),
      new TargetingScheduleDateAndTime(parseDate(dates.get(1)), parseTimeOfDay(times.get(1))));
  }

  /**
   * Reads a time-of-day element (HH:mm).
   * @throws ProcessException if it is malformed
   */
  protected TargetingScheduleTime parseTimeOfDay(Element pElement)
    throws ProcessException
  {
    Calendar calendar = parseCalendar(pElement, TIME_OF_DAY_FORMAT);
    return new TargetingScheduleTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
  }

  /**
   * Reads a date element (yyyy-MM-dd).
   * @throws ProcessException if it is malformed
   */
  protected TargetingScheduleDate parseDate(Element pElement)
    throws ProcessException
  {
    Calendar calendar = parseCalendar(pElement, DATE_FORMAT);
    return new TargetingScheduleDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                                     calendar.get(Calendar.DAY_OF_MONTH));
  }

  /** The fields of the text of an element, read in the given format. */
  Calendar parseCalendar(Element pElement, String pFormat)
    throws ProcessException
  {
    String contents = getElementContents(pElement);
    SimpleDateFormat format = new SimpleDateFormat(pFormat);
    format.setLenient(false);
    try {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(format.parse(contents));
      return calendar;
    }
    catch (ParseException exc) {
      Object[] args = { contents };
      throw new ProcessException(ResourceUtils.getMsgResource("converterUnableToConvertString",
                                                              MY_RESOURCE_NAME, sResourceBundle, args),
                                 exc);
    }
  }

  /**
   * Creates a cross reference.
   * @param pReferenceType the reference type
   * @param pDatabaseTarget the target, in the form stored in the database
   */
  protected XrefItem createXrefItem(String pReferenceType, String pDatabaseTarget) {
    XrefItem item = new XrefItem();
    item.setReferenceType(pReferenceType);
    item.setDatabaseTarget(pDatabaseTarget);
    return item;
  }
}
