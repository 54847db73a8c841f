// Stand-in for the platform class atg.ui.common.VirtualFilenameField: a text field for a file or component name.
package atg.ui.common;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A text field that takes only the characters of a name (no path separators, spaces or dots
 * unless pAllowDots).
 */
public class VirtualFilenameField extends JTextField
{
  /** Creates an empty field; a name with dots is allowed if pAllowDots. */
  public VirtualFilenameField(final boolean pAllowDots) {
    super(20);
    setDocument(new PlainDocument() {
      public void insertString(int pOffset, String pText, AttributeSet pAttributes) throws BadLocationException {
        StringBuilder kept = new StringBuilder();
        for (char c : pText.toCharArray()) {
          if (Character.isLetterOrDigit(c) || c == '_' || c == '-' || (pAllowDots && c == '.'))
            kept.append(c);
        }
        super.insertString(pOffset, kept.toString(), pAttributes);
      }
    });
  }
}
