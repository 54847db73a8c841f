// Stand-in for the platform class atg.ui.expreditor.ExpressionContext: what an expression knows of where it is edited.
package atg.ui.expreditor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * The context the expressions of an editor share; expressions whose choices depend on it
 * listen to its property changes.
 */
public class ExpressionContext
{
  PropertyChangeSupport mSupport = new PropertyChangeSupport(this);
  String mResourceBundleName;

  /** Adds a listener of the context's property changes. */
  public void addPropertyChangeListener(PropertyChangeListener pListener) {
    mSupport.addPropertyChangeListener(pListener);
  }

  /** Tells the listeners a property of the context changed. */
  public void firePropertyChange(String pName, Object pOldValue, Object pNewValue) {
    mSupport.firePropertyChange(pName, pOldValue, pNewValue);
  }

  /** The name of the bundle of the texts of the context's grammar, or null. */
  public String getResourceBundleName() {
    return mResourceBundleName;
  }

  /** Sets the name of the bundle of the texts of the context's grammar. */
  public void setResourceBundleName(String pName) {
    mResourceBundleName = pName;
  }
}
