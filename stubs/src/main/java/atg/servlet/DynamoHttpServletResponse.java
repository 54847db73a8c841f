// Stand-in for the platform class atg.servlet.DynamoHttpServletResponse: collects the output, status and redirect.
package atg.servlet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

/**
 * A response whose output (through {@link #getWriter} or {@link #getOutputStream}) is kept in a
 * buffer the host reads with {@link #getOutputText}; redirects and the status are recorded.
 */
public class DynamoHttpServletResponse implements HttpServletResponse
{
  ByteArrayOutputStream mBuffer = new ByteArrayOutputStream();
  PrintWriter mWriter = new PrintWriter(new OutputStreamWriter(mBuffer, StandardCharsets.UTF_8));
  ServletOutputStream mOutputStream = new BufferStream();
  int mStatus = SC_OK;
  String mStatusMessage;
  String mRedirectURL;
  String mContentType;
  Locale mLocale = Locale.getDefault();
  Map<String, List<String>> mHeaders = new LinkedHashMap<>();

  //-------------------------------------
  // What the host reads back

  /** Everything written so far, as text. */
  public String getOutputText() {
    mWriter.flush();
    return new String(mBuffer.toByteArray(), StandardCharsets.UTF_8);
  }

  /** The URL of the last redirect, or null if none was sent. */
  public String getRedirectURL() {
    return mRedirectURL;
  }

  /** The message given with sendError or setStatus, or null. */
  public String getStatusMessage() {
    return mStatusMessage;
  }

  //-------------------------------------
  // Redirects and status

  /** Records a redirect to pLocation. */
  public void sendRedirect(String pLocation) throws IOException {
    mRedirectURL = pLocation;
    mStatus = SC_MOVED_TEMPORARILY;
  }

  /**
   * Records a redirect to a URL inside this application. A relative URL is taken relative to the
   * folder of pRequest's URI.
   */
  public void sendLocalRedirect(String pLocation, DynamoHttpServletRequest pRequest) throws IOException {
    String location = pLocation;
    if (location != null && !location.startsWith("/") && location.indexOf(':') < 0
        && pRequest != null && pRequest.getRequestURI() != null) {
      String uri = pRequest.getRequestURI();
      location = uri.substring(0, uri.lastIndexOf('/') + 1) + location;
    }
    sendRedirect(location);
  }

  public void sendError(int pStatus, String pMessage) throws IOException {
    mStatus = pStatus;
    mStatusMessage = pMessage;
  }

  public void sendError(int pStatus) throws IOException {
    sendError(pStatus, null);
  }

  public void setStatus(int pStatus) {
    mStatus = pStatus;
  }

  public void setStatus(int pStatus, String pMessage) {
    mStatus = pStatus;
    mStatusMessage = pMessage;
  }

  public int getStatus() {
    return mStatus;
  }

  /** True once a redirect or an error was sent. */
  public boolean isCommitted() {
    return mRedirectURL != null || mStatus >= 400;
  }

  //-------------------------------------
  // Output

  public PrintWriter getWriter() {
    return mWriter;
  }

  public ServletOutputStream getOutputStream() {
    return mOutputStream;
  }

  public void flushBuffer() {
    mWriter.flush();
  }

  /** Discards the output written so far. */
  public void resetBuffer() {
    mWriter.flush();
    mBuffer.reset();
  }

  /** Discards the output, status, redirect and headers. */
  public void reset() {
    resetBuffer();
    mStatus = SC_OK;
    mStatusMessage = null;
    mRedirectURL = null;
    mHeaders.clear();
  }

  //-------------------------------------
  // Headers

  public boolean containsHeader(String pName) {
    return mHeaders.containsKey(pName);
  }

  public void setHeader(String pName, String pValue) {
    List<String> values = new ArrayList<>();
    values.add(pValue);
    mHeaders.put(pName, values);
  }

  public void addHeader(String pName, String pValue) {
    mHeaders.computeIfAbsent(pName, k -> new ArrayList<>()).add(pValue);
  }

  public void setDateHeader(String pName, long pDate) { setHeader(pName, String.valueOf(pDate)); }
  public void addDateHeader(String pName, long pDate) { addHeader(pName, String.valueOf(pDate)); }
  public void setIntHeader(String pName, int pValue) { setHeader(pName, String.valueOf(pValue)); }
  public void addIntHeader(String pName, int pValue) { addHeader(pName, String.valueOf(pValue)); }

  public String getHeader(String pName) {
    List<String> values = mHeaders.get(pName);
    return values == null || values.isEmpty() ? null : values.get(0);
  }

  public Collection<String> getHeaders(String pName) {
    List<String> values = mHeaders.get(pName);
    return values == null ? Collections.emptyList() : new ArrayList<>(values);
  }

  public Collection<String> getHeaderNames() {
    return new ArrayList<>(mHeaders.keySet());
  }

  //-------------------------------------
  // Host chrome nobody reads back

  public void addCookie(Cookie pCookie) { }
  public String encodeURL(String pURL) { return pURL; }
  public String encodeRedirectURL(String pURL) { return pURL; }
  public String encodeUrl(String pURL) { return pURL; }
  public String encodeRedirectUrl(String pURL) { return pURL; }
  public String getCharacterEncoding() { return "UTF-8"; }
  public String getContentType() { return mContentType; }
  public void setCharacterEncoding(String pEncoding) { }
  public void setContentLength(int pLength) { }
  public void setContentLengthLong(long pLength) { }
  public void setContentType(String pType) { mContentType = pType; }
  public void setBufferSize(int pSize) { }
  public int getBufferSize() { return mBuffer.size(); }
  public void setLocale(Locale pLocale) { mLocale = pLocale; }
  public Locale getLocale() { return mLocale; }

  /** Writes bytes into the buffer after whatever the writer holds. */
  class BufferStream extends ServletOutputStream
  {
    public void write(int pByte) {
      mWriter.flush();
      mBuffer.write(pByte);
    }

    public void write(byte[] pBytes, int pOffset, int pLength) {
      mWriter.flush();
      mBuffer.write(pBytes, pOffset, pLength);
    }

    public boolean isReady() { return true; }
    public void setWriteListener(WriteListener pListener) { }
  }
}
