// Stand-in for the platform class atg.servlet.ServletUtil: the request, response and profile of the current thread.
package atg.servlet;

import atg.repository.RepositoryItem;

import javax.servlet.http.HttpSession;

/**
 * Gives code outside the page the request being served on this thread, its response and the
 * current user's profile. The host sets them with the setters before rendering or submitting.
 */
public class ServletUtil
{
  /** JNDI name that looks up the current request. */
  public static final String JNDI_PATH_REQUEST = "servlet:/request";
  /** JNDI name that looks up the current user profile. */
  public static final String JNDI_PATH_PROFILE = "servlet:/profile";
  /** JNDI name that looks up the current response. */
  public static final String JNDI_PATH_RESPONSE = "servlet:/response";

  static final ThreadLocal<DynamoHttpServletRequest> sCurrentRequest = new ThreadLocal<>();
  static final ThreadLocal<DynamoHttpServletResponse> sCurrentResponse = new ThreadLocal<>();
  static final ThreadLocal<RepositoryItem> sCurrentUserProfile = new ThreadLocal<>();

  ServletUtil() {
  }

  /** The request served on this thread, or null. */
  public static DynamoHttpServletRequest getCurrentRequest() {
    return sCurrentRequest.get();
  }

  /** Sets (or with null clears) the request served on this thread. */
  public static void setCurrentRequest(DynamoHttpServletRequest pRequest) {
    sCurrentRequest.set(pRequest);
  }

  /** The response of the request served on this thread, or null. */
  public static DynamoHttpServletResponse getCurrentResponse() {
    return sCurrentResponse.get();
  }

  /** Sets (or with null clears) the response of the request served on this thread. */
  public static void setCurrentResponse(DynamoHttpServletResponse pResponse) {
    sCurrentResponse.set(pResponse);
  }

  /** The current user's profile on this thread, or null. */
  public static RepositoryItem getCurrentUserProfile() {
    return sCurrentUserProfile.get();
  }

  /** Sets (or with null clears) the current user's profile on this thread. */
  public static void setCurrentUserProfile(RepositoryItem pProfile) {
    sCurrentUserProfile.set(pProfile);
  }

  /**
   * The id of the session that spans the web applications of the request's user. Sessions are
   * not shared between applications here, so it is the id of the request's own session, or null
   * if there is no request or no session.
   */
  public static String getParentSessionId(DynamoHttpServletRequest pRequest) {
    if (pRequest == null)
      return null;
    HttpSession session = pRequest.getSession(false);
    return session == null ? null : session.getId();
  }
}
