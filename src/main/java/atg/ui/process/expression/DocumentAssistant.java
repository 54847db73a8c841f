package atg.ui.process.expression;

import atg.ui.common.DevApp;
import atg.ui.document.DocumentPicker;
import atg.ui.document.UnnamedAppRootFilter;
import atg.ui.document.model.DocumentTreeObject;
import atg.ui.expreditor.ButtonAssistant;
import atg.ui.expreditor.MutableTerminalExpression;

/**
 * <p>This class is the expression editing assistant for entering
 * constant document paths.
 *
 */
public class DocumentAssistant extends ButtonAssistant {
  
  /** The version of this file */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/process/expression/DocumentAssistant.java#3 $$Change: 1174377 $";
  
  /** 
   * The point at which the assistant was invoked on the terminal expression.
   */
  public void editExpression (MutableTerminalExpression pExpression) {
    Object valueObj = pExpression.getValue ();
    // A null value opens the picker with no application and no path.
    String value = (valueObj != null) ? valueObj.toString () : null;

    String app = null;
    String path = value;

    if (value != null) {
      // The stored form is "app:path", split at the first colon only, so later colons stay in the
      // path. For example "shop:/a/b.jsp" gives app "shop" and path "/a/b.jsp". A value without a
      // colon is a bare path.
      int index = value.indexOf (":");
      if (index >= 0) {
        app = value.substring (0, index);
        path = value.substring (index + ":".length ());
      }
    }

    // pick a document
    DocumentTreeObject dto = DocumentPicker.getDocument
      (DevApp.getMainFrame (), app, path, new UnnamedAppRootFilter());

    // if no selection was made, return without setting anything
    if (dto == null) { return; }

    // get the application name and relative path
    app = dto.getDocumentRootInfo ().getWebAppName ();
    // A null web-app name is stored as the bare path, the same colon-less form parsed above.
    path = dto.getPathname ();

    // store the path in the expression
    if (app == null) { pExpression.setValue (path); }
    else { pExpression.setValue (app + ":" + path); }
  }

}
