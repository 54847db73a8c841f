// Stand-in for the platform class atg.beans.SerializableFeatureDescriptor: a java.beans.FeatureDescriptor that can be serialized.
package atg.beans;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * The common part of bean, property and other feature descriptors: a programmatic name, a
 * display name, a short description, the expert/hidden/preferred flags and named attribute
 * values. Unlike java.beans.FeatureDescriptor every field is serializable (attribute values
 * must be serializable themselves for the descriptor to serialize).
 */
public class SerializableFeatureDescriptor implements Serializable
{
  private static final long serialVersionUID = 1L;

  String mName;
  String mDisplayName;
  String mShortDescription;
  boolean mExpert;
  boolean mHidden;
  boolean mPreferred;
  Hashtable<String, Object> mValues;

  /** Creates a descriptor with no name. */
  public SerializableFeatureDescriptor() {
  }

  /** Creates a descriptor with the given programmatic name. */
  public SerializableFeatureDescriptor(String pName) {
    mName = pName;
  }

  /** The programmatic name. */
  public String getName() {
    return mName;
  }

  /** Sets the programmatic name. */
  public void setName(String pName) {
    mName = pName;
  }

  /** The display name, or the programmatic name when none is set. */
  public String getDisplayName() {
    return mDisplayName == null ? getName() : mDisplayName;
  }

  /** Sets the display name. */
  public void setDisplayName(String pDisplayName) {
    mDisplayName = pDisplayName;
  }

  /** The short description, or the display name when none is set. */
  public String getShortDescription() {
    return mShortDescription == null ? getDisplayName() : mShortDescription;
  }

  /** Sets the short description. */
  public void setShortDescription(String pShortDescription) {
    mShortDescription = pShortDescription;
  }

  /** True if the feature is meant for expert users. */
  public boolean isExpert() {
    return mExpert;
  }

  /** Marks the feature for expert users. */
  public void setExpert(boolean pExpert) {
    mExpert = pExpert;
  }

  /** True if the feature is meant for tools only. */
  public boolean isHidden() {
    return mHidden;
  }

  /** Marks the feature as hidden. */
  public void setHidden(boolean pHidden) {
    mHidden = pHidden;
  }

  /** True if the feature is particularly important to show. */
  public boolean isPreferred() {
    return mPreferred;
  }

  /** Marks the feature as preferred. */
  public void setPreferred(boolean pPreferred) {
    mPreferred = pPreferred;
  }

  /** Returns the named attribute value, or null. */
  public synchronized Object getValue(String pAttributeName) {
    return (mValues == null || pAttributeName == null) ? null : mValues.get(pAttributeName);
  }

  /** Sets a named attribute value; a null value removes the attribute. */
  public synchronized void setValue(String pAttributeName, Object pValue) {
    if (pAttributeName == null)
      return;
    if (pValue == null) {
      if (mValues != null)
        mValues.remove(pAttributeName);
      return;
    }
    if (mValues == null)
      mValues = new Hashtable<>();
    mValues.put(pAttributeName, pValue);
  }

  /** The class name and programmatic name. */
  public String toString() {
    return getClass().getName() + "[name=" + getName() + "]";
  }
}
