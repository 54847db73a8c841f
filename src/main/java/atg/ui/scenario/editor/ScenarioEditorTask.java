/*
 * Provides the scenario editing task on top of the process editor task. It adds the scenario menu
 * and actions, builds a ScenarioEditorPanel, and lets the user change a selected segment's
 * priority, max instances and expiration time through modal dialogs. Each setter reads the current
 * value from the SegmentNode and shows a dialog. Only when the user confirms a changed value does
 * it build an undoable command, which is applied at once and then handed to the panel's doEdit.
 * The max-instances and expiration actions are disabled unless the ScenarioManager's live
 * configuration turns on restriction and purging.
 */
package atg.ui.scenario.editor;

import atg.nucleus.ConfigurationConstant;
import atg.ui.common.DevApp;
import atg.ui.common.DevResourceBundle;
import atg.ui.common.DevUndoableCommand;
import atg.ui.common.UIUtilities;
import atg.ui.common.registry.RegistryTaskContext;
import atg.ui.process.editor.ProcessEditorPanel;
import atg.ui.process.editor.ProcessEditorTask;
import atg.ui.process.model.SegmentNode;
import atg.ui.process.rmi.ProcessClient;
import atg.ui.scenario.model.ScenarioNodeFactory;
import atg.ui.seqeditor.model.SequenceableNode;
import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;
import atg.xcl.XclTemplate;

import java.awt.Frame;
import java.text.MessageFormat;

import javax.swing.undo.UndoableEdit;

//---------------------------------------------------------------------------
/**
 * A task for editing Scenarios.
 **/
public class ScenarioEditorTask extends ProcessEditorTask
{
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/editor/ScenarioEditorTask.java#4 $$Change: 1179550 $";

  //-------------------------------------
  /** Resource bundle for this class. **/
  public static DevResourceBundle RESOURCES =
    DevResourceBundle.getBundle("atg.ui.scenario.editor.ScenarioEditorTaskResources");
  
  //-------------------------------------
  /** The template defining the menu. **/
  private static XclTemplate sMenuTemplate;

  //-------------------------------------
  public ScenarioEditorTask(RegistryTaskContext pRegistryTaskContext,
                    String pItemPath, ProcessClient pProcessClient,
                    boolean pEdit)
  {
    super(pRegistryTaskContext, pItemPath, pProcessClient, pEdit);
    // Adds the scenario editor strings to the resource set this task inherits, right after the
    // superclass has been built.
    getResources().insertBundle(RESOURCES);
  }

  //-------------------------------------
  /**
   * Adds menus to the pContext
   **/
  @Override
  protected void buildMenuDefinition(XclContext pContext)
  {
    // The scenario bundle goes into the context first, before the inherited menus and then the
    // scenario menu template are built into it.
    pContext.addBundle(RESOURCES.getBundle());
    super.buildMenuDefinition(pContext);

    // The menu template is loaded on first use and cached in a static field that every
    // ScenarioEditorTask shares; later tasks only build it into their own context.
    if (sMenuTemplate == null)
    {
      sMenuTemplate =
        Xuill.getTemplate(
               "atg.ui.scenario.editor.ScenarioEditorTaskMenu");
    }

    sMenuTemplate.buildContext(pContext);
    
    boolean purgingEnabled=false;
    // The flag is read from the live ScenarioManager component's
    // enableScenarioRestrictionAndPurging property, which is expected to be a
    // ConfigurationConstant wrapping a Boolean. Any exception along the way, such as a failed
    // lookup, a null or a value of another type, leaves purging disabled.
    try {
      purgingEnabled=((Boolean)((ConfigurationConstant)DevApp.getGlobalApp().getProjectModel()
				.getComponentClient().getLiveState("/atg/scenario/ScenarioManager")
					.getProperty("enableScenarioRestrictionAndPurging")).getConstantValue()).booleanValue();
    } catch (Exception e) {
      purgingEnabled=false;
    }
    
    // When purging is off, both segment limit actions are disabled here; this class's
    // updateActionStatus does not touch them again.
    if (purgingEnabled==false) {
    	setActionEnabled("SetMaxInstances",false);
    	setActionEnabled("SetExpirationTime",false);
    }

  }

  //-------------------------------------
  /**
   * Returns a new instance of ScenarioEditorPanel
   **/
  @Override
  protected ProcessEditorPanel createProcessEditorPanel()
  {
    return new ScenarioEditorPanel(this);
  }
  
  //-------------------------------------
  /**
   * Updates the enabled state of the actions.
   **/
  @Override
  public void updateActionStatus()
  {
    super.updateActionStatus();

    // The superclass sets its own actions first; the two scenario-only actions then follow the
    // task's editability, so a read-only task disables both.
    boolean editable = isEditable();
    setActionEnabled("CreatePeopleElement", editable);
    setActionEnabled("SetSegmentPriority", editable);
  }  // updateActionStatus
  
  //-------------------------------------
  /**
   * Creates a new people element node and inserts it as a child of
   * the currently selected node.
   **/
   public void createPeopleElement()
   {
     // The cast requires the task context's node factory to be a ScenarioNodeFactory; any other
     // factory makes it throw ClassCastException.
     ScenarioNodeFactory factory = 
       (ScenarioNodeFactory) getProcessTaskContext().getNodeFactory();

     // The action's display text is used to name the insert, and the new people node goes in as a
     // child of the current selection.
     getProcessEditorPanel().insertNode(factory.createPeopleNode(),
                                               getActionText("CreatePeopleElement"),
                                               true, true);
  }    // end createPeopleElement()

  //-------------------------------------
  /**
   * Set the priority of a segment.
   **/
  public void setSegmentPriority()
  {
    SequenceableNode selection = getScenarioEditorPanel().getSelectedNode();
    // Priority only applies to segment nodes; with no selection, or a node of another type, the
    // action does nothing.
    if (! (selection instanceof SegmentNode)) return;
     
    SegmentNode node = (SegmentNode) selection;
    int priority = node.getPriority();
      
    Frame frame = UIUtilities.getFrameAncestor(getScenarioEditorPanel());
    SegmentPriorityDialog dialog = new SegmentPriorityDialog(frame,
                               getResourceString("setSegmentPriorityTitle"),
                               priority);
    dialog.pack();
    UIUtilities.positionDialog(frame, dialog);
    dialog.show();
      
    // An edit is made only when the user confirms and picks a different priority, so cancelling or
    // re-entering the same value adds nothing to the undo history.
    if (dialog.isOk() && priority != dialog.getPriority()) {
      getScenarioEditorPanel().doEdit(editPriority(node, dialog.getPriority()));
    }
  }    // end setSegmentPriority()

  //-------------------------------------
  /**
   * Set the maxInstances of a segment.
   **/
  public void setMaxInstances()
  {
    SequenceableNode selection = getScenarioEditorPanel().getSelectedNode();
    // As with priority, only a selected SegmentNode can be edited; anything else returns quietly.
    if (! (selection instanceof SegmentNode)) return;

    SegmentNode node = (SegmentNode) selection;
    long maxInstances = node.getMaxInstances();

    Frame frame = UIUtilities.getFrameAncestor(getScenarioEditorPanel());
    SegmentMaxInstancesDialog dialog = new SegmentMaxInstancesDialog(frame,
                                getResourceString("setMaxInstancesTitle"),
                                maxInstances);
    dialog.pack();
    UIUtilities.positionDialog(frame, dialog);
    dialog.show();

    if (dialog.isOk() && maxInstances != dialog.getMaxInstances()) {
      // Apart from -1, only positive values are accepted. For example, 0 or -5 aborts with
      // IllegalArgumentException and no edit is made, while -1 or 10 is applied.
      if( dialog.getMaxInstances()==0 || dialog.getMaxInstances()<	-1){
    	  Object[] objArr= {""+dialog.getMaxInstances()};
    	  throw new IllegalArgumentException(MessageFormat.format("Values lessthan -1 and Zero are Not Allowed",objArr));
      }
      getScenarioEditorPanel().doEdit(editMaxInstances(node, 
                                                       dialog.getMaxInstances()));
    }
    
  }    // end setMaxInstances()
  
  //-------------------------------------  
  /**
   * Set the ExpirationTime of a segment.
   **/
  public void setExpirationTime()
  {
    SequenceableNode selection = getScenarioEditorPanel().getSelectedNode();
    if (! (selection instanceof SegmentNode)) return;
	
    SegmentNode node = (SegmentNode) selection;	    
    int days=0;
    int hours=0;
    int minutes=0;
    long expirationTimeinmillis = node.getExpirationTime();
	// An expiration time of -1 means none is set
	if(expirationTimeinmillis!=-1) {
	  // The stored value is in milliseconds and is split into whole days, hours and minutes for
	  // the dialog, dropping any leftover seconds. For example, 93,780,000 ms is 93,780 s, which
	  // gives 1 day (86,400 s), then 7,380 s gives 2 hours, then 180 s gives 3 minutes.
	  long expirationTime = expirationTimeinmillis/1000;
          //Calculating days from expiration time
	  days=(int)(expirationTime/(24*3600));	  
          //Calculating hours from the expiration time
 	  expirationTime = expirationTime - days*(24*3600);
	  hours = (int)(expirationTime/3600);
	  //Calculating minutes from the expiartion time
	  expirationTime = expirationTime - hours*3600;
	  minutes = (int)(expirationTime/60);
	  expirationTime = expirationTime - minutes*60;
	}
	Frame frame = UIUtilities.getFrameAncestor(getScenarioEditorPanel());
	SegmentExpirationTimeDialog dialog = new SegmentExpirationTimeDialog(frame,
                                getResourceString("setSegmentExpirationTimeTitle"),
					     days, hours, minutes);    
	dialog.pack();
	UIUtilities.positionDialog(frame, dialog);
	dialog.show();
	
	long newExpirationTime =-1;
	int newDays=0;
	int newHours=0;
	int newMinutes=0;
	Long t = new Long(0);
	// A new value is applied only when the user confirms and at least one of days, hours or
	// minutes differs from what the dialog was opened with.
	if(dialog.isOk() && (days != dialog.getDays() || hours != dialog.getHours() || minutes != dialog.getMinutes()) )
	  {
			newDays=dialog.getDays();
			newHours=dialog.getHours();
			newMinutes=dialog.getMinutes();
			// Zero days, hours and minutes clears the expiration back to -1, meaning none is set.
			if (newDays==0 && newHours==0 && newMinutes==0) {
				newExpirationTime=-1;
			} else {
				// Otherwise each non-zero part adds its seconds and the sum is scaled to
				// milliseconds. For example, 1 day, 2 hours and 3 minutes gives 86,400 + 7,200 +
				// 180 = 93,780 s, or 93,780,000 ms.
				if(newDays != 0)
				  t = (long)(newDays*24*3600);
				if(newHours != 0)
				  t = t + newHours*3600;
				if(newMinutes != 0)
					t = t + newMinutes*60;
				t = t*1000;
				newExpirationTime=t; 		
        		}	   
			getScenarioEditorPanel().doEdit(editExpirationTime(node, newExpirationTime));
	  }
  }// end setExpirationTime 

  //-------------------------------------
  /**
   * Returns the ScenarioEditorPanel.
   **/
  public final ScenarioEditorPanel getScenarioEditorPanel()
  {
    // The cast relies on the process editor panel being the ScenarioEditorPanel that
    // createProcessEditorPanel returns; a panel of any other type makes it throw
    // ClassCastException.
    return (ScenarioEditorPanel) getProcessEditorPanel();
  }

//-------------------------------------
/**
 * Create an UndoableEdit to change the priorit of a segment node.
 **/
  public UndoableEdit editPriority(final SegmentNode pNode, int pNewPriority)
  {
    // The old value is captured before redo runs, so undo restores what the node held when the
    // edit was created.
    final int oldPriority = pNode.getPriority();
    final int newPriority = pNewPriority;

    Runnable redo = new Runnable() {
      public static final String CLASS_VERSION =
      "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/editor/ScenarioEditorTask.java#4 $$Change: 1179550 $";
        public void run()
      {
        pNode.setPriority(newPriority);
        // Both redo and undo report the node to the panel's model through nodeChanged, so the
        // model's listeners see each change.
        getScenarioEditorPanel().getModel().nodeChanged(pNode);
      }
    };
    Runnable undo = new Runnable() {
      public static final String CLASS_VERSION =
      "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/editor/ScenarioEditorTask.java#4 $$Change: 1179550 $";

      public void run()
      {
        pNode.setPriority(oldPriority);
        getScenarioEditorPanel().getModel().nodeChanged(pNode);
      }
    };
    // The redo step runs at once, so the change is already applied when the command is returned;
    // callers in this class then pass the command to doEdit.
    redo.run();

    return new DevUndoableCommand(
                      getResourceString("setSegmentPriorityTitle"),
                      redo, undo);
  }  // end editPriority()

//-------------------------------------
/**
 * Create an UndoableEdit to change the MaxInstances of a segment node.
 **/
  public UndoableEdit editMaxInstances(final SegmentNode pNode,
                                        long pNewMaxInstances)
  {
    // Follows the same pattern as editPriority: the old value is captured first, redo is applied
    // immediately, and both steps notify the model.
    final long oldMaxInstances = pNode.getMaxInstances();
    final long newMaxInstances = pNewMaxInstances;

    Runnable redo = new Runnable() {
        public void run()
      {
        pNode.setMaxInstances(newMaxInstances);
        getScenarioEditorPanel().getModel().nodeChanged(pNode);
      }
    };
    Runnable undo = new Runnable() {
        public void run()
      {
        pNode.setMaxInstances(oldMaxInstances);
        getScenarioEditorPanel().getModel().nodeChanged(pNode);
      }
    };
    redo.run();

    return new DevUndoableCommand(
                      getResourceString("setMaxInstancesTitle"),
                      redo, undo);
  }  // end editMaxInstances()
  
// ------------------------------------- 
/**
   * Create an UndoableEdit to change the ExpirationTime of a segment node.
   **/
  public UndoableEdit editExpirationTime(final SegmentNode pNode,
                                        long pNewExpirationTime)
  {
    // Works on the raw millisecond value, including -1 for none, so undo can also restore an unset
    // expiration.
    final long oldExpirationTime = pNode.getExpirationTime();
    final long newExpirationTime = pNewExpirationTime;
    Runnable redo = new Runnable() {
      public void run()
	{
	  pNode.setExpirationTime(newExpirationTime);                       
	  getScenarioEditorPanel().getModel().nodeChanged(pNode);
	}
    };
    Runnable undo = new Runnable() {
	public void run()
      {
	pNode.setExpirationTime(oldExpirationTime);                 
	getScenarioEditorPanel().getModel().nodeChanged(pNode);
      }							     	
    };
    // As in the other edit builders, the new expiration is on the node before the command is
    // created.
    redo.run();	
    return new DevUndoableCommand(
		      getResourceString("setExpirationTimeTitle"),
		      redo, undo);  
  }

} // end ScenarioEditorTask
