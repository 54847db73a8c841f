// Stand-in for the platform interface atg.md.SpaceMetaData: the dimensions, variables and attributes of a space.
package atg.md;

import java.util.Iterator;

/**
 * Describes a space: a cube of its dimensions, a cube of its variables, and named attributes.
 */
public interface SpaceMetaData
{
  /** Returns the cube describing the dimensions. */
  public Cube getDimensions() throws MDException;

  /** Returns the cube describing the variables. */
  public Cube getVariables() throws MDException;

  /** Returns the attribute names. */
  public Iterator getAttributeNames() throws MDException;

  /** Returns an attribute's value, or null. */
  public Object getAttributeValue(String pAttributeName) throws MDException;
}
