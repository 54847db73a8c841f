// Stand-in for the platform's open parameters (page fragments passed to a droplet): a template.
package atg.servlet;

import java.io.IOException;
import java.io.Writer;

/**
 * A page fragment passed to a droplet as a parameter. Rendering writes the template with every
 * <code>${name}</code> replaced by the String value of the request parameter <code>name</code>
 * at render time (an empty string if the parameter is not set).
 */
public class OpenParameter
{
  String mTemplate;

  /** Creates an open parameter with the given template text. */
  public OpenParameter(String pTemplate) {
    mTemplate = pTemplate == null ? "" : pTemplate;
  }

  /** The template text. */
  public String getTemplate() {
    return mTemplate;
  }

  /** Writes the template to pOut, substituting the current values of pRequest's parameters. */
  public void render(DynamoHttpServletRequest pRequest, Writer pOut) throws IOException {
    String text = mTemplate;
    int pos = 0;
    while (pos < text.length()) {
      int start = text.indexOf("${", pos);
      int end = start < 0 ? -1 : text.indexOf('}', start + 2);
      if (end < 0) {
        pOut.write(text, pos, text.length() - pos);
        break;
      }
      pOut.write(text, pos, start - pos);
      Object value = pRequest.getObjectParameter(text.substring(start + 2, end).trim());
      if (value != null)
        pOut.write(String.valueOf(value));
      pos = end + 1;
    }
    pOut.flush();
  }

  /** The template text. */
  public String toString() {
    return mTemplate;
  }
}
