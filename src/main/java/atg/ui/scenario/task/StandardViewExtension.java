/*
 * Supplies the standard set of scenario views as four parallel arrays with eleven entries each:
 * icons, icon descriptions, menu labels and groups of xref types. The same index in each array
 * describes the same view, so index 5 pairs DATE_ICON, the "scenarioViewByDate" text, DATE_LABEL
 * and the types "timeAbsolute" and "timeRange". All icons and strings are loaded from
 * ScenarioResources once, when the class is initialized. The constructor copies each description
 * onto its icon, and the three getters return the shared static arrays directly.
 */
package atg.ui.scenario.task;

import atg.scenario.xref.XrefConstants;
import atg.ui.common.UIUtilities;
import atg.ui.scenario.common.ScenarioResources;

import javax.swing.ImageIcon;

/**
 * The standard ScenarioViewExtension. It indicates the types of views that
 * may be displayed, and the set of Xref types that should be grouped
 * together in each view.
 **/

public class StandardViewExtension implements ScenarioViewExtension, XrefConstants
{
  //-------------------------------------
  /**
   * Class version string
   **/

  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/task/StandardViewExtension.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // Icons
  //-------------------------------------

  final static ImageIcon GROUP_ICON = UIUtilities.loadImageIcon(ScenarioResources.getString("scenarioViewGroupIcon"));
  /**
   * The attribute view reads its icon and text from resource keys named for properties, while its
   * xref type is "profileAttribute".
   */
  final static ImageIcon ATTRIBUTE_ICON = UIUtilities.loadImageIcon(ScenarioResources.getString("scenarioViewPropertyIcon"));
  final static ImageIcon SLOT_ICON = UIUtilities.loadImageIcon(ScenarioResources.getString("scenarioViewSlotIcon"));
  final static ImageIcon ACTION_ICON = UIUtilities.loadImageIcon(ScenarioResources.getString("scenarioViewActionIcon"));
  final static ImageIcon EVENT_ICON = UIUtilities.loadImageIcon(ScenarioResources.getString("scenarioViewEventIcon"));
  /**
   * One icon serves the date view, which groups two xref types.
   */
  final static ImageIcon DATE_ICON = UIUtilities.loadImageIcon(ScenarioResources.getString("scenarioViewDateIcon"));
  final static ImageIcon AUTHOR_ICON = UIUtilities.loadImageIcon(ScenarioResources.getString("scenarioViewAuthorIcon"));
  final static ImageIcon CREATION_ICON = UIUtilities.loadImageIcon(ScenarioResources.getString("scenarioViewCreationIcon"));
  final static ImageIcon LASTMOD_ICON = UIUtilities.loadImageIcon(ScenarioResources.getString("scenarioViewLastModIcon"));
  final static ImageIcon EMAIL_ICON = UIUtilities.loadImageIcon(ScenarioResources.getString("scenarioViewEmailIcon"));
  final static ImageIcon PAGE_ICON = UIUtilities.loadImageIcon(ScenarioResources.getString("scenarioViewPageIcon"));

  /**
   * This order fixes each view's index, and VIEW_DESCRIPTIONS, VIEW_LABELS and VIEW_XREF_TYPES
   * must follow the same order.
   */
  final static ImageIcon[] VIEW_ICONS = {
    GROUP_ICON, ATTRIBUTE_ICON, SLOT_ICON, ACTION_ICON, EVENT_ICON, DATE_ICON,
    AUTHOR_ICON, CREATION_ICON, LASTMOD_ICON, EMAIL_ICON, PAGE_ICON
  };

  //-------------------------------------
  // Text
  //-------------------------------------

  final static String GROUP_TEXT
    = ScenarioResources.getString ("scenarioViewByGroup");
  final static String ATTRIBUTE_TEXT
    = ScenarioResources.getString ("scenarioViewByProperty");
  final static String SLOT_TEXT
    = ScenarioResources.getString ("scenarioViewBySlot");
  final static String ACTION_TEXT
    = ScenarioResources.getString ("scenarioViewByAction");
  final static String EVENT_TEXT
    = ScenarioResources.getString ("scenarioViewByEvent");
  final static String DATE_TEXT
    = ScenarioResources.getString ("scenarioViewByDate");
  final static String AUTHOR_TEXT
    = ScenarioResources.getString ("scenarioViewByAuthor");
  final static String CREATION_TEXT
    = ScenarioResources.getString ("scenarioViewByCreation");
  final static String LASTMOD_TEXT
    = ScenarioResources.getString ("scenarioViewByLastMod");
  final static String EMAIL_TEXT
    = ScenarioResources.getString ("scenarioViewByEmail");
  final static String PAGE_TEXT
    = ScenarioResources.getString ("scenarioViewByPage");

  /**
   * Only the constructor reads this array, to set icon descriptions. If it held fewer entries than
   * VIEW_ICONS, construction would throw ArrayIndexOutOfBoundsException.
   */
  final static String [] VIEW_DESCRIPTIONS = {
    GROUP_TEXT, ATTRIBUTE_TEXT, SLOT_TEXT, ACTION_TEXT, EVENT_TEXT, DATE_TEXT,
    AUTHOR_TEXT, CREATION_TEXT, LASTMOD_TEXT, EMAIL_TEXT, PAGE_TEXT
  };

  //-------------------------------------
  // Labels
  //-------------------------------------

  final static String GROUP_LABEL =
    ScenarioResources.getString("viewByGroupLabel");
  /**
   * This label is shared by every view that has no label resource of its own.
   */
  final static String DEFAULT_LABEL =
    ScenarioResources.getString("viewDefaultLabel");
  final static String DATE_LABEL =
    ScenarioResources.getString("viewByDateLabel");
  final static String AUTHOR_LABEL =
    ScenarioResources.getString("viewByAuthorLabel");
  final static String CREATION_LABEL =
    ScenarioResources.getString("viewByCreationLabel");
  final static String LASTMOD_LABEL =
    ScenarioResources.getString("viewByLastModLabel");

  /**
   * Only the group, date, author, creation and last-modified views have their own label. The other
   * six use DEFAULT_LABEL: attribute, slot, action, event, email and page.
   */
  final static String [] VIEW_LABELS = {
    GROUP_LABEL, DEFAULT_LABEL, DEFAULT_LABEL, DEFAULT_LABEL, DEFAULT_LABEL,
    DATE_LABEL, AUTHOR_LABEL, CREATION_LABEL, LASTMOD_LABEL,
    DEFAULT_LABEL, DEFAULT_LABEL
  };


  //-------------------------------------
  // Constructor
  //-------------------------------------

  public StandardViewExtension() {
    // The loop below writes onto the shared static icons, so every new instance applies the same
    // descriptions again, pairing VIEW_ICONS[i] with VIEW_DESCRIPTIONS[i].
    super();

    // Initialize Icon descriptions

    for (int i = 0; i < VIEW_ICONS.length; i++)
     VIEW_ICONS[i].setDescription(VIEW_DESCRIPTIONS[i]);
  }

  //-------------------------------------
  // ScenarioViewExtension API
  //-------------------------------------

 /**
  * @returns the Icons associated with the different views.
  **/

   public ImageIcon[] getViewIcons ()
   {
    // The static array itself is returned, so a caller that changes an element changes it for
    // every instance.
    return VIEW_ICONS;
  }

 /**
  * @returns the view menu labels.
  **/

  public String[] getViewLabels ()
  {
     // Entry i is the menu label for the view whose icon is VIEW_ICONS[i].
     return VIEW_LABELS;
  }

 /**
  * @returns the cross reference types for each view.
  **/

  public String[][] getViewTypes ()
  {
    // Each row lists the xref types grouped into one view. Only the date row holds two types.
    return VIEW_XREF_TYPES;
  }

  //-------------------------------------
  // Data
  //-------------------------------------
  static final String[][] VIEW_XREF_TYPES = {
     {"profileGroup"}, {"profileAttribute"}, {"slot"}, {"action"},
     {"event"}, {"timeAbsolute", "timeRange"}, {"author"}, {"creationDate"},
     {"lastModifiedDate"}, {"emailTemplate"}, {"page"}
  };
}
