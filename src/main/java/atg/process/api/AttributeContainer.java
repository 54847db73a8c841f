package atg.process.api;

/**
 * The base class of the process API objects that carry user-editable attributes, such as
 * {@link ProcessDefinition}.
 * <p>
 * It has no members of its own yet: its subclasses keep their attributes in their own fields and
 * compare them in their own equals and hashCode.
 */
public class AttributeContainer
{
}
