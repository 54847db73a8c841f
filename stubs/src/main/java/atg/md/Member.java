// Stand-in for the platform interface atg.md.Member: one member of a dimension.
package atg.md;

/**
 * A member of a dimension.
 */
public interface Member
{
}
