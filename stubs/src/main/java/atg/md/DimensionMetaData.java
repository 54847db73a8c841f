// Stand-in for the platform interface atg.md.DimensionMetaData: the name and hierarchies of a dimension.
package atg.md;

/**
 * Describes a dimension.
 */
public interface DimensionMetaData
{
  /** Returns the dimension's name. */
  public String getDimensionName();

  /** Returns a hierarchy's metadata by position. */
  public HierarchyMetaData getHierarchyMetaData(int pHierIndx) throws MDException;
}
