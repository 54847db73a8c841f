package atg.scenario.xref;

/**
 * Constants of scenario cross references, for the classes that implement it.
 */
public interface XrefConstants
{
}
