package atg.ui.scenario.task;

import atg.process.registry.ProcessTreeObject;
import atg.service.registry.RegistryTreeObject;
import atg.ui.common.UIUtilities;
import atg.ui.common.registry.interim.RegistryPicker60;
import atg.ui.process.task.ProcessBrowser;
import atg.ui.scenario.editor.ScenarioExpirationTimeDialog;
import atg.ui.scenario.editor.ScenarioMaxInstancesDialog;
import atg.ui.scenario.wizard.ScenarioWizard;

import java.awt.Frame;
import java.text.MessageFormat;

//--------------------------------------------------------------------------

/**
 * <P>
 * Browser for the scenarios of a scenario instance task.
 */

public class ScenarioInstanceBrowser
  extends ProcessBrowser
{
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/task/ScenarioInstanceBrowser.java#4 $$Change: 1179550 $";  

  private ProcessTreeObject mTemplate;
      
  public ScenarioInstanceBrowser(String pRegistryName, ScenarioInstanceTask pTask)
  {
    super(pRegistryName, pTask);
    getResources().insertBundle
      ("atg.ui.scenario.task.ScenarioInstanceBrowserResources");
  }

  /**
   * If a new process needs to be created,
   * we need a process wizard instead of a regular picker
   * @param pFolder True if the picker should ask for a folder,
   * otherwise a real object ID is asked for.
   * @param pRename  Handle rename case: pick a process object with
   * rename semantics
   * @param pDuplicate True if this is a duplicate operation.
   */ 
  protected RegistryPicker60 createPicker(boolean pFolder, boolean pRename, 
                                          boolean pDuplicate)
  {  
    RegistryPicker60 lPicker;
    // Folder, rename and duplicate use the standard picker with a matching help ID. Only creating
    // a new scenario goes through the wizard, which picks a template.
    if (pFolder || pRename || pDuplicate)
    {
      lPicker = super.createPicker(pFolder, pRename, pDuplicate);
      if (pRename)
        lPicker.setHelpID("renameScenarioFolderPickerHelpID");
      else
        lPicker.setHelpID("newScenarioFolderPickerHelpID");
    }
    else
    {
      ScenarioWizard lWizard = new ScenarioWizard(getDialogFrame(),
                                                      getProjectModel());
      lWizard.setTemplateRegistryName
        (getScenarioInstanceTask().getScenarioClient().
          getProcessTemplateRegistryAbsoluteName());
      lPicker = lWizard;      
    }
    return lPicker;
  }
  
  /**
   * Captures the template chosen in the scenario wizard.
   */  
  protected boolean acceptPickerInput(RegistryPicker60 pPicker,
                                      String pID)
  {
    // Input is always accepted. mTemplate changes only when the picker is the wizard, so other
    // pickers leave the last template in place.
    if (pPicker instanceof ScenarioWizard)
      mTemplate = ((ScenarioWizard) pPicker).getTemplate();
    
    return true;                                         
  }

  public final ScenarioInstanceTask getScenarioInstanceTask()
  {
    return (ScenarioInstanceTask) getProcessTask();
  }
  
  /**
   * Returns the template chosen in the scenario wizard.
   */
  public ProcessTreeObject getTemplate()
  {
    return mTemplate;
  }
  //--------------------------------------------------------------------------
  
  /**
   * Modify  Max Instances of scenario. 
   *
   */
  public long getNewMaxInstances(RegistryTreeObject pNode)
  {
    // Returns -1 for a null node. Otherwise it returns the current value unless the dialog is
    // confirmed with a different one.
    long lMaxInstances = -1;
    ProcessTreeObject lProcessData;

    if( pNode != null )
    {
      lProcessData = (ProcessTreeObject) pNode; 
      lMaxInstances = lProcessData.getProcessMaxInstances();

      Frame lFrame = getDialogFrame();

      ScenarioMaxInstancesDialog lDialog = 
        new ScenarioMaxInstancesDialog( lFrame, "Scenario Edition" ,lMaxInstances);

      lDialog.pack();
      UIUtilities.positionDialog(lFrame, lDialog);
      lDialog.show();
      
      if ( lDialog.isOk() ) {
        if ( lMaxInstances != lDialog.getMaxInstances() )
        {
          // -1, meaning no limit, and positive values are accepted. 0 and anything below -1 throw
          // instead of returning.
          if( lDialog.getMaxInstances() < -1 || lDialog.getMaxInstances() == 0 )
          {
            Object []lArgs = new Object[]{"" + lDialog.getMaxInstances()};
            throw new IllegalArgumentException
              (MessageFormat.format("Values lessthan -1 and Zero are Not Allowed", lArgs));
          }
          else
          {
            lMaxInstances = lDialog.getMaxInstances();
          }
        }
      }
    }
    return lMaxInstances;
  }
  
  //--------------------------------------------------------------------------
   /**
   * Modify  Expiration Time of scenario. 
   *
   */
  public long getNewExpirationTime(RegistryTreeObject pNode)
  {
    long                lExpirationTimeinmillis = -1;
    long                lExpirationTime = -1;
    int                 lDays = 0;
    int                 lHours = 0;            
    int                 lMinutes = 0;
    ProcessTreeObject  lProcessData;
    
    
    if( pNode != null )
    {
      lProcessData = (ProcessTreeObject) pNode;
      lExpirationTimeinmillis = lProcessData.getProcessExpirationTime();

      // -1 means no expiration, and the dialog then opens with 0 days, 0 hours and 0 minutes.
      if ( lExpirationTimeinmillis != -1 )
      {
        // Expiration time exists.
        // Make it available in  Days, Hours and Minutes to set those values in
        // Expiration Time Dialog
        lDays = 0;
        lHours = 0;
        lMinutes = 0;
        // Example: 90,060,000 ms is 90,060 s, which splits into 1 day, 1 hour and 1 minute.
        // Leftover seconds are not shown in the dialog.
        lExpirationTime = lExpirationTimeinmillis/1000L;        
        
        lDays = (int)(lExpirationTime/86400L);
        lExpirationTime -= lDays * 86400;
        lHours = (int)(lExpirationTime/3600L);
        lExpirationTime -= lHours * 3600;
        
        lMinutes = (int)(lExpirationTime/60L);
        lExpirationTime -= lMinutes * 60;
      }

      Frame lFrame = getDialogFrame();
      
      ScenarioExpirationTimeDialog lDialog = 
        new ScenarioExpirationTimeDialog( lFrame,
                                          "Scenario Edition",
                                          lDays, lHours, lMinutes );

      lDialog.pack();
      UIUtilities.positionDialog(lFrame, lDialog);
      lDialog.show();

      // Starts at 0 so hours and minutes still add up when days is 0.
      Long    lTempExpirationTime = new Long( 0 );

      if ( lDialog.isOk() )
      {
        // Only when a field changed is the value rebuilt. Otherwise the stored milliseconds are
        // returned as they were, keeping any seconds the dialog could not show.
        if ( ( lDays != lDialog.getDays() ) ||
             ( lHours != lDialog.getHours() ) ||
             ( lMinutes != lDialog.getMinutes() )    )
        {
          lDays = lDialog.getDays();
          lHours = lDialog.getHours();
          lMinutes = lDialog.getMinutes();
          
          // Setting all fields to zero means no expiration, stored as -1.
          if ( lDays == 0 && lHours == 0 && lMinutes == 0 )
          {
            lExpirationTimeinmillis = -1;
          }
          else
          {
            if ( lDays != 0 )
            {
              // Example: 1 day, 2 hours and 3 minutes is 86,400 + 7,200 + 180 = 93,780 s, which
              // becomes 93,780,000 ms below.
              lTempExpirationTime = Long.valueOf(lDays * 24 * 3600 );
            }

            if ( lHours != 0 )
            {
              lTempExpirationTime += lHours * 3600;
            }

            if ( lMinutes != 0 )
            {
              lTempExpirationTime += lMinutes * 60;
            }

            lTempExpirationTime *= 1000L;

            lExpirationTimeinmillis = lTempExpirationTime;
          }
        }
      }
    }
    return lExpirationTimeinmillis;
  }
}

// EOF
