// Stand-in for the platform interface atg.md.Relationship: a relationship between dimensions of a hierarchy query.
package atg.md;

/**
 * A relationship between dimensions.
 */
public interface Relationship
{
}
