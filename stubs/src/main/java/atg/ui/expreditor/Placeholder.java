// Stand-in for the platform interface atg.ui.expreditor.Placeholder: a named part of a template expression, filled in when the template is used.
package atg.ui.expreditor;

/**
 * An expression that stands for a value given when a template is used.
 */
public interface Placeholder
{
  /** The placeholder's name. */
  public String getPlaceholderName();

  /** Sets the placeholder's name. */
  public void setPlaceholderName(String pName);

  /** The expression given for the placeholder, or null. */
  public Expression getPlaceholderValue();

  /** Sets the expression given for the placeholder. */
  public void setPlaceholderValue(Expression pValue);
}
