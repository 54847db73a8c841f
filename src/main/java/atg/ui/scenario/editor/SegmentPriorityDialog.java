package atg.ui.scenario.editor;

import atg.ui.common.NumericField;
import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;
import atg.xcl.XclTemplate;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Dialog for editing a segment priority.
 */
public class SegmentPriorityDialog extends JDialog {

  /**
   * Version information for the class.
   */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/editor/SegmentPriorityDialog.java#3 $ $Change: 1174377 $";

  /**
   * Priority is an int held in a NumericField. It stays 0 unless ok succeeds.
   */
  private int                     mPriority = 0;
  private boolean                 mOk       = false;
  private NumericField            mField;

  /**
   * Constructs a new instance of SegmentPriorityDialog.
   */
  public SegmentPriorityDialog(Frame  pFrame, 
                               String pTitle, 
                               int    pPriority)
  {
    // The dialog is modal, so showing it blocks the caller until ok or cancel disposes it.
    super(pFrame, pTitle, true);

    // Create the window.
    XclContext  ctx       = new XclContext();
    // The dialog is registered before the build so the template can refer to it. The template must
    // produce "DialogPanel" and "priorityField".
    ctx.putElement("Dialog", this);
    XclTemplate template  = Xuill.getTemplate("atg.ui.scenario.editor.SegmentPriorityDialogTemplate");
    template.buildContext(ctx);
    getContentPane().add((Component) ctx.getElement("DialogPanel"));

    // Set the value of the priority field.
    mField = (NumericField) ctx.getElement("priorityField");
    mField.setValue(pPriority);
    mField.setMode(2);
  }

  //---------------------------------------------------------------------------

  /**
   * Gets the new priority.
   * @return The new priority if ok was pressed.
   */
  public int getPriority()
  {
    return mPriority;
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
      // The text is parsed as is and the result auto-unboxed. Anything that is not a plain int,
      // surrounding spaces included, throws, leaving mOk false and the dialog open.
      mPriority = Integer.valueOf(mField.getText());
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
