package atg.ui.process.expression;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicPropertyDescriptor;
import atg.ui.common.model.PropertyFilter;
import atg.ui.expreditor.PropertyChoiceExpression;
import atg.ui.repository.model.QueryablePropertyFilter;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;

/**
 * SubjectPropertyChoiceExpression represents a choice of JavaBean properties,
 * which may include those of the current event object or its properties.
 *
 */
public class SubjectPropertyChoiceExpression extends PropertyChoiceExpression
{

  // Our class version
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/process/expression/SubjectPropertyChoiceExpression.java#3 $$Change: 1174377 $";

  // Flags read from the construct's attributes
  private boolean mExcludeReadOnly;
  private boolean mExcludeTransient;
  private static PropertyFilter sQueryablePropertyFilter;
	
  //----------------------------------------
  //
  //  Method: initialize
  //
  //----------------------------------------
  /**
   * Initializes the construct
   **/
  public void 
    initialize()
  {
    // Only the presence of each attribute matters; any value, even an empty one, sets the flag.
    // The flags are set before super.initialize(), so they already hold if initialization reaches
    // getPropertyFilter().
    mExcludeReadOnly = (getConstruct().getAttribute("excludeReadOnly") != null);
    mExcludeTransient = (getConstruct().getAttribute("excludeTransient") != null );
    super.initialize();
  }

  /**
   * Retrieves the DynamicBeanInfo instance with which to initialize the
   * choices in this expression, obtaining it from the ProcessExpressionContext.
   **/
  public DynamicBeanInfo
    getChoiceBeanInfo()
    throws IntrospectionException, atg.security.SecurityException
    {
      return ((ProcessExpressionContext)getContext()).getSubjectBeanInfo();
    }

  /**
   * Gets the {@link PropertyFilter} applied to filter out properties we
   * don't want to specify.
   *
   * <p>When transient properties are excluded and the node's pre-traversal
   * status is 3, a shared queryable-property filter is used; otherwise the
   * superclass's filter. If read-only properties are excluded, that filter
   * is wrapped so only writable properties are accepted.
   */
  public PropertyFilter 
    getPropertyFilter()
  {
    PropertyFilter filter ;

    // The shared queryable filter is used only when transient properties are excluded and the
    // pre-traversal status is 3. Either condition alone falls back to the superclass filter.
    if ((mExcludeTransient)&&
        ((ProcessExpressionContext) getContext()).getProcessExpressionNode().getPreTraversalStatus() == 3)
    {
      // Created lazily on first use and then shared by every instance.
      if (sQueryablePropertyFilter == null)
        sQueryablePropertyFilter = new QueryablePropertyFilter(true);

      filter = sQueryablePropertyFilter;
    }
    else
      filter = super.getPropertyFilter();

    // if we must exclude read only properties, create a filter that
    // filters them out and keeps properties accepted by the original 
    // filter.  This is a wrapper decorator.
    if (mExcludeReadOnly)
    {
      // A new wrapper is created on each call. It accepts a property only when the chosen filter
      // does and the property is writable.
      return new WritableOnlyPropertyFilter(filter);
    }
    else
      return filter;
  }

//---------------------------------------------------------------
// class: WritableOnlyPropertyFilter
//---------------------------------------------------------------
/**
 * <code>WritableOnlyPropertyFilter</code> filters out properties that
 * are read-only, according to some other filter.
 *
 */
private static class WritableOnlyPropertyFilter implements PropertyFilter
{
  // Our class version
  public static final String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/process/expression/SubjectPropertyChoiceExpression.java#3 $$Change: 1174377 $";

  private PropertyFilter mFilter;

  public WritableOnlyPropertyFilter(PropertyFilter pFilter)
  {
    mFilter = pFilter;
  }

  /**
   * Accepts only writable properties accepted by the delegate filter.
   */
  public boolean acceptProperty(PropertyDescriptor pProp)
  {
    // The delegate is checked first. For plain descriptors, writable means a write method exists.
    return mFilter.acceptProperty(pProp) && pProp.getWriteMethod() != null;
  }

  /**
   * Accepts only writable properties accepted by the delegate filter.
   */
  public boolean acceptProperty(DynamicPropertyDescriptor pProp)
  {
    // Dynamic descriptors report their own writability.
    return mFilter.acceptProperty(pProp) && pProp.isWritable();
  }
}

}
