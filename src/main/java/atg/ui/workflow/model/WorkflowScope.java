package atg.ui.workflow.model;

import atg.ui.scenario.model.ScenarioScope;

import java.util.ArrayList;
import java.util.List;

/**
 * The scope a workflow is validated in: a scenario scope (as the scenario grammar's expression
 * nodes take) that also collects the assets the workflow declares. The copies made for parallel
 * branches share the asset scope.
 */
public class WorkflowScope
  extends ScenarioScope
{
  /** The assets declared */
  private AssetScope mAssetScope = new AssetScope();

  /**
   * Returns the assets the workflow declares.
   */
  public AssetScope getAssetScope()
  {
    return mAssetScope;
  }

  /**
   * The names of the assets a workflow declares, in the order they were found.
   */
  public static class AssetScope
  {
    /** The names of the assets */
    private List mAssetNames = new ArrayList();

    /**
     * Adds the name of an asset, unless it is there already.
     */
    public void addAssetName(String pName)
    {
      if (!mAssetNames.contains(pName))
        mAssetNames.add(pName);
    }

    /**
     * Returns the names of the assets.
     */
    public String[] listAssetNames()
    {
      return (String[]) mAssetNames.toArray(new String[mAssetNames.size()]);
    }
  }
}
