package atg.ui.reporting.tempeditor;

import atg.reporting.template.Template;
import atg.xcl.XclContext;

import java.awt.Color;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;

/**
 * An abstract implementation of an editor.
 */
abstract public class AbstractEditor extends JPanel implements Editor {
	public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/tempeditor/AbstractEditor.java#3 $$Change: 1174377 $";

	public static final Color INFO_COLOR = new Color(139, 157, 170);
	
	static final Color SECTION_COLOR = new Color(207, 214, 220);
		
	//
	//  INSTANCE VARIABLES
	//
	
	XclContext mContext;
	    
	/**
	 * Section this editor sits in; setSection also caches that section's template editor and
	 * template.
	 */
	Section mSection;

	/**
	 * Position of this editor's item in the template; subclasses use it as the item index when
	 * writing to or removing from a ChartTemplate.
	 */
	int mIndex;
	
	TemplateEditor mTemplateEditor;
	
	Template mTemplate;
	
	/**
	 * Whether or not this Editor is Expandable.
	 */
	boolean mExpandable = false;

	/**
	 * The String value used as the display text, (in addition to an expand/contract icon), 
	 *  of the title bar of an expandable Editor section.
	 */
	String mExpandTitle;
	
	JPanel mPanel = null;
	
	boolean mNextToLastSection = false;
	
	boolean mLastSection = false;
	
	/**
	 * Defaults to true, so Section draws its bottom line unless setSectionLine(false) is called.
	 */
	boolean mSectionLine = true;
	
	/**
	 * Name of next sibling editor
	 */
	String mNextSiblingEditor;
	
	//
	//  PUBLIC METHODS
	//
	
	public void setContext(XclContext pContext) { mContext = pContext; }
	
	/**
	 * pSection must be non-null and must already hold its template editor and template; the key
	 * adapters and subclass save/clear rely on the fields set here.
	 */
	public void setSection(Section pSection) {
		mSection = pSection;
		mTemplateEditor = pSection.getTemplateEditor();
		mTemplate = pSection.getTemplate();
	}
	
	public void setIndex(int pIndex) {mIndex = pIndex; }
	
	public int getIndex() { return mIndex; }
	/**
	 * Whether or not this Editor is Expandable.
	 * @return true when this Editor is expandable
	 */
	public boolean getExpandable() { return mExpandable; }
	
		/**
		 * Sets whether or not this Editor is Expandable.
		 * @param pExpandable New expandable value
		 */
	public void setExpandable(boolean pExpandable) { mExpandable = pExpandable;  }
		
	/**
	 * Returns the title text shown for this Editor's expand/contract element.
	 */
	public String getExpandTitle() { return mExpandTitle; }
			
	/**
	 * Sets the title text shown for this Editor's expand/contract element.
	 */
	public void setExpandTitle(String pTitle) { mExpandTitle = pTitle; }
			
	/**
	 * Called when the section is expanded or contracted.
	 * @param pExpand true when the section is now expanded, false when contracted.
	 */
	public void expand(boolean pExpand)	{}		
			
	/**
	 * Whether or not this Editor is being drawn with a section line.  The default value is true.
	 */
	public boolean getSectionLine() { return mSectionLine; }
	
	/**
	 * Sets the sectionLine value.  See getSectionLine for more details.
	 * @param pSectionLine New section line value
	 */
	public void setSectionLine(boolean pSectionLine) { mSectionLine = pSectionLine; }
			
	/**
	 * Focus hooks that Section.setNextFocus and setPreviousFocus forward to.
	 */
	abstract public void setNextFocus();
	
	abstract public void setPreviousFocus();
	
	abstract public void save();
	
	abstract public void clear();
	
	//
	//  Key Adapters
	//

	public class NextKeyAdapter extends KeyAdapter {
		public static final String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/tempeditor/AbstractEditor.java#3 $$Change: 1174377 $";
		/**
		 * Only a Tab release acts, handing focus to the template editor's next section after
		 * mSection; all other keys are ignored.
		 */
		public void keyReleased(java.awt.event.KeyEvent pEvent) {
			if (pEvent.getKeyCode() == KeyEvent.VK_TAB) {
				mTemplateEditor.setNextFocus(mSection);
			}
		}
	}
	
	
	/**
	 * Uses the section passed in, not mSection.
	 */
	public void setPreviousFocus(Section pSection) {
		mTemplateEditor.setPreviousFocus(pSection);
	}
		
	public class PreviousKeyAdapter extends KeyAdapter {
		public static final String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/tempeditor/AbstractEditor.java#3 $$Change: 1174377 $";
		public void keyReleased(java.awt.event.KeyEvent pEvent) {
			if (pEvent.getKeyCode() == KeyEvent.VK_TAB) {
				// A Tab released without Shift held returns without moving focus; only Shift+Tab
				// reaches setPreviousFocus.
				if ((pEvent.getModifiers() & KeyEvent.SHIFT_MASK) == 0) return;
				mTemplateEditor.setPreviousFocus(mSection);
			}
		}
	}
}
