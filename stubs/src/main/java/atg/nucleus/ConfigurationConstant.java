// Stand-in for the platform class atg.nucleus.ConfigurationConstant: a property value given as a constant.
package atg.nucleus;

/**
 * A property value that is a constant: a string as configured, or a value of the property's type.
 */
public class ConfigurationConstant implements ConfigurationProperty
{
  Object mValue;

  /** Creates the constant. */
  public ConfigurationConstant(Object pValue) {
    mValue = pValue;
  }

  /** The constant. */
  public Object getValue(Object pResolver) {
    return mValue;
  }

  /** The constant. */
  public Object getConstantValue() {
    return mValue;
  }
}
