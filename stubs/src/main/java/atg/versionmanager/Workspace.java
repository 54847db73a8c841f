// Stand-in for the platform class atg.versionmanager.Workspace: assets checked out together, checked in together.
package atg.versionmanager;

import atg.versionmanager.exceptions.VersionException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A named workspace of a version manager: the assets checked out in it (checkedOut: asset
 * path=version checked out from), and the check-ins made from it.
 */
public class Workspace
{
  VersionManager mVersionManager;
  String mName;
  Map<String, Integer> mCheckedOut = new LinkedHashMap<>();
  List<String> mCheckIns = new ArrayList<>();

  /** Sets the workspace's name. */
  public void setName(String pName) {
    mName = pName;
  }

  /** The workspace's name. */
  public String getName() {
    return mName;
  }

  /** Sets the assets checked out, each with the version it was checked out from. */
  public void setCheckedOut(Map<String, String> pCheckedOut) {
    mCheckedOut.clear();
    for (Map.Entry<String, String> entry : pCheckedOut.entrySet())
      mCheckedOut.put(entry.getKey(), Integer.valueOf(entry.getValue()));
  }

  /** The assets checked out. */
  public Map<String, Integer> getCheckedOut() {
    return mCheckedOut;
  }

  /** The check-ins made from the workspace: who, the comment and the versions made. */
  public List<String> getCheckIns() {
    return mCheckIns;
  }

  /** The working versions of the checked-out assets. */
  public Set getWorkingVersions() {
    Set versions = new LinkedHashSet();
    for (Map.Entry<String, Integer> entry : mCheckedOut.entrySet())
      versions.add(new WorkingVersion(this, entry.getKey(), entry.getValue().intValue()));
    return versions;
  }

  /** The workspace's URI. */
  public String getURI() {
    return mVersionManager.getURI() + "/" + mName;
  }

  /**
   * Checks in every checked-out asset as its next version, and records the check-in; fails if
   * an asset was not checked out from its head version.
   */
  public synchronized void checkInAll(String pUser, String pComment) throws VersionException {
    for (Object version : getWorkingVersions())
      if (!((WorkingVersion) version).isUpToDate())
        throw new VersionException("out of date: " + version);
    List<String> made = new ArrayList<>();
    for (String asset : mCheckedOut.keySet())
      made.add(asset + " version " + mVersionManager.checkIn(asset));
    mCheckedOut.clear();
    mCheckIns.add(pUser + ": " + pComment + ": " + made);
  }

  public String toString() {
    return "Workspace " + mName + ", checked out " + mCheckedOut.keySet() + ", check-ins " + mCheckIns;
  }
}
