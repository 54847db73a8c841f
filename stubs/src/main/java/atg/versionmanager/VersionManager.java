// Stand-in for the platform class atg.versionmanager.VersionManager: versioned assets and the workspaces that change them.
package atg.versionmanager;

import atg.nucleus.GenericService;
import atg.versionmanager.exceptions.VersionException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Versioned assets, each at a head version (headVersions: asset path=version), and the
 * workspaces (workspaces) in which assets are checked out and checked in.
 */
public class VersionManager
  extends GenericService
{
  Map<String, Integer> mHeadVersions = new LinkedHashMap<>();
  Workspace[] mWorkspaces = new Workspace[0];

  /** Sets the head version of each asset. */
  public void setHeadVersions(Map<String, String> pHeadVersions) {
    mHeadVersions.clear();
    for (Map.Entry<String, String> entry : pHeadVersions.entrySet())
      mHeadVersions.put(entry.getKey(), Integer.valueOf(entry.getValue()));
  }

  /** The head version of each asset. */
  public Map<String, Integer> getHeadVersions() {
    return mHeadVersions;
  }

  /** Sets the workspaces. */
  public void setWorkspaces(Workspace[] pWorkspaces) {
    mWorkspaces = pWorkspaces;
    for (Workspace workspace : pWorkspaces)
      workspace.mVersionManager = this;
  }

  /** The workspaces. */
  public Workspace[] getWorkspaces() {
    return mWorkspaces;
  }

  /** The workspace of the given name, or null. */
  public Workspace getWorkspaceByName(String pName) throws VersionException {
    for (Workspace workspace : mWorkspaces)
      if (workspace.getName().equals(pName))
        return workspace;
    return null;
  }

  /** The version manager's URI. */
  public String getURI() {
    return "version:" + getAbsoluteName();
  }

  /** The head version of an asset, 0 if it has none yet. */
  synchronized int getHeadVersion(String pAsset) {
    Integer version = mHeadVersions.get(pAsset);
    return (version == null) ? 0 : version.intValue();
  }

  /** Makes the next version of an asset its head, and returns it. */
  synchronized int checkIn(String pAsset) {
    int version = getHeadVersion(pAsset) + 1;
    mHeadVersions.put(pAsset, Integer.valueOf(version));
    return version;
  }
}
