package atg.ui.scenario.editor;

import atg.ui.common.NumericField;
import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JDialog;

/**
 * This dialog allows the user to define the ExpirationTime of a scenario
 * segment.
 * <br/>
 * Uses the atg.ui.scenario.editor.ExpirationTimeDialogTemplate template.
 **/
public class ScenarioExpirationTimeDialog extends JDialog
{
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/editor/ScenarioExpirationTimeDialog.java#2 $$Change: 1180345 $";

  private int mDays;
  private int mHours;
  private int mMinutes;
  private boolean mOk = false;
  private NumericField mDaysField;
  private NumericField mHoursField;
  private NumericField mMinutesField; 

  // ------------------------------------- 
/**
   * Constructor used to create a dialog that allows the user to modify 
   *the ExpirationTime defined for a segment of a scenario.
   *
   *@param pFrame This is the parent frame for the dialog
   *@param pTitle The title for this dialog.
   *@param pDays The days that we are editing.   
   *@param pHours The hours that we are editing. 
   *@param pMinutes The minutes that we are editing.
   **/
  public ScenarioExpirationTimeDialog(Frame pFrame, String pTitle, int pDays, int pHours, int pMinutes)
				      
  {
    // The third argument makes the dialog modal, so show blocks the caller until dispose is
    // called.
    super(pFrame, pTitle, true);
    XclContext ctx = new XclContext();
    // The dialog is registered before the template is built, so elements in the template can refer
    // to it by the name Dialog.
    ctx.putElement("Dialog", this);

    Xuill.getTemplate(
           "atg.ui.scenario.editor." +
           "ExpirationTimeDialogTemplate").buildContext(ctx);

    // The template must define DialogPanel, daysField, hoursField and minutesField, or these
    // lookups and casts fail.
    this.getContentPane().add((Component) ctx.getElement("DialogPanel"));

    mDaysField = (NumericField) ctx.getElement("daysField");
    mDaysField.setValue(pDays);
    mDaysField.setMode(4);

    mHoursField = (NumericField) ctx.getElement("hoursField");
    mHoursField.setValue(pHours);
    mHoursField.setMode(4);

    mMinutesField = (NumericField) ctx.getElement("minutesField");
    mMinutesField.setValue(pMinutes);
    mMinutesField.setMode(4);
 } // end  ScenarioExpirationTimeDialog()

  // -------------------------------------  
/**
   * Get the days entered by the user, if isOk() returns
   *true.
   *
   *@return This returns the days that the user specified.
   **/
  public int getDays()
  {
    // These getters return 0 until ok has parsed the fields; the constructor arguments only fill
    // in the text fields.
    return mDays;
  }
  // ------------------------------------- 
/**
   * Get the hours entered by the user, if isOk() returns
   *true.
   *
   *@return This returns the hours that the user specified.
   **/
  public int getHours()
  {
    return mHours;
  }
  // ------------------------------------- 
  /**
   * Get the minutes entered by the user, if isOk() returns
   *true.
   *
   *@return This returns the minutes that the user specified.
   **/
  public int getMinutes()
  {
    return mMinutes;
  }
  // ------------------------------------- 
/**
   * This returns true if the user hit ok in the dialog box and
   *false if they hit cancel.
   *
   *@return true if the user confirmed the dialog.
   **/
  public boolean isOk()
  {
    return mOk;
  }

  // ------------------------------------- 
/**
   * This is invoked when the user hits ok and may be overridden by
   * subclasses.  
   **/
  public void ok()
  {    
    try {
      // Blank or non-integer text throws NumberFormatException, and the dialog stays open with
      // isOk false. Fields parsed before the failing one keep their new values.
      mDays = Integer.parseInt(mDaysField.getText().trim());
      mHours = Integer.parseInt(mHoursField.getText().trim());
      mMinutes = Integer.parseInt(mMinutesField.getText().trim());

      // isOk becomes true only after all three fields have parsed.
      mOk = true;
      dispose();
    } catch (NumberFormatException nfe) {
    }
  }
  // ------------------------------------- 
  /**
   * This is invoked when the user hits cancel and may be overridden by
   * subclasses.  
   **/
  public void cancel()
  {
    // Cancelling leaves isOk false, so callers ignore the getters.
    dispose();
  }
} // end ScenarioExpirationTimeDialog
