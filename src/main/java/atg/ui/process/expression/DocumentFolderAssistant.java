package atg.ui.process.expression;

import atg.ui.common.DevApp;
import atg.ui.document.DocumentFolderPicker;
import atg.ui.document.model.DocumentTreeObject;
import atg.ui.expreditor.ButtonAssistant;
import atg.ui.expreditor.MutableTerminalExpression;

/**
 * <p>This class is the expression editing assistant for entering
 * constant document folder paths.
 *
 */
public class DocumentFolderAssistant extends ButtonAssistant {
  
  /** The version of this file */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/process/expression/DocumentFolderAssistant.java#3 $$Change: 1174377 $";
  
  /** 
   * The point at which the assistant was invoked on the terminal expression.
   */
  public void editExpression (MutableTerminalExpression pExpression) {
    Object valueObj = pExpression.getValue ();
    // A null value opens the folder picker with no application and no folder.
    String value = (valueObj != null) ? valueObj.toString () : null;

    String app = null;
    String path = value;

    if (value != null) {
      // Only the first colon separates the application from the folder path. For example
      // "shop:/a/b" gives app "shop" and path "/a/b"; without a colon the whole value is the path.
      int index = value.indexOf (":");
      if (index >= 0) {
        app = value.substring (0, index);
        path = value.substring (index + ":".length ());
      }
    }

    // pick a document folder
    DocumentTreeObject dto = DocumentFolderPicker.getDocument
      (DevApp.getMainFrame (), app, path);

    // if no selection was made, return without setting anything
    if (dto == null) { return; }

    // get the application name and relative path
    app = dto.getDocumentRootInfo ().getWebAppName ();
    // A null web-app name is stored as the bare path, which parses back with no application.
    path = dto.getPathname ();

    // store the path in the expression
    if (app == null) { pExpression.setValue (path); }
    else { pExpression.setValue (app + ":" + path); }
  }

}
