package atg.markers;

import atg.multisite.annotation.SiteId;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * This class serves as encapsulation for a marker related events.
 */

public class MarkerEventMessage implements Serializable 
{
  //---------------------------------------------------------------------------
  // Class version string
  //---------------------------------------------------------------------------
  /**
   * <CODE>CLASS_VERSION</CODE>
   * version identifier string
   * @beaninfo: description: Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/markers/MarkerEventMessage.java#3 $$Change: 1174377 $";

  //---------------------------------------------------------------------------
  // PROPERTY: ProfileId
  //---------------------------------------------------------------------------

  String mProfileId;

  /**
   * ProfileId, the system id of the profile affected by the marker event
   * @param pProfileId the profile id
   */
  public void setProfileId(String pProfileId) {
    // Setters do no validation, and every property may stay null. All fields are non-transient and
    // so are part of the serialized form, including in subclasses.
    mProfileId = pProfileId;
  }
  /**
   * ProfileId, the system id of the profile affected by the marker event
   * @return       the profile id
   * @beaninfo: description:  the system id of the profile affected
   *                by the marker event.
   */
  public String getProfileId() {
    // The profile id and the marked item id are kept separately, and nothing here ties one to the
    // other.
    return mProfileId;
  }

  //---------------------------------------------------------------------------
  // PROPERTY: MarkedItemId
  //---------------------------------------------------------------------------

  String mMarkedItemId;

  /**
   * MarkedItemId, the system id of the item affected by the marker event
   * @param pMarkedItemId the item id
   */
  public void setMarkedItemId (String pMarkedItemId) {
    // Id of the item of MarkedItemType that the marker event applies to.
    mMarkedItemId = pMarkedItemId;
  }
  /**
   * MarkedItemId, the system id of the item affected by the marker event
   * @return       the item id
   * @beaninfo: description:  the system id of the item affected
   *                by the marker event.
   */
  public String getMarkedItemId() {
    return mMarkedItemId;
  }

  //---------------------------------------------------------------------------
  // PROPERTY: MarkedItemType
  //---------------------------------------------------------------------------

  String mMarkedItemType;

  /**
   * MarkedItemType - type of repository item
   * @param pMarkedItemType the item type
   */
  public void setMarkedItemType (String pMarkedItemType) {
    // Names the repository item type; MarkerPropertyName is expected to be a property of this
    // type.
    mMarkedItemType = pMarkedItemType;
  }
  /**
   * MarkedItemType, the type of repository item
   * @return       the type of marked repository item
   * @beaninfo: description:  the type of repository item
   *                affected by the marker event.
   */
  public String getMarkedItemType() {
    return mMarkedItemType;
  }

  //---------------------------------------------------------------------------
  // PROPERTY: RepositoryName
  //---------------------------------------------------------------------------

  String mRepositoryName;

  /**
   * Name of the repository where the marker is created or removed
   * @param pRepositoryName the repository name
   */
  public void setRepositoryName(String pRepositoryName) {mRepositoryName = pRepositoryName;}
  /**
   * Name of the repository where the marker is created or removed
   * @return               the repository name
   * @beaninfo: description:  the repository name where the
   *                marker is created or removed.
   */
  public String getRepositoryName() {return mRepositoryName;}

  //---------------------------------------------------------------------------
  // PROPERTY: SessionId
  //---------------------------------------------------------------------------

  String mSessionId;

  /**
   * Session id where the marker is created or removed
   * @param pSessionId the session id
   */
  public void setSessionId (String pSessionId) {mSessionId = pSessionId;}
  /**
   * Session id where the marker is created or removed
   * @return             the session id
   * @beaninfo: description:  the session id where
   *       the marker is created or removed.
   */
  public String getSessionId() {return mSessionId;}

  //---------------------------------------------------------------------------
  // PROPERTY: ParentSessionId
  //---------------------------------------------------------------------------

  String mParentSessionId;

  /**
   * Parent session id where the marker is created or removed,
   * in case of collaborative browsing.
   * @param pParentSessionId the parent session id
   */
  public void setParentSessionId (String pParentSessionId) {mParentSessionId = pParentSessionId;}
  /**
   * Parent session id where the marker is created or removed,
   * in case of collaborative browsing.
   * @return             the parent session id
   * @beaninfo: description:  the parent session id where
   *       the marker is created or removed, in case of
   *                collaborative browsing
   */
  public String getParentSessionId() {return mParentSessionId;}

  //---------------------------------------------------------------------------
  // PROPERTY: EventDate
  //---------------------------------------------------------------------------
  Timestamp mEventDate;

  /**
   * Event date, the date of the marker event has occurred.
   * @param pEventDate the event date
   */
  public void setEventDate(Timestamp pEventDate){mEventDate = pEventDate;}
  /**
   * Event date, the date of the marker event has occurred.
   * @return           the event date
   * @beaninfo: description:  the date of the marker event has occurred.
   */
  public Timestamp getEventDate() {return mEventDate;}

  //---------------------------------------------------------------------------
  // PROPERTY: MarkerPropertyName
  //---------------------------------------------------------------------------
  String mMarkerPropertyName;

  /**
   * MarkerPropertyName is the name of the property of MarkedItemId
   * that will identify it's MarkerItem. Property will be a member
   * of the repository item of type MarkedItemType.
   * @param pMarkerPropertyName the marker property name
   */
  public void setMarkerPropertyName(String pMarkerPropertyName){
    // Names a property on the item of MarkedItemType, not on the marker item itself.
    mMarkerPropertyName = pMarkerPropertyName;
  }

  /**
   * MarkerPropertyName is the name of property of MarkedItemId
   * that will identify it's MarkerItem. Property will be a member
   * of repository item of type MarkedItemType
   * @return MarkerPropertyName         the marker property name
   */
  public String getMarkerPropertyName(){
    return mMarkerPropertyName;
  }

  //---------------------------------------------------------------------------
  /**
   * <CODE>mSiteId</CODE>
   * the site id
   */
  String mSiteId;

  /**
   * $BeanDesc(Site Id)
   * 
   * @param pSiteId           the site id
   */
  public void setSiteId (String pSiteId) {
    // Stored as given, with no site lookup or check here.
    mSiteId = pSiteId;
  }
  
  /**
   * $BeanDesc(Site Id)
   * @return                 the site id
   */
  @SiteId
  public String getSiteId () {
    // The @SiteId annotation is attached to this getter, so renaming or removing the getter takes
    // the annotation with it.
    return mSiteId;
  }
}
