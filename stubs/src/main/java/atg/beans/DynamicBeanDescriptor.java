// Stand-in for the platform class atg.beans.DynamicBeanDescriptor.
package atg.beans;

/**
 * Describes a dynamic bean type as a whole: its name and, for JavaBeans, its class.
 */
public class DynamicBeanDescriptor extends SerializableFeatureDescriptor
{
  private static final long serialVersionUID = 1L;

  Class<?> mBeanClass;

  /** Creates a descriptor with no name. */
  public DynamicBeanDescriptor() {
  }

  /** Creates a descriptor of the given name. */
  public DynamicBeanDescriptor(String pName) {
    super(pName);
  }

  /** Creates a descriptor of a JavaBean class, named by the class's simple name. */
  public DynamicBeanDescriptor(Class<?> pBeanClass) {
    super(pBeanClass.getSimpleName());
    mBeanClass = pBeanClass;
  }

  /** The JavaBean class, or null for types that are not classes. */
  public Class<?> getBeanClass() {
    return mBeanClass;
  }
}
