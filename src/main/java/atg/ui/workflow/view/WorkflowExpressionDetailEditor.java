/*
 * Base detail editor for workflow expressions: it binds widgets from an XCL context, loads name,
 * resource and localized display-name and description attributes from the expression's
 * "attribute-list" child, and writes them back on commit. Calls must come in order:
 * getContentPanel fetches the widgets, setContentPanelExpression fills them, and
 * commitContentPanel stores them. Localized text lives in attributes whose names carry a locale
 * suffix, and edits made while switching locales are buffered until commit. The selectable locales
 * are read once from the RequestLocale component's validLocaleNames property.
 */
package atg.ui.workflow.view;

import atg.nucleus.ConfigurationConstant;
import atg.nucleus.ConfigurationException;
import atg.nucleus.ConfigurationProperty;
import atg.nucleus.ConfigurationRefProperty;
import atg.nucleus.ConfigurationState;
import atg.ui.common.DevComboBox;
import atg.ui.common.DevLabel;
import atg.ui.common.DevTextField;
import atg.ui.component.model.ComponentClient;
import atg.ui.component.model.ComponentConfigInfo;
import atg.ui.expreditor.Expression;
import atg.ui.process.expression.ProcessExpressionContext;
import atg.ui.seqeditor.view.expression.ExpressionDetailEditor;
import atg.ui.workflow.common.WorkflowResources;
import atg.ui.workflow.expression.AttributesExpression;
import atg.xcl.XclContext;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

public class WorkflowExpressionDetailEditor
  extends ExpressionDetailEditor
{
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/workflow/view/WorkflowExpressionDetailEditor.java#3 $$Change: 1174377 $";

  /**
   * Label for the combo entry whose locale is null, which edits the attributes that have no locale
   * suffix.
   */
  public static final String UNSPECIFIED_LOCALE = WorkflowResources.getString("unspecifiedLocale");
  public static final String REQUEST_LOCALE_PATH = "/atg/dynamo/servlet/RequestLocale";
  public static final String VALID_LOCALE_NAMES_PROP = "validLocaleNames";

  private DevLabel mDisplayNameResourceLabel;
  private DevTextField mDisplayNameResourceField;
  private DevLabel mDescriptionResourceLabel;
  private DevTextField mDescriptionResourceField;

  private DevTextField mNameField;
  private DevLabel mDisplayNameLabel;
  private DevTextField mDisplayNameField;
  private DevLabel mDescriptionLabel;
  private DevTextField mDescriptionField;
  DevComboBox mLocaleCombo;

  /**
   * Locale whose attributes the display-name and description fields currently show; null selects
   * the unsuffixed attributes.
   */
  private Locale mLocale;
  /**
   * Pending localized edits keyed by full attribute name, such as "atg.workflow.displayName_fr". A
   * null value means the attribute is to be cleared, and only entries that differ from the
   * expression are kept.
   */
  private HashMap mLocaleEdits = new HashMap();

  private Expression mExpression;
  private AttributesExpression mAttributesExpression;

  /**
   * Built on the first setContentPanelExpression and reused by every editor afterwards; entry 0 is
   * always the null-locale entry.
   */
  private static DisplayLocale sLocales[];

  public Component getContentPanel(XclContext pContext)
  {
    mDisplayNameResourceLabel = (DevLabel) pContext.getElement("DisplayNameResourceLabel");
    mDisplayNameResourceField = (DevTextField)
      pContext.getElement("DisplayNameResourceField");
    mDescriptionResourceLabel = (DevLabel) pContext.getElement("DescriptionResourceLabel");
    mDescriptionResourceField = (DevTextField)
      pContext.getElement("DescriptionResourceField");

    mNameField = (DevTextField) pContext.getElement("NameField");
    mDisplayNameLabel = (DevLabel) pContext.getElement("DisplayNameLabel");
    mDisplayNameField = (DevTextField) pContext.getElement("DisplayNameField");
    mDescriptionLabel = (DevLabel) pContext.getElement("DescriptionLabel");
    mDescriptionField = (DevTextField) pContext.getElement("DescriptionField");
    mLocaleCombo = (DevComboBox) pContext.getElement("LocaleCombo");
    // An item change fires both a deselect and a select event, and both pass the newly selected
    // locale. The second call therefore matches mLocale and does nothing.
    mLocaleCombo.addItemListener(new ItemListener()
    {
      public static final String CLASS_VERSION =
        "$Id: //product/DSS/version/11.2/Java/atg/ui/workflow/view/WorkflowExpressionDetailEditor.java#3 $$Change: 1174377 $";

      public void itemStateChanged(ItemEvent pEvent)
      {
        WorkflowExpressionDetailEditor.this.localeSelected(((DisplayLocale)mLocaleCombo.getSelectedItem()).getLocale());
      }
    });
    return (Component) pContext.getElement("ContentPanel");
  }

  public Expression getContentPanelExpression()
  {
    return mExpression;
  }

  public void setContentPanelExpression(Expression pExpression)
  {
    mExpression = pExpression;
    // Every attribute read and write in this class goes through this child, so the expression must
    // contain an "attribute-list" element of this type.
    mAttributesExpression = (AttributesExpression) pExpression.getElement("attribute-list");
    if(sLocales == null)
    {
      ProcessExpressionContext context = (ProcessExpressionContext) mExpression.getContext();
      ComponentClient client = context.getProjectModel().getComponentClient();
      String localeNames[] = (String[]) getPropertyValue(client, REQUEST_LOCALE_PATH, 
                                                         VALID_LOCALE_NAMES_PROP);
      // A missing property yields no names, leaving just the unspecified entry; names that
      // getLocaleForString rejects are skipped.
      int numLocaleNames = (localeNames != null) ? localeNames.length : 0;
      Vector v = new Vector();
      v.add(new DisplayLocale(null));
      for(int i = 0; i < numLocaleNames; i++)
      {
        Locale locale = getLocaleForString(localeNames[i]);
        if(locale != null)
          v.add(new DisplayLocale(locale));
      }
      sLocales = new DisplayLocale[v.size()];
      v.copyInto(sLocales);
    }
    mLocaleCombo.setModel(new DefaultComboBoxModel(sLocales));
    if(mNameField != null)
    {
      String text = (String) mAttributesExpression.getAttribute("atg.workflow.name");
      if(text != null)
        mNameField.setText(text);
    }
    if(mDisplayNameResourceField != null)
    {
      String displayNameResourceText = (String) mAttributesExpression.getAttribute("atg.workflow.displayNameResource");
      if(displayNameResourceText != null)
        mDisplayNameResourceField.setText(displayNameResourceText);
    }
    if(mDescriptionResourceField != null)
    {
      String descriptionResourceText = (String) mAttributesExpression.getAttribute("atg.workflow.descriptionResource");
      if(descriptionResourceText != null)
        mDescriptionResourceField.setText(descriptionResourceText);
    }
    // Pending edits from a previously shown expression are dropped before the fields are refilled
    // for the current locale.
    mLocaleEdits.clear();
    refreshForCurrentLocale();
  }

  /**
   * Resolves a component property to a value. A constant is returned as is, and a reference is
   * followed recursively to the first property name of the referenced component. Security or
   * configuration errors, a missing component and any other property kind, including none, yield
   * null.
   */
  private static Object getPropertyValue(ComponentClient pClient, String pComponentPath,
                                         String pPropertyName)
  {
    ComponentConfigInfo info = null;
    try
    {
      info = pClient.getConfigInfo(pComponentPath, null);
    } catch (atg.security.SecurityException e)
    {
      return null;
    }
    if(info == null)
      return null;
    ConfigurationState state = info.getState();
    ConfigurationProperty prop = state.getProperty(pPropertyName);
    if(prop instanceof ConfigurationConstant)
    {
      try
      {
        return prop.getValue(null);
      } catch (ConfigurationException e)
      {
        return null;
      }
    }
    else if(prop instanceof ConfigurationRefProperty)
    {
      String refName = ((ConfigurationRefProperty)prop).getRefName();
      String refProp = ((ConfigurationRefProperty)prop).getPropertyNames()[0];
      return getPropertyValue(pClient, refName, refProp);
    }
    return null;
  }

  public void abortContentPanel()
  {
  }

  public boolean commitContentPanel()
  {
    // The name is trimmed, and blank text clears the attribute only if it was set. The two
    // resource fields below are stored untrimmed and set to null whenever empty.
    if(mNameField != null)
    {
      String text = mNameField.getText().trim();
      if(text.length() > 0)
        mAttributesExpression.setAttribute("atg.workflow.name", text);
      else if(mAttributesExpression.getAttribute("atg.workflow.name") != null)
        mAttributesExpression.setAttribute("atg.workflow.name", null);
    }

    if(mDisplayNameResourceField != null)
    {
      String displayNameResourceText = mDisplayNameResourceField.getText();
      if(displayNameResourceText.length() > 0)
        mAttributesExpression.setAttribute("atg.workflow.displayNameResource", displayNameResourceText);
      else
        mAttributesExpression.setAttribute("atg.workflow.displayNameResource", null);
    }

    if(mDescriptionResourceField != null)
    {
      String descriptionResourceText = mDescriptionResourceField.getText();
      if(descriptionResourceText.length() > 0)
        mAttributesExpression.setAttribute("atg.workflow.descriptionResource", descriptionResourceText);
      else
        mAttributesExpression.setAttribute("atg.workflow.descriptionResource", null);
    }

    // The fields still hold unsaved text for the current locale, so it is merged into mLocaleEdits
    // before every buffered change, null values included, is written.
    saveCurrentLocaleEdits();
    for(Iterator iter = mLocaleEdits.keySet().iterator(); iter.hasNext(); )
    {
      String key = (String) iter.next();
      String val = (String) mLocaleEdits.get(key);
      mAttributesExpression.setAttribute(key, val);
    }
    return true;
  }

  public void activateDefaultEditor()
  {
    // Assumes getContentPanel has bound a NameField.
    mNameField.requestFocus();
    mNameField.selectAll();
  }

  protected final AttributesExpression getAttributesExpression()
  {
    return mAttributesExpression;
  }

  protected final DevTextField getNameField()
  {
    return mNameField;
  }

  protected final DevTextField getDisplayNameField()
  {
    return mDisplayNameField;
  }

  void localeSelected(Locale pLocale)
  {
    // Identity comparison works because the combo offers only the Locale instances held by the
    // cached DisplayLocale objects. Saving must come before switching so the edits land under the
    // old locale's suffix.
    if(pLocale != mLocale)
    {
      saveCurrentLocaleEdits();
      mLocale = pLocale;
      refreshForCurrentLocale();
    }
  }

  private void saveCurrentLocaleEdits()
  {
    saveLocaleEdit(mDisplayNameField, "atg.workflow.displayName");
    saveLocaleEdit(mDescriptionField, "atg.workflow.description");
  }

  private void saveLocaleEdit(DevTextField pField, String pAttPrefix)
  {
    // With mLocale fr_FR and prefix "atg.workflow.description", the key is
    // "atg.workflow.description_fr_FR".
    String attName = pAttPrefix + getLocaleSuffix();
    String oldVal = (String) mAttributesExpression.getAttribute(attName);
    String newVal = pField.getText().trim();
    // Blank text counts as no value, so it compares equal to a missing attribute.
    if(newVal.length() < 1)
      newVal = null;
    // A change means exactly one side is null or the two texts differ. For example, old null with
    // text "" is no change, and an entry edited back to its stored value is removed from the
    // buffer.
    boolean changed = false;
    if(oldVal != null)
      changed = !(oldVal.equals(newVal));
    else if(newVal != null)
      changed = !(newVal.equals(oldVal));
    if(changed)
      mLocaleEdits.put(attName, newVal);
    else
      mLocaleEdits.remove(attName);
  }

  private void refreshForCurrentLocale()
  {
    // With a locale, the labels name it through a resource pattern; without one they use the
    // default labels.
    if(mLocale != null)
    {
      mDisplayNameLabel.setText
        (MessageFormat.format(WorkflowResources.getString("displayNameLabelString"),
                              mLocale.getDisplayName()));
      mDescriptionLabel.setText
        (MessageFormat.format(WorkflowResources.getString("descriptionLabelString"),
                              mLocale.getDisplayName()));
    }
    else
    {
      mDisplayNameLabel.setText(WorkflowResources.getString("defaultDisplayNameLabelString"));
      mDescriptionLabel.setText(WorkflowResources.getString("defaultDescriptionLabelString"));
    }
    setLocaleText(mDisplayNameField, "atg.workflow.displayName");
    setLocaleText(mDescriptionField, "atg.workflow.description");
  }

  private void setLocaleText(DevTextField pField, String pAttPrefix)
  {
    String val;
    String key = pAttPrefix + getLocaleSuffix();
    // A buffered edit wins over the stored attribute, and a buffered null shows as empty text.
    if(mLocaleEdits.containsKey(key))
      val = (String) mLocaleEdits.get(key);
    else
      val = (String) mAttributesExpression.getAttribute(key);
    pField.setText((val != null) ? val : "");
  }

  private String getLocaleSuffix()
  {
    return (mLocale != null) ? ("_" + mLocale.toString()) : "";
  }

  /**
   * Parses names by length only: five characters give language and country from positions 0-1 and
   * 3-4 ("en_US"), and two give a language alone. More than six add a variant from position 6
   * onward, so "en_US_POSIX" has variant "POSIX". Any other length, including 0, returns null.
   */
  private static Locale getLocaleForString(String pName)
  {
    if(pName == null)
      return null;
    Locale locale = null;
    if(pName.length() == 5)
      locale = new Locale(pName.substring(0, 2), pName.substring(3, 5));
    else if(pName.length() == 2)
      locale = new Locale(pName, "");
    else if(pName.length() > 6)
      locale = new Locale(pName.substring(0, 2), pName.substring(3, 5), pName.substring(6));
    else
      return null;
    // Make sure we can process the name.
    String name = locale.getDisplayName();
    // A locale whose display name comes back empty is dropped.
    if(name != null && name.length() > 0)
      return locale;
    return null;
  }

  /**
   * Combo entry that wraps a possibly null Locale, so the list shows display names and the null
   * entry reads as UNSPECIFIED_LOCALE.
   */
  private class DisplayLocale
  {
    public static final String CLASS_VERSION =
      "$Id: //product/DSS/version/11.2/Java/atg/ui/workflow/view/WorkflowExpressionDetailEditor.java#3 $$Change: 1174377 $";

    Locale mLocale;

    public DisplayLocale(Locale pLocale)
    {
      mLocale = pLocale;
    }

    public Locale getLocale()
    {
      return mLocale;
    }
    
    public String toString()
    {
      return (mLocale != null) ? mLocale.getDisplayName() : UNSPECIFIED_LOCALE;
    }
  }
}
