// Stand-in for the platform class atg.versionmanager.WorkingVersion: an asset checked out in a workspace.
package atg.versionmanager;

/**
 * An asset checked out in a workspace from one of its versions.
 */
public class WorkingVersion
{
  Workspace mWorkspace;
  String mAsset;
  int mBaseVersion;

  WorkingVersion(Workspace pWorkspace, String pAsset, int pBaseVersion) {
    mWorkspace = pWorkspace;
    mAsset = pAsset;
    mBaseVersion = pBaseVersion;
  }

  /** True if the asset was checked out from its head version. */
  public boolean isUpToDate() {
    return mBaseVersion == mWorkspace.mVersionManager.getHeadVersion(mAsset);
  }

  public String toString() {
    return mAsset + " (from version " + mBaseVersion + ")";
  }
}
