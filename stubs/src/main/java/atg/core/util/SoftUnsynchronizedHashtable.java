// Stand-in for the platform class atg.core.util.SoftUnsynchronizedHashtable: a cache dictionary.
package atg.core.util;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A Dictionary whose values are held by soft references, so the garbage collector may drop
 * them when memory runs low; a dropped entry then reads as absent. Not synchronized.
 */
public class SoftUnsynchronizedHashtable extends Dictionary
{
  Map<Object, SoftReference<Object>> mMap = new HashMap<>();

  /** Creates an empty table. */
  public SoftUnsynchronizedHashtable() {
  }

  /** Removes the entries whose values were collected. */
  void purge() {
    for (Iterator<SoftReference<Object>> it = mMap.values().iterator(); it.hasNext(); ) {
      if (it.next().get() == null)
        it.remove();
    }
  }

  @Override
  public int size() {
    purge();
    return mMap.size();
  }

  @Override
  public boolean isEmpty() {
    return size() == 0;
  }

  @Override
  public Enumeration keys() {
    purge();
    return Collections.enumeration(new ArrayList<Object>(mMap.keySet()));
  }

  @Override
  public Enumeration elements() {
    List<Object> values = new ArrayList<>();
    for (SoftReference<Object> reference : mMap.values()) {
      Object value = reference.get();
      if (value != null)
        values.add(value);
    }
    return Collections.enumeration(values);
  }

  @Override
  public Object get(Object pKey) {
    SoftReference<Object> reference = mMap.get(pKey);
    if (reference == null)
      return null;
    Object value = reference.get();
    if (value == null)
      mMap.remove(pKey);
    return value;
  }

  @Override
  public Object put(Object pKey, Object pValue) {
    if (pKey == null || pValue == null)
      throw new NullPointerException();
    SoftReference<Object> old = mMap.put(pKey, new SoftReference<Object>(pValue));
    return old == null ? null : old.get();
  }

  @Override
  public Object remove(Object pKey) {
    SoftReference<Object> old = mMap.remove(pKey);
    return old == null ? null : old.get();
  }
}
