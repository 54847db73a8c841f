// Stand-in for the platform droplet atg.targeting.TargetingForEach: renders the targets of a targeter, e.g. a slot.
package atg.targeting;

import atg.nucleus.Nucleus;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.DynamoServlet;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 * Asks the targeter parameter for its targets (parameters start, default 0, and howMany,
 * default all) and renders the output open parameter once for each, with the parameters
 * element, index and count (from 1); renders empty when there are none.
 */
public class TargetingForEach extends DynamoServlet
{
  public void service(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    Targeter targeter = (Targeter) pRequest.getObjectParameter("targeter");
    Object start = pRequest.getObjectParameter("start");
    Object howMany = pRequest.getObjectParameter("howMany");
    Object[] targets;
    try {
      targets = targeter.target(Nucleus.getGlobalNucleus(),
                                start == null ? 0 : Integer.parseInt(start.toString()),
                                howMany == null ? -1 : Integer.parseInt(howMany.toString()));
    }
    catch (TargetingException exc) {
      throw new ServletException(exc);
    }
    if (targets == null || targets.length == 0) {
      pRequest.serviceLocalParameter("empty", pRequest, pResponse);
      return;
    }
    for (int i = 0; i < targets.length; i++) {
      pRequest.setParameter("element", targets[i]);
      pRequest.setParameter("index", Integer.valueOf(i));
      pRequest.setParameter("count", Integer.valueOf(i + 1));
      pRequest.serviceLocalParameter("output", pRequest, pResponse);
    }
  }
}
