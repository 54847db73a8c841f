/*
 * Collects a slot's name, content type, content source and runtime options over four wizard pages,
 * then writes them as a component configuration under the slot registry. The wizard creates the
 * pages in `addPages`, and each page constructor creates the widgets that the outer class later
 * reads, such as the name field, the repository combo, the view tree and the properties context.
 * When the user moves off the name page, `nextPage` checks the name. The type combo decides
 * whether the content page is skipped and whether the persistent option is shown. On finish,
 * `validateWizard` builds a `SimpleConfigurationState` from the chosen type, copies the property
 * settings into it, adds the repository settings for repository-item slots, saves it, and can then
 * open the new component in an editor.
 */
package atg.ui.scenario.wizard;

import atg.nucleus.ConfigurationConstant;
import atg.nucleus.ConfigurationException;
import atg.nucleus.ConfigurationState;
import atg.nucleus.SimpleConfigurationState;
import atg.scenario.targeting.RepositoryItemSlot;
import atg.scenario.targeting.Slot;
import atg.ui.common.DevApp;
import atg.ui.common.DevComboBox;
import atg.ui.common.DevErrorDialog;
import atg.ui.common.DevLabel;
import atg.ui.common.DevOptionPane;
import atg.ui.common.DevResourceBundle;
import atg.ui.common.DevSecurityDialog;
import atg.ui.common.DevTextArea;
import atg.ui.common.FontUtilities;
import atg.ui.common.HeightPanel;
import atg.ui.common.UIUtilities;
import atg.ui.common.VirtualFilenameField;
import atg.ui.common.wizard.DefaultWizardPage;
import atg.ui.component.ComponentEditor;
import atg.ui.component.model.ComponentTreeObject;
import atg.ui.component.wizard.ComponentWizard;
import atg.ui.document.DefaultDocumentConstraints;
import atg.ui.document.DocumentConstraintConstants;
import atg.ui.document.DocumentConstraints;
import atg.ui.document.DocumentLayout;
import atg.ui.repository.RepositoryComboBox;
import atg.ui.repository.RepositoryViewTree;
import atg.ui.repository.model.RepositoryClient;
import atg.ui.repository.model.RepositoryNode;
import atg.ui.repository.model.RepositoryViewNode;
import atg.ui.scenario.rmi.ScenarioClient;
import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.IntrospectionException;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The wizard owns the four pages as inner classes, so the pages and the wizard reach each other's
 * fields directly rather than through accessors.
 */
public class SlotWizard extends ComponentWizard implements DocumentConstraintConstants
{
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/wizard/SlotWizard.java#3 $$Change: 1174377 $";


  /**
   * Every slot is saved directly under this registry path, so a slot named `HomeBanner` is stored
   * at `/atg/registry/Slots/HomeBanner`.
   */
  public static final String SLOT_REGISTRY = "/atg/registry/Slots";
  public static final String WIZARD_STEM = "slotWizard";
  
  /**
   * These are the default component classes. Repository-item slots use the first unless the
   * scenario client names another loadable class; all other types use `Slot`.
   */
  public static final Class REPITEM_SLOT_CLASS = RepositoryItemSlot.class;
  public static final Class SLOT_CLASS = Slot.class;

  /**
   * These values are also the item indices of the type combo, because `SlotTypePage` inserts the
   * items at exactly these positions. As a result, `getSlotType` can return the selected index
   * unchanged and it compares directly with these constants.
   */
  public static final int REPOSITORY_ITEM_TYPE = 0;
  public static final int STRING_TYPE = 1;
  public static final int DATE_TYPE = 2;
  public static final int LONG_TYPE = 3;
  public static final int DOUBLE_TYPE = 4;

  ////////////////////////////////////////////////////////////////////////////////////////
  // Resources
  ////////////////////////////////////////////////////////////////////////////////////////
  public static final String RESOURCE_PATH = "atg.ui.scenario.wizard.SlotWizardResources";
  public static final DevResourceBundle RESOURCES = DevResourceBundle.
    getBundle(RESOURCE_PATH);
  /**
   * Registers the bundle with `DevApp` when the class loads, so the resource keys used by the
   * pages and dialogs resolve before any wizard exists.
   */
  static
  {
    DevApp.addResourceBundle(RESOURCE_PATH, RESOURCES, SlotWizard.class);
  }

  /**
   * These fields are assigned in `addPages`. They stay null until it runs, and `validateWizard`
   * and `nextPage` dereference them.
   */
  private SlotNamePage mNamePage;
  private SlotTypePage mTypePage;
  private SlotContentPage mContentPage;
  private SlotPropertiesPage mPropertiesPage;

  /**
   * These widgets are created inside the page constructors, not here. The wizard's getters such as
   * `getSlotName` and `getRepositoryViewName` fail with a `NullPointerException` if called before
   * the matching page is built.
   */
  private JTextField mNameField;
  private JTextArea mDescription;
  private RepositoryComboBox mRepositoryCombo;
  private RepositoryViewTree mViewTree;

  /**
   * Both clients are looked up from the project model in `addPages`. This must happen before
   * `SlotContentPage` is constructed, because that constructor lists repositories through
   * `mRepositoryClient`.
   */
  private RepositoryClient mRepositoryClient;
  private ScenarioClient mScenarioClient;

  /**
   * Filled by the template in the `SlotPropertiesPage` constructor; that page looks up its check
   * boxes and radio buttons by element name in this context.
   */
  private XclContext mSlotPropertiesCtx;
  
  /**
   * Whether to show an information dialog and open a component editor
   * window once the slot has been created.
   */
  private boolean mShowCreationFeedback = true;
  /**
   * This constructs a SlotWizard. You must call the addPages method on the SlotWizard to construct
   * the pages before the wizard will be used.
   *
   */
  public SlotWizard ()
  {
    super();
    setTitle (RESOURCES.getString ("slotWizardTitle"));
    setScaledWizardSize (DevApp.getResourceSize ("slotWizardDimension"));
  }

  /**
   * The clients are fetched first because the content page constructor needs the repository
   * client. The pages are then added in the order they are shown: name, type, content, properties.
   */
  public void addPages() {
    mRepositoryClient = (RepositoryClient)getProjectModel().
      getTool("repositoryClient");
    mScenarioClient =  (ScenarioClient)getProjectModel().
      getTool("scenarioClient");
    
    // Each page constructor assigns shared widget fields such as `mNameField` and
    // `mRepositoryCombo`, so constructing a page also makes the wizard's getters for that page
    // usable.
    addPage(mNamePage = new SlotNamePage("Page1"));
    addPage(mTypePage = new SlotTypePage("Page2"));
    addPage(mContentPage = new SlotContentPage("Page3"));
    addPage(mPropertiesPage = new SlotPropertiesPage("Page4"));
  }
  

  /**
   * Builds and saves the slot configuration on finish. It returns true only after a successful
   * save, and returns false when the configuration cannot be created, a repository or view is
   * missing, saving throws, or the user lacks permission. A `SecurityException` from any step is
   * shown in a security dialog.
   */
  public boolean validateWizard() {
    try {
      int slotType = mTypePage.getSlotType();

      // A null state means building the configuration for the slot class failed with an
      // `IntrospectionException`; the wizard stays open.
      ConfigurationState state = createSlotConfiguration(slotType);

      if(state == null)
        return false;
      
      // Scope, generation, retrieval and ordering are copied from the properties page on every
      // finish. If the user changed nothing, the page's initial values are written.
      state.setScope(mPropertiesPage.getScope());
      
      state.setProperty("generation", new ConfigurationConstant(new Integer(mPropertiesPage.getGeneration())));
      state.setProperty("retrieval", new ConfigurationConstant(new Integer(mPropertiesPage.getRetrieval())));
      state.setProperty("ordering", new ConfigurationConstant(new Integer(mPropertiesPage.getOrdering())));

      // Stuff for Slot class.
      state.setProperty("allowDuplicates", new ConfigurationConstant((mPropertiesPage.isAllowDuplicates()) ? Boolean.TRUE : Boolean.FALSE));
      // `maxRenderSize` is written only when the limit box is checked. Otherwise the property is
      // left out of the configuration entirely.
      if (mPropertiesPage.isLimitRenderSize()) {
        state.setProperty("maxRenderSize", new ConfigurationConstant(new Integer(mPropertiesPage.getMaxRenderSize())));
      }
      
      // Stuff for RepositoryItemSlot class.
      if(slotType==REPOSITORY_ITEM_TYPE) {
        // Adds the repository, item descriptor and persistence settings. If no repository or view
        // can be resolved, it reports an error and the save is abandoned before anything is
        // written.
        if(!setupRepositoryItemSlot(state))
          return false;
      }
      
      String description = getDescription();

      // `getDescription` trims the text, so a description of only whitespace is stored as an empty
      // string.
      if(description != null && description.length() > 0)
        state.setDescription(description);
      else
        state.setDescription("");

      //Here's where we do the creation of the file
      String path = getSlotPath();

      try {
        // Writes the configuration through the component client to the registry path derived from
        // the trimmed slot name. A `ConfigurationException` is reported in an error dialog and
        // keeps the wizard open.
        setConfigurationState(path, state);
      }
      catch(ConfigurationException exc) {
        DevErrorDialog.showErrorDialog("componentEditorSaveStateError", exc);
        return false;
      }
      
      // After a successful save, this shows the saved path, looks the new component up by that
      // path and opens it in a fresh `ComponentEditor`, unless `setShowCreationFeedback(false)`
      // was called.
      if (mShowCreationFeedback) {
        String strFilesSavedMessage = SlotWizard.RESOURCES.getString("slotCreatedString");
        strFilesSavedMessage = strFilesSavedMessage + path + "\n\n";
        DevOptionPane.showMessageDialog(DevApp.getMainFrame(), 
                                        strFilesSavedMessage, 
                                        SlotWizard.RESOURCES.getString("slotSaveMessage"),
                                        1);
        ComponentTreeObject cto = getProjectModel().getComponentClient().getComponent(path);
        
        ComponentEditor ce = new ComponentEditor(getProjectModel());
        ce.showComponentEditor(cto);
      }    
      return true;
    }
    catch(atg.security.SecurityException exc) {
      DevSecurityDialog.showSecurityDialog(this, exc);

      return false;
    }
  }

  /**
   * The name check runs only when leaving the name page; moves from the other pages skip it. If
   * `validateName` returns false, the wizard stays on the name page.
   */
  public void nextPage() {
    if(!getSelectedPage().equals(mNamePage) || validateName()) 
      super.nextPage();
  }

  /**
   * Adds the repository-specific properties to `pState` and returns false after showing an error
   * dialog when either the repository or the item descriptor view is missing. Each failure uses
   * its own message key and a shared title.
   */
  private boolean setupRepositoryItemSlot(ConfigurationState pState) {

    RepositoryNode rep = mRepositoryCombo.getSelectedRepository();
    String itemDescName = getRepositoryViewName();
    
    if (rep == null) {
      DevErrorDialog.showErrorDialog("noRepositoryForNewItemSlot",
                                     "noRepositorySlotTitle");      
      return false;
    }    
    if (itemDescName == null) {
      DevErrorDialog.showErrorDialog("noViewForNewItemSlot",
                                     "noRepositorySlotTitle");      
      return false;      
    }
    
    // Only one of the two properties is written. A repository that reports a wrapped name is
    // referenced by `repositoryPath`; otherwise its plain name goes into `repositoryName`.
    String wrapped = rep.getWrappedRepositoryName();
    if(wrapped != null)
      pState.setProperty("repositoryPath", new ConfigurationConstant(wrapped));
    else
      pState.setProperty("repositoryName", new ConfigurationConstant(rep.getName()));
    
    // Persistence is recorded only for repository-item slots. `isPersistent` is already false
    // whenever a non-session scope is chosen, because `ScopeListener` clears the box.
    pState.setProperty("itemDescriptorName", new ConfigurationConstant(itemDescName));
    pState.setProperty("persistent", new ConfigurationConstant(
                         (mPropertiesPage.isPersistent() ? Boolean.TRUE : Boolean.FALSE)));

    return true;
  }


  /**
   * Chooses the component class from the slot type and, for value slots, records the Java type of
   * the values. It returns null only if `SimpleConfigurationState` cannot introspect the class.
   */
  private ConfigurationState createSlotConfiguration(int pSlotType) {
    Class slotClass = null;

    if (pSlotType == REPOSITORY_ITEM_TYPE) {
      // default for repository type is RepositoryItemSlot.class.
      String slotClassString = mScenarioClient.getRepositoryItemSlotClass();
      // A null class name from the scenario client skips loading and falls through to the default.
      if (slotClassString != null) {
        try {
          // Loads the class through the project's client rather than locally. If the class is not
          // found, a message naming both the requested class and the default is shown, and the
          // default is used.
          slotClass = getProjectModel().getClient().loadClass(slotClassString);
        }
        catch (ClassNotFoundException cnfe) {
          String format = RESOURCES.getString("slotClassNotFoundError");
          String msg = MessageFormat.format(format, slotClassString, 
                                            REPITEM_SLOT_CLASS.getName());
          
          DevOptionPane.showMessageDialog(this, msg, cnfe.toString(), 
                                          0);
        }
      }
      // Covers both the null-name case and the failed-load case, so `slotClass` is never null when
      // the state is created.
      if (slotClass == null) {
        slotClass = REPITEM_SLOT_CLASS;
      }
    } else {
      // default for string, etc. is Slot.class.
      slotClass=SLOT_CLASS;
    }
      
    SimpleConfigurationState state = null;
    try {
      // The constructor can throw `IntrospectionException`, which is why `state` starts as null
      // and may be returned as null.
      state = new SimpleConfigurationState(slotClass);
      Class slotTypeClass = null;
      // `REPOSITORY_ITEM_TYPE` has no case here, so repository-item slots get no `valueType`. The
      // same holds for any unexpected index such as -1, which leaves the property unset.
      switch (pSlotType) {
      case STRING_TYPE:
        slotTypeClass = java.lang.String.class;
        break;
      case DATE_TYPE:
        slotTypeClass = java.util.Date.class;
        break;
      case LONG_TYPE:
        slotTypeClass = java.lang.Long.class;
        break;
      case DOUBLE_TYPE:
        slotTypeClass = java.lang.Double.class;
        break;
      }
      // For example, choosing Date produces a `Slot` configuration with `valueType` set to
      // `java.util.Date`.
      if (slotTypeClass != null) {
        state.setProperty("valueType", new ConfigurationConstant(slotTypeClass));
      }
    }
    catch(IntrospectionException exc) {
      // The error is only printed. The method then returns the still-null state, and
      // `validateWizard` treats that as a failed finish.
      exc.printStackTrace();
    }
    return state;
  }

  /** This sets the ConfigurationState onto the path in the Nucleus.
   */
  protected void setConfigurationState(String pPath, ConfigurationState pState)
    throws ConfigurationException, atg.security.SecurityException {
    
    // Delegates to the project's component client. A `ConfigurationException` or
    // `SecurityException` thrown by that call propagates to `validateWizard`, which reports it.
    getProjectModel().getComponentClient().setConfigurationState(pPath, pState);
  }
  /** This returns the name of the slot as specified in the name page.
   */
  public String getSlotName() {
    // The trim means leading and trailing spaces never reach the slot path; for example, `  Promo
    // ` becomes `Promo`.
    return mNameField.getText().trim();
  }

  /** This returns the name of the selected repository view, or the default
   * view of the selected repository if no view is selected.
   */
  public String getRepositoryViewName() {
    // A view selected in the tree wins. If nothing is selected, or the selected node is not a view
    // node, the default view of the selected repository is used. Null is returned only when no
    // repository is selected either.
    RepositoryViewTree tree = mViewTree;
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)
      tree.getLastSelectedPathComponent();

    if (node != null && node.getUserObject() instanceof RepositoryViewNode) {
      return ((RepositoryViewNode)node.getUserObject()).getName();
    }

    RepositoryNode rep = mRepositoryCombo.getSelectedRepository();
    
    return (rep != null)?rep.getDefaultView() : null;
    
  }

  /** This returns the description as specified in the name page.
   */
  public String getDescription() {
    return mDescription.getText().trim();
  }
  
  /** A utility method for getting a scroll pane around one of the tree views
   * in this wizard.
   * @param comp the component to put into the scroll pane
   */
  static Component getViewScrollPane(JComponent comp)
  {
    // Static and package-visible so the inner pages can wrap a tree the same way. The scroll pane
    // is placed inside a `HeightPanel`, and that panel is returned.
    HeightPanel hp = new HeightPanel(200);

    hp.add(new JScrollPane(comp));

    return hp;
  }

  /** This returns the full path of the created slot, based on the slot
   * registry and the slot name.
   */
  public String getSlotPath() {
    // The name is trimmed but otherwise used as typed, so the path depends entirely on what
    // `VirtualFilenameField` accepts.
    return SlotWizard.SLOT_REGISTRY + "/" + getSlotName();
  }
  
  /** This method is called before the next() is called for mNamePage
   * (page 1). It returns true if the file is new or if it's okay to
   * overwrite the existing file.
   */
  public boolean validateName() {
    // Looks up an existing component at the target path. A `SecurityException` during the lookup
    // shows the security dialog and blocks advancing.
    ComponentTreeObject comp = null;
    
    try {
      comp = getProjectModel().getComponentClient().getComponent(getSlotPath());
    }
    catch(atg.security.SecurityException exc) {
      DevSecurityDialog.showSecurityDialog(this, exc);

      return false;
    }

    // An existing component triggers a confirmation dialog; if the path is free, the name is
    // accepted without asking.
    if(comp != null) {
      Component parent = UIUtilities.getFrameAncestor(this);
      String format = RESOURCES.getString("slotWizardConfirmReplace");
      String msg = MessageFormat.format(format, getSlotName());      
      String title =RESOURCES.getString("slotWizardConfirmReplaceTitle");
      int result = DevOptionPane.showConfirmDialog(parent, msg, title,
                                                0,
                                                2);
      // Only "Yes" (0) replaces the slot; "No" and closing the dialog keep it
      if(result != 0)
        return false;
    }

    return true;
  }  


  /**
   * Sets whether an information dialog is shown and a component editor
   * window is opened once the slot has been created.
   * @param pShow true to show the creation feedback
   */
  public void setShowCreationFeedback(boolean pShow) {
    this.mShowCreationFeedback = pShow;
  }

  ////////////////////////////////////////////////////////////////////////////////////////
  // INNER CLASSES
  ////////////////////////////////////////////////////////////////////////////////////////

  /** This panel lets users specify the name of the slot as well as its
   * description.
   */
  public class SlotNamePage extends DefaultWizardPage
  {
    public static final String CLASS_VERSION =
      "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/wizard/SlotWizard.java#3 $$Change: 1174377 $";


    /** This constructs the page with the given title.
     * @param pTitle the title of the panel
     */
    public SlotNamePage(String pTitle)
    {
      // Builds the rows top to bottom through the layout's default constraints. Each `nextRow`
      // starts a new row, so the label-field order below is the on-screen order.
      super(WIZARD_STEM, pTitle, 1, true);
      
      DefaultDocumentConstraints defcon = ((DocumentLayout)getLayout()).
        getDefaultDocumentConstraints();

      // Create the name field

      defcon.getConstraintsForVerticalSpace(DefaultWizardPage.
                                            DEFAULT_WIZARD_SPACER_SIZE.height);

      // The name field is assigned to the wizard's field so that `getSlotName`, `getSlotPath` and
      // `validateName` can read it after this page is built.
      mNameField = new VirtualFilenameField(true);
      mNameField.addKeyListener(new KeyAdapter()
        {
          public static final String CLASS_VERSION =
            "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/wizard/SlotWizard.java#3 $$Change: 1174377 $";

          // Re-evaluating the buttons on each key release lets `validatePage` enable or disable
          // navigation as soon as the name becomes empty or non-empty.
          public void keyReleased(KeyEvent e)
          {
            updateButtons();
          }
        });
      
      // The description area wraps at word boundaries and its scroll pane never scrolls
      // horizontally, so long text flows onto new lines.
      mDescription = new DevTextArea(5, 25);
      mDescription.setLineWrap(true);
      mDescription.setWrapStyleWord(true);
      mDescription.setFont(FontUtilities.getDefaultFont());

      JScrollPane descScroll = new JScrollPane(mDescription,
                                               JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                               JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      
      defcon.nextRow();

      DevLabel dl = new DevLabel(SlotWizard.RESOURCES.getString("slotNameLabel"));

      add(dl, defcon.getConstraintsForOnRight(DocumentConstraints.
                                              size(1, 150, 14, 0),
                                              0));
      defcon.nextRow();
      
      add(mNameField, defcon.getConstraintsForOnRight(DocumentConstraints.
                                                      size(1, 150, 14, 0),
                                                      0));

      defcon.nextRow();
      
      defcon.getConstraintsForVerticalSpace(DefaultWizardPage.
                                            DEFAULT_WIZARD_SPACER_SIZE.height);

      DevLabel dlDesc = new DevLabel(SlotWizard.RESOURCES.getString("slotWizardDescription"));

      add(dlDesc, defcon.getConstraintsForOnRight(DocumentConstraints.
                                                  size(1, 150, 14, 0),
                                                  0));
      defcon.nextRow();
    
      add(descScroll, defcon.getConstraintsForOnRight(DocumentConstraints.
                                                      size(16, 0, 14, 0),
                                                      0));
      // The initial `updateButtons` call reflects the empty name field, so the page starts out
      // invalid until text is typed.
      setFirstField(mNameField);
      updateButtons();
    } 

    public boolean validatePage(boolean pFinish)
    {
      // A name of only spaces trims to length 0 and keeps the page invalid.
      return getSlotName().length() > 0;
    }
  }


  /** This panel lets users specify the type of content to be in this slot.
   */
  public class SlotTypePage extends DefaultWizardPage {
    public static final String CLASS_VERSION =
      "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/wizard/SlotWizard.java#3 $$Change: 1174377 $";

    /**
     * Created in the constructor; `getSlotType` guards against it being null.
     */
    DevComboBox mTypeCombo;

    /** This constructs the page with the given title.
     * @param pTitle the title of the panel
     */
    public SlotTypePage(String pTitle) {
      super(WIZARD_STEM, pTitle, 1, true);
      
      DefaultDocumentConstraints defcon = ((DocumentLayout)getLayout()).
        getDefaultDocumentConstraints();
      
      defcon.getConstraintsForVerticalSpace(DefaultWizardPage.DEFAULT_WIZARD_SPACER_SIZE.height);

      defcon.nextRow();

      DevLabel typeLabel = new DevLabel(SlotWizard.RESOURCES.getString("slotObjectTypeLabel.text"));

      add(typeLabel, defcon.getConstraintsForOnRight(DocumentConstraints.
                                                     size(1, 175, 14, 0),
                                                     0));

      mTypeCombo = new DevComboBox();

      // Inserting each label at the index equal to its constant keeps the combo index and the type
      // constants aligned. Reordering these lines would break that mapping.
      mTypeCombo.insertItemAt(SlotWizard.RESOURCES.getString("slotRepositoryItemType"), REPOSITORY_ITEM_TYPE);
      mTypeCombo.insertItemAt(SlotWizard.RESOURCES.getString("slotStringType"), STRING_TYPE);
      mTypeCombo.insertItemAt(SlotWizard.RESOURCES.getString("slotDateType"), DATE_TYPE);
      mTypeCombo.insertItemAt(SlotWizard.RESOURCES.getString("slotLongType"), LONG_TYPE);
      mTypeCombo.insertItemAt(SlotWizard.RESOURCES.getString("slotDoubleType"), DOUBLE_TYPE);
      // Repository item is the initial selection. This listener runs only on later changes, so the
      // initial skip and visibility states of the other pages are whatever those pages start with.
      mTypeCombo.setSelectedIndex(REPOSITORY_ITEM_TYPE);
      // Selecting any value type skips the content page, and hides the persistent option. For
      // example, choosing Long (index 3) sets skip to true and hides the check box; choosing
      // Repository item (index 0) reverses both.
      mTypeCombo.addActionListener(new ActionListener() {
          public static final String CLASS_VERSION =
            "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/wizard/SlotWizard.java#3 $$Change: 1174377 $";

          public void actionPerformed(ActionEvent e) {
            DevComboBox combo = (DevComboBox) e.getSource();
            // The content page is skipped for every type except the repository item type, and the
            // persistent option is shown only for that type.
            mContentPage.setSkipPage(combo.getSelectedIndex() != REPOSITORY_ITEM_TYPE);
            mPropertiesPage.showPersistentSlotOption(combo.getSelectedIndex() == REPOSITORY_ITEM_TYPE);
          }
        });
      defcon.nextRow();
      
      add(mTypeCombo, defcon.getConstraintsForOnRight(DocumentConstraints.
                                                      size(1, 175, 14, 0),
                                                      0));
    }

    public int getSlotType() {
      // Returns -1 when the combo was never built; `createSlotConfiguration` then falls to the
      // `Slot` class with no `valueType`.
      return (mTypeCombo!=null) ? mTypeCombo.getSelectedIndex() : -1;
    }
  }


  /** This panel lets users specify the repository and view that supply
   * the slot's content.
   */
  public class SlotContentPage extends ComponentWizard.DefaultComponentWizardPage {
    public static final String CLASS_VERSION =
      "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/wizard/SlotWizard.java#3 $$Change: 1174377 $";

    /** This constructs the page with the given title.
     * @param pTitle the title of the panel
     */
    public SlotContentPage(String pTitle) {
      // Passes the enclosing wizard to the component-wizard page base, so this page belongs to
      // this wizard instance.
      super(SlotWizard.this, WIZARD_STEM, pTitle, 1, true);
      
      DefaultDocumentConstraints defcon = ((DocumentLayout)getLayout()).
        getDefaultDocumentConstraints();
      
      defcon.getConstraintsForVerticalSpace(DefaultWizardPage.DEFAULT_WIZARD_SPACER_SIZE.height);

      defcon.nextRow();
      
      // Runs during page construction, which is why `addPages` must fetch `mRepositoryClient`
      // first.
      RepositoryNode[] repositories = mRepositoryClient.listRepositories();
      
      // A null repository list gives an empty combo, leaving `getSelectedRepository` to report no
      // selection and causing the finish to fail with the no-repository error.
      if (repositories == null)
        mRepositoryCombo = new RepositoryComboBox();
      else
        mRepositoryCombo = new RepositoryComboBox(repositories);
      
      // The tree is assigned to the wizard's field so that `getRepositoryViewName` can read its
      // selection at finish.
      mViewTree = new RepositoryViewTree(getProjectModel());
      mViewTree.setShowsRootHandles(false);
      // Changing the repository reloads the views and preselects the first one, so a view is
      // normally selected before the user reaches finish.
      mRepositoryCombo.addActionListener(new ActionListener() {
          public static final String CLASS_VERSION =
            "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/wizard/SlotWizard.java#3 $$Change: 1174377 $";

          public void actionPerformed(ActionEvent e) {
            showSelectedViews();
            updateButtons();
          }
        });

      // Fills the tree for the initially selected repository, so the page opens with views shown
      // instead of an empty tree.
      showSelectedViews();
      updateButtons();

      DevLabel dlSource = new DevLabel(SlotWizard.RESOURCES.getString("slotWizardContentSource"));
      
      add(dlSource, defcon.getConstraintsForOnRight(DocumentConstraints.
                                                    size(1, 150, 14, 0),
                                                    0));
      defcon.nextRow();
      
      add(mRepositoryCombo, defcon.getConstraintsForOnRight(DocumentConstraints.
                                                            size(1, 150, 14, 0),
                                                            0));

      defcon.nextRow();
      
      defcon.getConstraintsForVerticalSpace(DefaultWizardPage.
                                            DEFAULT_WIZARD_SPACER_SIZE.height);
      
      DevLabel dlType = new DevLabel(SlotWizard.RESOURCES.getString("slotWizardContentType"));
      
      add(dlType, defcon.getConstraintsForOnRight(DocumentConstraints.
                                                  size(1, 150, 14, 0),
                                                  0));
      defcon.nextRow();
    
      add(getViewScrollPane(mViewTree), defcon.getConstraintsForOnRight(DocumentConstraints.
                                                                        size(16, 0, 14, 0),
                                                                        0));
    }
    

    /**
     * Does nothing when no repository is selected, leaving the tree's current contents in place.
     */
    void showSelectedViews() {
      RepositoryNode rep = mRepositoryCombo.getSelectedRepository();
      
      if (rep != null) {
        // Loads the tree by repository name and then selects row 0 when any rows exist, which
        // gives `getRepositoryViewName` a selected node by default.
        mViewTree.setRepositoryName(rep.getName());

        // Select the first row, if there is one.
        if(mViewTree.getRowCount() > 0)
          mViewTree.setSelectionRow(0);
      }
    }
  }


  /** This panel lets users specify various properties of this slot,
   * such as the scope in which this component should live.
   */
  public class SlotPropertiesPage extends ComponentWizard.DefaultComponentWizardPage {
    public static final String CLASS_VERSION =
      "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/wizard/SlotWizard.java#3 $$Change: 1174377 $";

    /**
     * Starts as "session", matching the session radio button, under which persistence can be
     * enabled. `setScope` replaces it and `validateWizard` copies it into the configuration.
     */
    String mScope="session";

	/**
	 * These starting values are written to the configuration unchanged unless the setters below
	 * are called before finish.
	 */
	int mGeneration = 1;
	int mRetrieval = 2;
	int mOrdering = 0;

	/**
	 * All of these widgets come from the properties template context by element name. A template
	 * missing any of them leaves a null that fails as soon as the widget is used.
	 */
	JCheckBox mMaxRenderSizeCheckBox;
	JCheckBox mAllowDuplicatesCheckBox;
	JTextField mMaxRenderSizeField;

	JCheckBox mPersistentCheckBox;
	JRadioButton mSessionButton;

    /**
     * The page always accepts. Bad max render size text is handled later by `getMaxRenderSize`
     * instead of blocking navigation.
     */
    public boolean validatePage(boolean pFinish)
    {
      return true;
    }

    /** This constructs the page with the given title.
     * @param pTitle the title of the panel
     */
    public SlotPropertiesPage(String pTitle)
    {
      super(SlotWizard.this, WIZARD_STEM, pTitle, 
            1, true);
      
      DefaultDocumentConstraints defcon = ((DocumentLayout)getLayout()).
        getDefaultDocumentConstraints();
      
      defcon.getConstraintsForVerticalSpace(DefaultWizardPage.
                                            DEFAULT_WIZARD_SPACER_SIZE.height);

      // The page is put into the context as "Page" before `buildContext` runs, so the template has
      // it while building; `buildContext` then produces the "Panel" element added below.
      mSlotPropertiesCtx = new XclContext();
      mSlotPropertiesCtx.putElement("Page", this);

      Xuill.getTemplate("atg.ui.scenario.wizard.SlotPropertiesTemplate").
        buildContext(mSlotPropertiesCtx);

      // The whole page body is the single panel built by the template.
      add((Component) mSlotPropertiesCtx.getElement("Panel"));

	  // Hook up the max render size enable checkbox to its text field.
	  mMaxRenderSizeCheckBox = (JCheckBox) mSlotPropertiesCtx.
		getElement("enableMaxRenderSize");
	
	  // The field's enabled state follows the check box through the change listener below.
	  mMaxRenderSizeField = (JTextField) mSlotPropertiesCtx.
		getElement("maxRenderSize");

	  // Fires on every state change of the check box, keeping the text field enabled exactly while
	  // the limit is on.
	  mMaxRenderSizeCheckBox.addChangeListener(new ChangeListener() {
		public static final String CLASS_VERSION =
		  "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/wizard/SlotWizard.java#3 $$Change: 1174377 $";

		public void stateChanged(ChangeEvent e) {
		  mMaxRenderSizeField.setEnabled(isLimitRenderSize());
		}
	  });
          
    // Looked up again at finish through `isAllowDuplicates`; the check box state is the only
    // source of that value.
    mAllowDuplicatesCheckBox = (JCheckBox) mSlotPropertiesCtx.getElement("allowDuplicates");

    mPersistentCheckBox = (JCheckBox) mSlotPropertiesCtx.getElement("persistent"); 

    // All three scope buttons share one listener, which decides persistence availability from
    // which button fired.
    JRadioButton globalButton = (JRadioButton) mSlotPropertiesCtx.getElement("global");
    mSessionButton = (JRadioButton) mSlotPropertiesCtx.getElement("session");
    JRadioButton requestButton = (JRadioButton) mSlotPropertiesCtx.getElement("request");
    
    ScopeListener scopeListener = new ScopeListener();
    
    globalButton.addActionListener(scopeListener);
    mSessionButton.addActionListener(scopeListener);
    requestButton.addActionListener(scopeListener);
    }

    /**
     * This is the only writer of `mScope` besides its initializer; `getScope` returns whatever was
     * last set here.
     */
    public void setScope (String pScope) {
      mScope = pScope;
    }

    public String getScope() {
      return mScope;
    }

	public void setGeneration (int pGeneration) {
	  mGeneration = pGeneration;
	}

	public int getGeneration() {
	  return mGeneration;
	}

	public void setRetrieval (int pRetrieval) {
	  mRetrieval = pRetrieval;
	}

	public int getRetrieval() {
	  return mRetrieval;
	}

	public void setOrdering(int pOrdering) {
	  mOrdering = pOrdering;
	}

	public int getOrdering() {
	  return mOrdering;
	}

	/**
	 * Reads the live check box, so `validateWizard` sees the state at the moment of finish.
	 */
	public boolean isLimitRenderSize () {
	  return mMaxRenderSizeCheckBox.isSelected();
	}

	public boolean isAllowDuplicates() {
	  return mAllowDuplicatesCheckBox.isSelected();
	}
  
	/**
	 * Method is only called if isLimitRenderSize returns true.
	 */
	public int getMaxRenderSize() {
	  // Only numeric text is used as typed: "25" gives 25, while an empty field or "abc" throws
	  // `NumberFormatException` and gives `Integer.MAX_VALUE`.
	  int maxRenderSize = 0;

	  try {
		maxRenderSize = Integer.parseInt(mMaxRenderSizeField.getText());
	  } catch (NumberFormatException nfe) {
		maxRenderSize = Integer.MAX_VALUE; // Need to specify a default.
	  }
	  return maxRenderSize;
	}

	public boolean isPersistent() {
	  return mPersistentCheckBox.isSelected();
	}

    /**
     * The null check allows a call before the template has supplied the check box. Hiding the box
     * does not clear its selection.
     */
    public void showPersistentSlotOption(boolean pShow) {
      if (mPersistentCheckBox != null) {
        mPersistentCheckBox.setVisible(pShow);
      }
    }

    /**
     * Ties persistence to the scope: the persistent box is usable only under session scope.
     */
    public class ScopeListener implements ActionListener
    {
      public static final String CLASS_VERSION =
        "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/wizard/SlotWizard.java#3 $$Change: 1174377 $";

      public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        if (source == mSessionButton) {
          mPersistentCheckBox.setEnabled(true);
          // Re-applying the box's own selection keeps the user's choice when switching back to
          // session; nothing is restored after a global or request click has already cleared it.
          mPersistentCheckBox.setSelected(isPersistent());
        }
        else {
          // Under global or request scope the box is disabled and cleared, so `isPersistent`
          // reports false and the saved `persistent` property is false.
          mPersistentCheckBox.setEnabled(false);
          mPersistentCheckBox.setSelected(false);
        }
      }
    }
  }
}
