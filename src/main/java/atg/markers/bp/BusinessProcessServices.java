/*
 * Service facade over BusinessProcessManager that exposes stage operations with simple return
 * types. Each method forwards the process name and stage to the manager. add and match turn the
 * returned marker repository item into true when one exists, while remove passes through the
 * manager's count and has passes through its boolean. Exceptions from the manager propagate
 * unchanged, and the manager must be set before any call, since each method dereferences it
 * directly.
 */
package atg.markers.bp;

import atg.markers.MarkerException;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.repository.RepositoryItem;

public class BusinessProcessServices extends GenericService implements BusinessProcessConstants {
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/markers/bp/BusinessProcessServices.java#3 $$Change: 1174377 $";

  protected BusinessProcessManager mBusinessProcessManager;

  public BusinessProcessManager getBusinessProcessManager() {
    return mBusinessProcessManager;
  }

  public void setBusinessProcessManager(BusinessProcessManager pBusinessProcessManager) {
    mBusinessProcessManager = pBusinessProcessManager;
  }

  public void doStartService() throws ServiceException {
    if (getBusinessProcessManager() == null) {
    }
  }

  public boolean addBusinessProcessStage(String pBusinessProcessName, String pBusinessProcessStage) throws
    BusinessProcessException, MarkerException {
    // A null marker means no stage marker was added, which is reported as false.
    RepositoryItem marker = getBusinessProcessManager().addBusinessProcessStage(pBusinessProcessName, pBusinessProcessStage);
    if (marker != null)
      return true;
    else
      return false;
  }

  public int removeBusinessProcessStage(String pBusinessProcessName, String pBusinessProcessStage) throws BusinessProcessException,
    MarkerException {
    return getBusinessProcessManager().removeBusinessProcessStage(pBusinessProcessName, pBusinessProcessStage);
  }

  public boolean hasBusinessProcessStage(String pBusinessProcessName, String pBusinessProcessStage) throws BusinessProcessException,
    MarkerException {
    return getBusinessProcessManager().hasBusinessProcessStage(pBusinessProcessName, pBusinessProcessStage);
  }

  public boolean matchMostRecentBusinessProcessStage(String pBusinessProcessName, String pBusinessProcessStage) throws
    BusinessProcessException, MarkerException {
    // True when the manager returns a marker item matching the given stage, and false when it
    // returns null.
    RepositoryItem marker = getBusinessProcessManager().matchMostRecentBusinessProcessStage(pBusinessProcessName,
                                                                                            pBusinessProcessStage);
    if (marker != null)
      return true;
    else
      return false;
  }
}
