// Stand-in for the platform interface atg.md.MemberMetaData: describes the members of a level.
package atg.md;

/**
 * Describes the members of a level.
 */
public interface MemberMetaData
{
}
