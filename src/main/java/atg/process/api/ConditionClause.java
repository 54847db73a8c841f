package atg.process.api;

/**
 * One clause of a condition in a process branch; the condition holds when its clauses do.
 * Implementations compare by content in equals and hashCode.
 *
 * @see SubjectTypeConditionClause
 */
public interface ConditionClause
{
}
