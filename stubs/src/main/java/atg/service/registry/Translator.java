// Stand-in for the platform interface atg.service.registry.Translator: the common type of registry item translators.
package atg.service.registry;

/**
 * Converts between stored registry documents and the objects a registry hands out.
 */
public interface Translator
{
}
