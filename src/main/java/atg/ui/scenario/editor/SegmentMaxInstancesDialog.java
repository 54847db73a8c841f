package atg.ui.scenario.editor;

import atg.ui.common.LongNumericField;
import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;
import atg.xcl.XclTemplate;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Dialog for editing maxInstances.
 */
public class SegmentMaxInstancesDialog extends JDialog {

  /**
   * Version information for the class.
   */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/editor/SegmentMaxInstancesDialog.java#2 $"+"$Change: 1180345 $";

  /**
   * These defaults are what callers read after cancel or after the window is closed.
   * getMaxInstances has meaning only when isOk is true.
   */
  private long                    mMaxInstances = 0;
  private boolean                 mOk           = false;
  private LongNumericField        mField;

  /**
   * Constructs a new instance of SegmentMaxInstancesDialog.
   */
  public SegmentMaxInstancesDialog(Frame  pFrame, 
                                   String pTitle, 
                                   long   pMaxInstances)
  {
    // The dialog is modal, so showing it blocks the caller until ok or cancel disposes it.
    super(pFrame, pTitle, true);

    // Create the window.
    XclContext  ctx       = new XclContext();
    // The dialog is registered before the build so the template can refer to it as "Dialog". The
    // template must produce "DialogPanel" and "maxInstancesField".
    ctx.putElement("Dialog", this);
    XclTemplate template  = Xuill.getTemplate("atg.ui.scenario.editor.MaxInstancesDialogTemplate");
    template.buildContext(ctx);
    getContentPane().add((Component) ctx.getElement("DialogPanel"));

    // Set the value of the max instances field.
    mField = (LongNumericField) ctx.getElement("maxInstancesField");
    mField.setValue(pMaxInstances);
    mField.setMode(2);
  }

  //---------------------------------------------------------------------------

  /**
   * Gets the new Max Instances value.
   * @return The new value if ok was pressed.
   */
  public long getMaxInstances()
  {
    return mMaxInstances;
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
   * Stores the entered value and disposes the dialog. Invalid input leaves
   * the dialog open.
   */
  public void ok() {

    try {
      // Long.valueOf is auto-unboxed to long. The text is trimmed first. Empty, non-numeric or
      // out-of-range text throws, leaving mOk false and the dialog open.
      mMaxInstances = Long.valueOf(mField.getText().trim());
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

    dispose();
  }
}
