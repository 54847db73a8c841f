package atg.eai.framework;

import java.io.Serializable;

/**
 * A message of the integration framework: a body object with the route it travels and whether
 * its sender waits for a reply.
 */
public class EAIEnvelope implements Serializable {

  private static final long serialVersionUID = 1L;

  Object mBody;

  /** Sets the carried object. */
  public void setBody(Object pBody) {
    mBody = pBody;
  }

  /** The carried object. */
  public Object getBody() {
    return mBody;
  }

  String mRoute;

  /** Sets the route the message travels. */
  public void setRoute(String pRoute) {
    mRoute = pRoute;
  }

  /** The route the message travels. */
  public String getRoute() {
    return mRoute;
  }

  boolean mNeedsReply;

  /** Sets whether the sender waits for a reply. */
  public void setNeedsReply(boolean pNeedsReply) {
    mNeedsReply = pNeedsReply;
  }
}
