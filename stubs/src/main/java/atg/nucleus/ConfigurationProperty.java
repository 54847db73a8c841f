// Stand-in for the platform interface atg.nucleus.ConfigurationProperty: one property value of a component configuration.
package atg.nucleus;

import java.io.Serializable;

/**
 * The value of a property in a configuration state.
 */
public interface ConfigurationProperty extends Serializable
{
  /**
   * The value.
   * @param pResolver resolves component references; may be null
   */
  public Object getValue(Object pResolver) throws ConfigurationException;
}
