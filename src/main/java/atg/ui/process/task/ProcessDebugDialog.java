/*
 * Modal dialog for the process manager's four logging switches. The layout comes from a Xuill
 * template, and each checkbox is seeded from the ProcessClient. ok() writes all four values back
 * and closes the dialog, while cancel() only closes it.
 */
package atg.ui.process.task;

import atg.ui.common.DevCheckBox;
import atg.ui.common.UIUtilities;
import atg.ui.process.rmi.ProcessClient;
import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JDialog;

public class ProcessDebugDialog extends JDialog
{
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/process/task/ProcessDebugDialog.java#3 $$Change: 1174377 $";

  private ProcessClient mProcessClient;

  private DevCheckBox mLoggingDebugBox;
  private DevCheckBox mLoggingDebugMessagesBox;
  private DevCheckBox mLoggingDebugUpdatesBox;
  private DevCheckBox mLoggingDebugProcessesBox;

  public ProcessDebugDialog(Frame pParent, String pTitle, ProcessClient pProcessClient)
  {
    super(pParent, pTitle, true);
    mProcessClient = pProcessClient;

    XclContext ctx = new XclContext();
    // Registered before buildContext runs, so the template can reach this dialog under the name
    // Dialog.
    ctx.putElement("Dialog", this);

    Xuill.getTemplate(
      "atg.ui.process.task.ProcessDebugDialogTemplate").buildContext(ctx);

    // The template must define DialogPanel and the four checkbox elements looked up below; the
    // casts assume these exact element names.
    getContentPane().add((Component)ctx.getElement("DialogPanel"));

    mLoggingDebugBox = (DevCheckBox)ctx.getElement("LoggingDebugBox");
    mLoggingDebugMessagesBox = (DevCheckBox)ctx.getElement("LoggingDebugMessagesBox");
    mLoggingDebugUpdatesBox = (DevCheckBox)ctx.getElement("LoggingDebugUpdatesBox");
    mLoggingDebugProcessesBox = (DevCheckBox)ctx.getElement("LoggingDebugProcessesBox");

    // Each getter may make a remote call the first time, and that call activates the process
    // manager component.
    mLoggingDebugBox.setSelected(mProcessClient.isLoggingDebug());
    mLoggingDebugMessagesBox.setSelected(mProcessClient.isLoggingDebugMessages());
    mLoggingDebugUpdatesBox.setSelected(mProcessClient.isLoggingDebugUpdates());
    mLoggingDebugProcessesBox.setSelected(mProcessClient.isLoggingDebugProcesses());
  }

  public static void editSettings (Frame pParent, String pTitle, ProcessClient pClient)
  {
    ProcessDebugDialog dialog = new ProcessDebugDialog(pParent, pTitle, pClient);
    dialog.pack();
    UIUtilities.positionDialog(dialog);
    // show() on a modal dialog blocks until ok() or cancel() disposes it.
    dialog.show();
  }

  public void ok ()
  {
    UIUtilities.startBusyOperation(this);
    try {
      // Each setter rewrites the component's configuration and clears the client's cached flag, so
      // this makes four separate server updates.
      mProcessClient.setLoggingDebug(mLoggingDebugBox.isSelected());
      mProcessClient.setLoggingDebugMessages(mLoggingDebugMessagesBox.isSelected());
      mProcessClient.setLoggingDebugUpdates(mLoggingDebugUpdatesBox.isSelected());
      mProcessClient.setLoggingDebugProcesses(mLoggingDebugProcessesBox.isSelected());
    } finally {
      UIUtilities.endBusyOperation(this);
    }
    // dispose is outside the try, so an unchecked exception from a setter leaves the dialog open.
    dispose();
  }

  public void cancel () {
    dispose();
  }

  public void help () {
  }
}
