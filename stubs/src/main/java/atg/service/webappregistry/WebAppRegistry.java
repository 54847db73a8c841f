// Stand-in for the platform class atg.service.webappregistry.WebAppRegistry: the web applications, by name.
package atg.service.webappregistry;

import atg.nucleus.GenericService;

/**
 * Lists the web applications (each a WebApp component) and finds them by name; its own name
 * (getName) is the component's name.
 */
public class WebAppRegistry extends GenericService
{
  WebApp[] mWebApps = new WebApp[0];

  /** All web applications. */
  public WebApp[] getWebApps() {
    return mWebApps;
  }

  /** Sets the web applications. */
  public void setWebApps(WebApp[] pWebApps) {
    mWebApps = pWebApps;
  }

  /** The web application of that name, or null. */
  public WebApp getWebAppByName(String pName) {
    for (WebApp webApp : mWebApps) {
      if (pName.equals(webApp.getName()))
        return webApp;
    }
    return null;
  }
}
