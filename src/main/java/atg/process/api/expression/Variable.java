package atg.process.api.expression;

/**
 * A variable declared in a process, available to the branch elements downstream of its
 * declaration. A {@link atg.process.api.SegmentContext} keeps the variables available to it in
 * a HashSet, so implementations compare by value in equals and hashCode, and their toString
 * describes the variable.
 */
public interface Variable
{
}
