package atg.process.definition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A parsed process definition: the attributes of its root element, its named attributes, and
 * its segments, each with the state machine built from it. The document it was parsed from is
 * kept as its PDL.
 */
public class Process
{
  String mName;
  byte[] mPDL;
  boolean mEnabled;
  boolean mReadonly;
  boolean mInherit;
  String mAuthor;
  String mLastModifiedBy;
  long mCreationTime;
  long mModificationTime;
  long mMaxInstances = -1;
  long mExpirationTime = -1;
  Map mAttributes = new HashMap();
  Map mSegments = new LinkedHashMap();

  /**
   * Creates a definition.
   *
   * @param pName the process name
   * @param pPDL the document it is parsed from
   */
  public Process(String pName, byte[] pPDL) {
    mName = pName;
    mPDL = pPDL;
  }

  /** The process name. */
  public String getName() {
    return mName;
  }

  /** The definition document. */
  public byte[] getPDL() {
    return mPDL;
  }

  /** True if the process runs. */
  public boolean isEnabled() {
    return mEnabled;
  }

  /** True if the definition may not be edited. */
  public boolean isReadonly() {
    return mReadonly;
  }

  /** True if the process inherits from its template. */
  public boolean isInherit() {
    return mInherit;
  }

  /** The author, or an empty string. */
  public String getAuthor() {
    return mAuthor;
  }

  /** The last editor, or an empty string. */
  public String getLastModifiedBy() {
    return mLastModifiedBy;
  }

  /** The creation time, 0 if not given. */
  public long getCreationTime() {
    return mCreationTime;
  }

  /** The modification time, 0 if not given. */
  public long getModificationTime() {
    return mModificationTime;
  }

  /** The most instances a subject may have of the process, -1 for no limit. */
  public long getMaxInstances() {
    return mMaxInstances;
  }

  /** How long an instance lives, in milliseconds, -1 for ever. */
  public long getExpirationTime() {
    return mExpirationTime;
  }

  /** The named attributes of the definition (name to value). */
  public Map getAttributes() {
    return mAttributes;
  }

  /** The segments, in definition order. */
  public List getSegments() {
    return new ArrayList(mSegments.values());
  }

  /** The segment names, in definition order. */
  public List getSegmentNames() {
    return new ArrayList(mSegments.keySet());
  }

  /** The segment of the given name, or null. */
  public Segment getSegment(String pName) {
    return (Segment) mSegments.get(pName);
  }

  void addSegment(Segment pSegment) {
    mSegments.put(pSegment.getName(), pSegment);
  }

  public String toString() {
    StringBuffer buf = new StringBuffer("Process ").append(mName);
    for (Object segment : mSegments.values())
      buf.append("\n").append(segment);
    return buf.toString();
  }
}
