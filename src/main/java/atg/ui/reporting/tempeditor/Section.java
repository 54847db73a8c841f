/*
 * Wraps one template editor in a panel. The constructor builds a fresh XclContext from a shared
 * template, looks up the editor element and its info area by name, hands the editor the context
 * and this section, and lays it out. When the preceding section's editor is expandable, this
 * section also carries a clickable bar that expands or contracts that previous section. Most other
 * methods forward to the editor, and paintComponent draws a bottom rule when the editor asks for a
 * section line.
 */
package atg.ui.reporting.tempeditor;

import atg.reporting.template.Template;
import atg.ui.common.DevLabel;
import atg.ui.common.UIUtilities;
import atg.ui.reporting.ReportingResources;
import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;
import atg.xcl.XclTemplate;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class Section extends JPanel {
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/tempeditor/Section.java#3 $$Change: 1174377 $";

  //
  //  STATIC PROPERTIES
  //

  static final Color NORMAL_COLOR = Color.white;

  static final Color SELECTED_COLOR = Color.yellow;

  static final Color TEXT_COLOR = Color.white;

  static final Color INFO_COLOR =
    UIUtilities.parseEncodedColor(ReportingResources.getString("infoColor"));

  static final Color SECTION_COLOR =
    UIUtilities.parseEncodedColor(ReportingResources.getString("sectionColor"));

  static final Border DEFAULT_BORDER = BorderFactory.createEmptyBorder(1, 1, 1, 1);

  static final Border TITLE_BORDER = BorderFactory.createEmptyBorder(1, 1, 2, 0);

  static final Icon LEFT_ICON = UIUtilities.loadImageIcon(ReportingResources.getString("sectionLeftIcon"));

  static final Icon EXPAND_ICON =
    UIUtilities.loadImageIcon(ReportingResources.getString("sectionExpandRightIcon"));

  static final Icon CONTRACT_ICON =
    UIUtilities.loadImageIcon(ReportingResources.getString("sectionContractRightIcon"));

  static XclTemplate sTemplate = Xuill.getTemplate("atg.ui.reporting.tempeditor.SectionTemplate");

  //
  //  INSTANCE VARIABLES
  //

  XclContext mContext = sTemplate.createContext();

  TemplateEditor mTemplateEditor;

  Template mTemplate;

  String mEditorName;

  Editor mEditor;

  JTextArea mInfo;

  boolean mExpanded = false;

  JLabel mRightLabel;

  boolean mPreviousExpanded = false;

  //
  //  CONSTRUCTORS
  //

  public Section(TemplateEditor pTemplateEditor, Template pTemplate, String pEditor, final Section pPrevious) {
    //
    //  Initialize the instance variables.
    //
    mTemplateEditor = pTemplateEditor;
    mTemplate = pTemplate;
    mEditorName = pEditor;
    //
    //  Get the Info JTextArea and Editor JPanel elements for this section context.
    //
    mInfo = (JTextArea)mContext.getElement(pEditor + "Info");
    mEditor = (Editor)mContext.getElement(mEditorName);
    if (mEditor != null) {
      mEditor.setContext(mContext);
      // AbstractEditor.setSection reads getTemplateEditor and getTemplate back from this section,
      // which is why mTemplateEditor and mTemplate are assigned first.
      mEditor.setSection(this);
    }
    //
    //  Add the editor and info elements to the section.
    //
    if (mInfo == null) {
      setLayout(new BorderLayout());
      setBorder(TITLE_BORDER);
      add((JPanel)mEditor);
    }  else {
      setLayout(new BorderLayout());
      setBorder(DEFAULT_BORDER);
      mInfo.setEditable(false);
      mInfo.setLineWrap(true);
      mInfo.setWrapStyleWord(true);
      add((JPanel)mEditor, BorderLayout.CENTER);
    }

    if (pPrevious != null && pPrevious.getExpandable()) {
      JPanel expandPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
      expandPanel.setBackground(INFO_COLOR);
      // A press flips the previous section's expanded state and informs its editor, then flips
      // this section's icon. It then revalidates and repaints the whole template editor, because
      // the previous section may change size.
      expandPanel.addMouseListener(new MouseAdapter() {
        public 	static final String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/tempeditor/Section.java#3 $$Change: 1174377 $";

        public void mousePressed(MouseEvent e) {
          pPrevious.expandContract();
          updateIcon();
          mTemplateEditor.validate();
          mTemplateEditor.repaint();
        }
      });

      JLabel label = new JLabel(LEFT_ICON);
      label.setVerticalAlignment(SwingConstants.BOTTOM);
      expandPanel.add(label);

      label = new DevLabel(pPrevious.getExpandTitle());
      label.setForeground(TEXT_COLOR);
      expandPanel.add(label);

      mRightLabel = new JLabel(EXPAND_ICON);
      expandPanel.add(mRightLabel);

      // Wrapping the bar in the NORTH of a BorderLayout panel keeps it at its preferred height,
      // instead of stretching it over the full height of the EAST region.
      JPanel panel = new JPanel(new BorderLayout(0, 0));
      panel.setBackground(NORMAL_COLOR);
      panel.add(expandPanel, BorderLayout.NORTH);
      add(panel, BorderLayout.EAST);
    }
  }

  //
  //  PUBLIC METHODS
  //

  public TemplateEditor getTemplateEditor() { return mTemplateEditor; }

  public Template getTemplate() { return mTemplate; }

  /**
   * Accessor for the editor element name that was used to construct this section.
   */
  public String getEditorName() { return mEditorName; }

  public Editor getEditor() { return mEditor; }

  public void setInfoText(String pText) {
    if (mInfo != null) {
      mInfo.setText(pText);
    }
  }

  /**
   * Expandability and the title come from the editor, so mEditor must be non-null for these calls.
   */
  public boolean getExpandable() { return mEditor.getExpandable(); }

  public boolean getExpanded() { return mExpanded; }

  public String getExpandTitle() { return mEditor.getExpandTitle(); }

  public void expandContract() {
    mExpanded = !mExpanded;
    mEditor.expand(mExpanded);
  }

  /**
   * mPreviousExpanded tracks the previous section's mExpanded only because both toggle once per
   * press. mRightLabel is assigned only on sections built after an expandable one.
   */
  public void updateIcon() {
    mPreviousExpanded = !mPreviousExpanded;
    mRightLabel.setIcon(mPreviousExpanded ? CONTRACT_ICON : EXPAND_ICON);
  }

  public void save() { mEditor.save(); }

  public void clear() { mEditor.clear(); }

  public void setNextFocus() { mEditor.setNextFocus(); }

  public void setPreviousFocus() { mEditor.setPreviousFocus();  }

  //
  //  INHERITED METHODS
  //

  protected void paintComponent(Graphics pGraphics) {
    // Only the one-pixel rule along the bottom edge is drawn, in SECTION_COLOR, and only when the
    // editor's getSectionLine is true.
    if (mEditor.getSectionLine()) {
      pGraphics.setColor(SECTION_COLOR);
      pGraphics.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1);
    }
  }
}
