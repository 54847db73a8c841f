// Stand-in for the platform class atg.nucleus.ComponentState: the live property values of a running component.
package atg.nucleus;

/**
 * The current values of a running component's properties.
 */
public class ComponentState extends ConfigurationState
{
}
