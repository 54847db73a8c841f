// Stand-in for the platform class atg.core.net.URLUtils: e-mail address encoding.
package atg.core.net;

import java.io.UnsupportedEncodingException;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

/**
 * Helpers for addresses placed in message headers.
 */
public class URLUtils
{
  /**
   * Parses a comma-separated list of e-mail addresses and returns it with the personal names
   * MIME-encoded (UTF-8), so non-ASCII characters survive in mail headers.
   * For example "J\u00fcrgen &lt;j@x.com&gt;, a@y.com" gives "=?UTF-8?Q?J=C3=BCrgen?= &lt;j@x.com&gt;, a@y.com".
   * @throws AddressException if the list cannot be parsed
   * @throws UnsupportedEncodingException if the charset is not supported
   */
  public static String encodeEmailAddresses(String pAddresses)
    throws AddressException, UnsupportedEncodingException
  {
    InternetAddress[] addresses = InternetAddress.parse(pAddresses, false);
    InternetAddress[] encoded = new InternetAddress[addresses.length];
    for (int i = 0; i < addresses.length; i++) {
      String personal = addresses[i].getPersonal();
      encoded[i] = personal == null
        ? new InternetAddress(addresses[i].getAddress())
        : new InternetAddress(addresses[i].getAddress(), personal, "UTF-8");
    }
    return InternetAddress.toString(encoded);
  }
}
