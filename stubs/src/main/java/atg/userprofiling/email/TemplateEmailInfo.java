// Stand-in for the platform class atg.userprofiling.email.TemplateEmailInfo: what a templated mailing is made of.
package atg.userprofiling.email;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The template of a mailing, its parameters (fixed ones, and processors that compute one per
 * recipient), attachments and site. A configured instance serves as the default that each
 * mailing copies and changes.
 */
public abstract class TemplateEmailInfo
{
  String mTemplateURL;
  String mAltTemplateURL;
  Map mTemplateParameters = new HashMap();
  List<ParameterProcessor> mParameterProcessors = new ArrayList<>();
  File[] mMessageAttachments;
  String mSiteId;
  boolean mIgnoreContactFatigue;
  String mBatchExecutionId;

  /** A copy that can be changed without changing this one. */
  public abstract TemplateEmailInfo copy();

  /** Copies this info's values into another. */
  protected void copyTo(TemplateEmailInfo pInfo) {
    pInfo.mTemplateURL = mTemplateURL;
    pInfo.mAltTemplateURL = mAltTemplateURL;
    pInfo.mTemplateParameters = new HashMap(mTemplateParameters);
    pInfo.mParameterProcessors = new ArrayList<>(mParameterProcessors);
    pInfo.mMessageAttachments = mMessageAttachments;
    pInfo.mSiteId = mSiteId;
    pInfo.mIgnoreContactFatigue = mIgnoreContactFatigue;
    pInfo.mBatchExecutionId = mBatchExecutionId;
  }

  /** The template the message body is rendered from. */
  public String getTemplateURL() {
    return mTemplateURL;
  }

  public void setTemplateURL(String pTemplateURL) {
    mTemplateURL = pTemplateURL;
  }

  /** The template of the plain-text alternative, or null. */
  public String getAltTemplateURL() {
    return mAltTemplateURL;
  }

  public void setAltTemplateURL(String pAltTemplateURL) {
    mAltTemplateURL = pAltTemplateURL;
  }

  /** The fixed template parameters, by name; the map is kept, not copied. */
  public Map getTemplateParameters() {
    return mTemplateParameters;
  }

  public void setTemplateParameters(Map pTemplateParameters) {
    mTemplateParameters = pTemplateParameters;
  }

  /** The processors that add a parameter for each recipient. */
  public List<ParameterProcessor> getParameterProcessors() {
    return mParameterProcessors;
  }

  /** Adds a processor that adds a parameter for each recipient. */
  public void addParameterProcessor(ParameterProcessor pProcessor) {
    mParameterProcessors.add(pProcessor);
  }

  /** The files attached to each message, or null. */
  public File[] getMessageAttachments() {
    return mMessageAttachments;
  }

  public void setMessageAttachments(File[] pMessageAttachments) {
    mMessageAttachments = pMessageAttachments;
  }

  /** Sets the site the mailing is for. */
  public void setSiteId(String pSiteId) {
    mSiteId = pSiteId;
  }

  /** Sets whether contact-fatigue limits are ignored. */
  public void setIgnoreContactFatigue(boolean pIgnoreContactFatigue) {
    mIgnoreContactFatigue = pIgnoreContactFatigue;
  }

  /** Sets the id of the batch execution the mailing belongs to. */
  public void setBatchExecutionId(String pBatchExecutionId) {
    mBatchExecutionId = pBatchExecutionId;
  }
}
