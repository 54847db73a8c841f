/*
 * Keeps an editable list of chart template pathnames for a collage. setTemplateList installs the
 * list's renderer, a fresh model and a selection listener. add fills the model through a registry
 * picker, and remove deletes the selected entry after confirmation; both then call
 * mTemplateEditor.update(). The listener reads mRemove, so setRemove should be called before the
 * user can change the selection. save and clear do nothing here.
 */
package atg.ui.reporting.tempeditor;

import atg.ui.common.DevList;
import atg.ui.common.DevOptionPane;
import atg.ui.common.DevResourceBundleList;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.registry.interim.RegistryPicker60Impl;
import atg.ui.reporting.ReportingResources;
import atg.ui.reporting.TemplateTask;
import atg.ui.reporting.TemplateTreeCellRenderer;
import atg.ui.reporting.model.ChartTemplateFilter;
import atg.ui.reporting.model.ReportingTreeObject;

import java.text.MessageFormat;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CollageEditor extends AbstractEditor {
	public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/tempeditor/CollageEditor.java#3 $$Change: 1174377 $";
		
	DevList mTemplateList = null;
	DefaultListModel mTemplateListModel = null;
	JButton mRemove;
	
	public void setTemplateList(DevList pList) {
		mTemplateList = pList;
		mTemplateList.setCellRenderer(new CollageListCellRenderer());
		// A new empty model replaces any model the list had, so calling setTemplateList again
		// drops earlier entries.
		mTemplateListModel = new DefaultListModel();
		mTemplateList.setModel(mTemplateListModel);
		mTemplateList.addListSelectionListener(new TemplateSelectionListener());
	}
	
	public void setRemove(JButton pButton) { mRemove = pButton; }
	
	public void setSection(Section pSection) {
		super.setSection(pSection);
		
		// updateModel runs only after the inherited setSection has set mTemplateEditor and
		// mTemplate.
		mTemplateEditor.updateModel(mTemplate);
	}
	
	public void add() {
		ProjectModel model = mTemplateEditor.getProjectModel();
		model.getRegistryClient();
		RegistryPicker60Impl picker = RegistryPicker60Impl.getPicker(
			UIUtilities.getFrameAncestor(mTemplateList), model);
			
			// Point the picker at the template registry
		picker.setResources(new DevResourceBundleList(
			"atg.ui.reporting.tempeditor.TemplateRegistryResources"));
		picker.setRegistryName(TemplateTask.TEMPLATE_REGISTRY);
			
			// Configure the picker
		picker.setCellRenderer(new TemplateTreeCellRenderer());
		// Only chart templates are offered, and no folders can be created from the picker.
		picker.setFilter(new ChartTemplateFilter());
		picker.setCreateFolder(false);
		picker.setup();
		
			// Now ask the picker for a template
		String pathname = picker.getPathname();
		
			// If one was selected, add it to the list
		if(pathname != null) {
			// DefaultListModel accepts duplicates, so picking the same path twice lists it twice.
			mTemplateListModel.addElement(pathname);
		}
		
		// Runs even when the picker was dismissed and pathname is null.
		mTemplateEditor.update();	
	}
	
	public void remove() {
		// The busy operation is ended in finally, so an exception from the dialog or the model
		// still restores the frame.
		UIUtilities.startBusyOperation(UIUtilities.getFrameAncestor(mTemplateList));
		try {
			Object object = mTemplateList.getSelectedValue();
			
			if (object != null && object instanceof String) {
				String pathname = (String)object;
				Object[] name = { ReportingTreeObject.getDisplayPath(pathname) };
				
				// The display form of the path fills the placeholder of the confirmation message.
				int result = DevOptionPane.showConfirmDialog(
					UIUtilities.getFrameAncestor(mTemplateList), 
					MessageFormat.format(ReportingResources.getString("collageItemConfirmDelete"), name),
					ReportingResources.getString("collageItemDeletionTitle"),
					JOptionPane.YES_NO_OPTION,
					JOptionPane.WARNING_MESSAGE);
					
				if (result == JOptionPane.YES_OPTION) {
					int index = mTemplateList.getSelectedIndex();	
					// Removes the first entry equal to pathname, then the selection moves back
					// one: removing index 3 selects 2, while removing index 0 or 1 selects 0.
					mTemplateListModel.removeElement(pathname);
					mTemplateList.setSelectedIndex(index > 1 ? index - 1 : 0);
				}
			}
		}
		finally {
			UIUtilities.endBusyOperation(UIUtilities.getFrameAncestor(mTemplateList));
		}
		
		mTemplateEditor.update();	
	}
	
	public void setNextFocus() { }
	
	public void setPreviousFocus() { }
	
	public void save() { }
	
	public void clear() { }
	
	//
	//  INNER CLASSES
	//
	
	class TemplateSelectionListener implements ListSelectionListener {

		public static final String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/tempeditor/CollageEditor.java#3 $$Change: 1174377 $"; 

		public void valueChanged(ListSelectionEvent pEvent) {
			// Intermediate adjusting events are skipped; once the selection settles, Remove is
			// enabled only while an entry is selected.
			if (!pEvent.getValueIsAdjusting()) {
				mRemove.setEnabled(mTemplateList.getSelectedValue() != null);
			}
		}
	}
}
