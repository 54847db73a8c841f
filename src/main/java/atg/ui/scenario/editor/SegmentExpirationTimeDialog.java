package atg.ui.scenario.editor;

import atg.ui.common.LongNumericField;
import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;
import atg.xcl.XclTemplate;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Dialog for editing expiration time.
 */
public class SegmentExpirationTimeDialog extends JDialog {

  /**
   * Version information for the class.
   */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/editor/SegmentExpirationTimeDialog.java#2 $"+"$Change: 1180345 $";

  /**
   * All three values stay 0 unless ok succeeds, so callers should check isOk before reading them.
   */
  private int              mDays       = 0;
  private int              mHours      = 0;
  private int              mMinutes    = 0;
  private boolean          mOk         = false;
  private LongNumericField mDaysField;
  private LongNumericField mHoursField;
  private LongNumericField mMinutesField;

  /**
   * Constructs a new instance of SegmentExpirationTimeDialog.
   */
  public SegmentExpirationTimeDialog(Frame  pFrame,
                                     String pTitle,
                                     int    pDays,
                                     int    pHours,
                                     int    pMinutes)
  {
    // The dialog is modal, so showing it blocks the caller until ok or cancel disposes it.
    super(pFrame, pTitle, true);

    // Create the window.
    XclContext  ctx       = new XclContext();
    // The dialog is registered before the build so the template can refer to it. The template must
    // produce "DialogPanel" and the three fields.
    ctx.putElement("Dialog", this);
    XclTemplate template  = Xuill.getTemplate("atg.ui.scenario.editor.ExpirationTimeDialogTemplate");
    template.buildContext(ctx);
    getContentPane().add((Component) ctx.getElement("DialogPanel"));

    // Set the value of the fields.
    mDaysField = (LongNumericField) ctx.getElement("daysField");
    // No range is enforced here, so 90 minutes or 30 hours is kept as entered.
    mDaysField.setValue(pDays);
    mDaysField.setMode(4);

    mHoursField = (LongNumericField) ctx.getElement("hoursField");
    mHoursField.setValue(pHours);
    mHoursField.setMode(4);

    mMinutesField = (LongNumericField) ctx.getElement("minutesField");
    mMinutesField.setValue(pMinutes);
    mMinutesField.setMode(4);
  }

  //---------------------------------------------------------------------------

  /**
   * Gets the new Days value.
   * @return The new value if Ok was pressed.
   */
  public int getDays() {
    return mDays;
  }

  //---------------------------------------------------------------------------

  /**
   * Gets the new Hours value.
   * @return The new value if Ok was pressed.
   */
  public int getHours() {
    return mHours;
  }

  //---------------------------------------------------------------------------

  /**
   * Gets the new Minutes value.
   * @return The new value if Ok was pressed.
   */
  public int getMinutes() {
    return mMinutes;
  }

  //---------------------------------------------------------------------------

  /**
   * Indicates whether the dialog was closed with ok (true) or cancel (false).
   */
  public boolean isOk() {
    return mOk;
  }

  //---------------------------------------------------------------------------

  /**
   * Stores the entered values and disposes the dialog. Invalid input leaves
   * the dialog open.
   */
  public void ok() {
    try {
      // The fields are parsed one by one before mOk is set. For example, with days "2" and hours
      // "x", mDays becomes 2 and the hours parse throws, so mOk stays false and the dialog stays
      // open. Each value must fit in an int, so "3000000000" fails.
      mDays     = Integer.parseInt(mDaysField.getText().trim());
      mHours    = Integer.parseInt(mHoursField.getText().trim());
      mMinutes  = Integer.parseInt(mMinutesField.getText().trim());
      mOk = true;
      dispose();
    }
    catch (NumberFormatException x) {
      // Ignore
    }
  }

  //---------------------------------------------------------------------------

  /**
   * Dispose the dialog.
   */
  public void cancel() {

    // Cancel leaves mOk false and keeps the earlier values.
    dispose();
  }
}
