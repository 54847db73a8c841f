// Stand-in for the platform interface atg.md.Space: a multidimensional view over a data source.
package atg.md;

/**
 * A space: its metadata, and the cubes that projections ask of it.
 */
public interface Space
{
  /** Returns the dimensions, variables and attributes of the space. */
  public SpaceMetaData getSpaceMetaData() throws MDException;

  /** Returns a new, empty projection over this space. */
  public Projection createProjection(String pName) throws MDException;

  /** Computes the cube a projection asks for. */
  public Cube project(Projection pProjection) throws MDException;

  /** Releases what the space holds. */
  public void close() throws MDException;
}
