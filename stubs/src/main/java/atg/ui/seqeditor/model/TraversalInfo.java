// Stand-in for the platform class atg.ui.seqeditor.model.TraversalInfo: the state a validation carries from node to node of a sequence.
package atg.ui.seqeditor.model;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Validation state passed along a sequence; the status is a code the model defines. Parallel
 * branches validate copies, merged back afterwards.
 */
public class TraversalInfo implements Cloneable
{
  int mStatus;

  /** The status. */
  public int getStatus() {
    return mStatus;
  }

  /** Sets the status. */
  public void setStatus(int pStatus) {
    mStatus = pStatus;
  }

  /** Merges the state of a parallel branch into this one; the plain info keeps its own. */
  public void merge(TraversalInfo pInfo) {
  }

  /** A shallow copy of this info, for a parallel branch. */
  public TraversalInfo copy() {
    try {
      return (TraversalInfo) clone();
    }
    catch (CloneNotSupportedException exc) {
      throw new IllegalStateException(exc);
    }
  }

  /** Takes over the state (all fields) of another info of the same class. */
  public void assign(TraversalInfo pInfo) {
    for (Class<?> type = getClass(); type != Object.class; type = type.getSuperclass()) {
      for (Field field : type.getDeclaredFields()) {
        if (Modifier.isStatic(field.getModifiers()))
          continue;
        try {
          field.setAccessible(true);
          field.set(this, field.get(pInfo));
        }
        catch (IllegalAccessException exc) {
          throw new IllegalStateException(exc);
        }
      }
    }
  }
}
