package atg.process.api;

/**
 * A process API element that names a construct, the type of the element as the editor and the
 * process definition language know it.
 *
 * @see Stop
 */
public interface ConstructContainer
{
  /**
   * Sets the construct of this element.
   *
   * @param pConstruct the construct
   */
  public void setConstruct(String pConstruct);

  /**
   * Returns the construct of this element.
   *
   * @return the construct, or null if none was set
   */
  public String getConstruct();
}
