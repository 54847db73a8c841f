// Stand-in for the platform class atg.ui.expreditor.PropertyChoiceExpression: the choice of a property of a bean.
package atg.ui.expreditor;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicBeans;
import atg.beans.DynamicPropertyDescriptor;
import atg.ui.common.model.PropertyFilter;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;

/**
 * Chooses a property (a dotted path, e.g. address.city) of the bean its getChoiceBeanInfo
 * describes; the choices are the bean's properties its property filter accepts, shown by
 * display name. The value's type is the property's.
 */
public class PropertyChoiceExpression extends ChoiceExpression implements RefreshableExpression
{
  String[] mPropertyPath;
  DynamicPropertyDescriptor[] mProperties = new DynamicPropertyDescriptor[0];

  public void initialize() {
    super.initialize();
    refresh();
  }

  /**
   * The bean whose properties are the choices: by default the class named by the construct's
   * beanClass attribute, or null for none.
   */
  public DynamicBeanInfo getChoiceBeanInfo()
    throws IntrospectionException, atg.security.SecurityException
  {
    Object beanClass = getConstruct().getAttribute("beanClass");
    if (beanClass == null)
      return null;
    try {
      return DynamicBeans.getBeanInfoFromType(Class.forName(beanClass.toString()));
    }
    catch (ClassNotFoundException exc) {
      throw new IntrospectionException(exc.toString());
    }
  }

  /** Accepts the readable properties. */
  public PropertyFilter getPropertyFilter() {
    return new PropertyFilter() {
      public boolean acceptProperty(PropertyDescriptor pProperty) {
        return pProperty.getReadMethod() != null;
      }
      public boolean acceptProperty(DynamicPropertyDescriptor pProperty) {
        return pProperty.isReadable();
      }
    };
  }

  /** Recomputes the choices from the bean; the chosen path stays if its property is still there. */
  public void refresh() {
    String[] path = getPropertyPath();
    List<DynamicPropertyDescriptor> properties = new ArrayList<>();
    try {
      DynamicBeanInfo info = getChoiceBeanInfo();
      PropertyFilter filter = getPropertyFilter();
      if (info != null) {
        for (DynamicPropertyDescriptor property : info.getPropertyDescriptors()) {
          if (filter == null || filter.acceptProperty(property))
            properties.add(property);
        }
      }
    }
    catch (IntrospectionException | atg.security.SecurityException exc) {
      properties.clear();
    }
    mProperties = properties.toArray(new DynamicPropertyDescriptor[0]);
    Expression[] tokens = new Expression[Math.max(1, mProperties.length)];
    for (int i = 0; i < mProperties.length; i++) {
      TokenConstruct token = new TokenConstruct(mProperties[i].getName());
      token.setDescription(mProperties[i].getDisplayName() != null ? mProperties[i].getDisplayName() : mProperties[i].getName());
      tokens[i] = token.createExpression(getContext(), this);
    }
    if (mProperties.length == 0) {
      TokenConstruct none = new TokenConstruct();
      none.setDescription(ExpressionUtils.getExpressionResourceBundle().getString("noProperties"));
      none.setExpressionClass(InvalidTokenExpression.class);
      tokens[0] = none.createExpression(getContext(), this);
    }
    setElements(tokens);
    mPropertyPath = null;
    if (path == null || !choose(path))
      mChoiceIndex = 0;
    fireExpressionChanged(new ExpressionChangeEvent(this, this, 0));
  }

  /** The chosen property path, or null if no property is chosen. */
  public String[] getPropertyPath() {
    if (mPropertyPath != null)
      return mPropertyPath.clone();
    if (mChoiceIndex < mProperties.length)
      return new String[] { mProperties[mChoiceIndex].getName() };
    return null;
  }

  /** Chooses a property path; false if the bean has no such (readable, accepted) property. */
  public boolean setPropertyPath(String[] pPath) {
    if (!choose(pPath))
      return false;
    fireExpressionChanged(new ExpressionChangeEvent(this, this, 0));
    return true;
  }

  /** Chooses a path without reporting it. */
  boolean choose(String[] pPath) {
    if (pPath == null || pPath.length == 0)
      return false;
    for (int i = 0; i < mProperties.length; i++) {
      if (mProperties[i].getName().equals(pPath[0]) && resolve(mProperties[i], pPath) != null) {
        mChoiceIndex = i;
        mPropertyPath = pPath.length > 1 ? pPath.clone() : null;
        return true;
      }
    }
    return false;
  }

  /** The descriptor of the last property of a path starting at a property, or null. */
  static DynamicPropertyDescriptor resolve(DynamicPropertyDescriptor pFirst, String[] pPath) {
    DynamicPropertyDescriptor property = pFirst;
    try {
      for (int i = 1; i < pPath.length && property != null; i++) {
        DynamicBeanInfo info = property.getPropertyBeanInfo();
        property = info == null ? null : info.getPropertyDescriptor(pPath[i]);
      }
    }
    catch (IntrospectionException exc) {
      return null;
    }
    return property;
  }

  /** Chooses a top-level property. */
  public void setChoiceIndex(int pIndex) {
    mPropertyPath = null;
    super.setChoiceIndex(pIndex);
  }

  /** The chosen property's type; ANY if none is chosen. */
  public ExpressionType getType() {
    String[] path = getPropertyPath();
    if (path == null)
      return ExpressionType.ANY;
    DynamicPropertyDescriptor property = resolve(mProperties[mChoiceIndex], path);
    return property == null || property.getPropertyType() == null ? ExpressionType.ANY
      : new ClassType(property.getPropertyType());
  }
}
