package atg.ui.reporting.tempeditor;

import atg.xcl.XclContext;

/**
 * An editor shown inside a template Section of the TemplateEditor.
 */
interface Editor {
    public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/tempeditor/Editor.java#3 $" + 
                                         "$Change: 1174377 $";
    
    public void setContext(XclContext pContext);
    
    /**
     * Section calls setContext and then setSection from its constructor, after its own template
     * editor and template are assigned.
     */
    public void setSection(Section pSection);
        
    /**
     * Whether or not this Editor is Expandable.
     * @return true when this Editor is expandable
     */
    public boolean getExpandable();
    
    /**
	 * Sets whether or not this Editor is Expandable.
	 */
    public void setExpandable(boolean pExpandable);
    
    /**
	 * Returns the title text shown for this Editor's expand/contract element.
	 */
    public String getExpandTitle();

    /**
	 * Sets the title text shown for this Editor's expand/contract element.
     */
    public void setExpandTitle(String pTitle);
	
    
    /**
     * Called when the section is expanded or contracted.
     * @param pExpand true when the section is now expanded, false when contracted.
     */
    public void expand(boolean pExpand);

    /**
     * Whether or not this Editor is being drawn with a section line.
     */
    public boolean getSectionLine();
    
    /**
     * Sets the sectionLine value.  See getSectionLine for more details.
     * @param pSectionLine New section line value
     */
    public void setSectionLine(boolean pSectionLine);
    
    /**
     * Section forwards its focus calls to these; implementations may leave them empty.
     */
    public void setNextFocus();

    public void setPreviousFocus();
    
    /**
     * save writes the editor's state into the template and clear removes it; either may be a
     * no-op.
     */
    public void save();
    
    public void clear();
}
