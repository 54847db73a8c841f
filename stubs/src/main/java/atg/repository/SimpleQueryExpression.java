// Stand-in part of the platform's repositories: a query operand of an in-memory repository query.
package atg.repository;

import atg.beans.DynamicBeans;
import atg.beans.PropertyNotFoundException;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A query operand evaluated against one item: a constant, or a property path of the item.
 * A path crossing a collection of items follows every element, so it can have several values;
 * a null on the way gives no value.
 */
public abstract class SimpleQueryExpression implements QueryExpression
{
  /** The values of the operand for the item, collections at the end of a path kept whole. */
  abstract List<Object> values(RepositoryItem pItem);

  /** The values, with collections and arrays at the end flattened into their elements. */
  List<Object> flatValues(RepositoryItem pItem) {
    List<Object> flat = new ArrayList<>();
    for (Object value : values(pItem))
      addFlattened(flat, value);
    return flat;
  }

  static void addFlattened(List<Object> pTarget, Object pValue) {
    if (pValue instanceof Collection)
      pTarget.addAll((Collection<?>) pValue);
    else if (pValue instanceof Map)
      pTarget.addAll(((Map<?, ?>) pValue).values());
    else if (pValue != null && pValue.getClass().isArray() && !(pValue instanceof byte[])) {
      int length = Array.getLength(pValue);
      for (int i = 0; i < length; i++)
        pTarget.add(Array.get(pValue, i));
    }
    else
      pTarget.add(pValue);
  }

  public String toString() {
    return getQueryRepresentation();
  }

  //-------------------------------------
  /** A constant. */
  static class Constant extends SimpleQueryExpression
  {
    final Object mValue;

    Constant(Object pValue) {
      mValue = pValue;
    }

    List<Object> values(RepositoryItem pItem) {
      return Collections.singletonList(mValue);
    }

    public String getQueryRepresentation() {
      if (mValue instanceof String)
        return "\"" + mValue + "\"";
      if (mValue != null && mValue.getClass().isArray()) {
        List<Object> list = new ArrayList<>();
        addFlattened(list, mValue);
        return list.toString();
      }
      return String.valueOf(mValue);
    }
  }

  //-------------------------------------
  /** A property path of the item, e.g. "subject.lastName". */
  static class Property extends SimpleQueryExpression
  {
    final String mPath;
    final String[] mNames;

    Property(String pPath) {
      mPath = pPath;
      mNames = pPath.split("\\.");
    }

    List<Object> values(RepositoryItem pItem) {
      List<Object> current = new ArrayList<>();
      current.add(pItem);
      for (int i = 0; i < mNames.length; i++) {
        List<Object> next = new ArrayList<>();
        for (Object bean : current) {
          if (bean == null)
            continue;
          if (i > 0 && (bean instanceof Collection || (bean.getClass().isArray() && !(bean instanceof byte[])))) {
            List<Object> elements = new ArrayList<>();
            addFlattened(elements, bean);
            for (Object element : elements)
              if (element != null)
                next.add(read(element, mNames[i]));
          }
          else
            next.add(read(bean, mNames[i]));
        }
        current = next;
      }
      return current;
    }

    static Object read(Object pBean, String pName) {
      try {
        if (pBean instanceof RepositoryItem) {
          RepositoryItem item = (RepositoryItem) pBean;
          RepositoryItemDescriptor descriptor = item.getItemDescriptor();
          if (descriptor != null && !descriptor.hasProperty(pName))
            return null;
          return item.getPropertyValue(pName);
        }
        return DynamicBeans.getPropertyValue(pBean, pName);
      }
      catch (PropertyNotFoundException | RepositoryException | IllegalArgumentException exc) {
        return null;
      }
    }

    public String getQueryRepresentation() {
      return mPath;
    }
  }
}
