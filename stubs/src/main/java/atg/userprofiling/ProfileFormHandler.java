// Stand-in for the platform class atg.userprofiling.ProfileFormHandler: logs the current profile in and out, creates, updates and deletes it.
package atg.userprofiling;

import atg.droplet.DropletException;
import atg.droplet.DropletFormException;
import atg.droplet.GenericFormHandler;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryView;
import atg.repository.QueryBuilder;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.ServletUtil;

import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.ServletException;

/**
 * Works on the current request's profile (a {@link Profile}, see ServletUtil) with the submitted
 * values of the value map (property name to value):
 * <ul>
 * <li>login: finds the user whose login property equals value[login] (passwords are not checked
 *     here), adds each of propertiesToAddOnLogin from the guest profile to it with
 *     {@link #addProperty}, and makes it the current profile;
 * <li>logout: makes a new transient profile the current one;
 * <li>create: stores the current profile if it is transient (else a new one) with the values;
 * <li>update: sets the values on the current profile;
 * <li>delete: removes the current profile from the repository and logs out.
 * </ul>
 * Errors become form exceptions. Each handler returns true (the page goes on).
 */
public class ProfileFormHandler extends GenericFormHandler
{
  ProfileTools mProfileTools;
  String mProfileRequestServletPath = "/atg/userprofiling/ProfileRequestServlet";
  String[] mPropertiesToAddOnLogin = new String[0];
  Map<String, Object> mValue = new LinkedHashMap<>();

  /** The profile repository and property names. */
  public ProfileTools getProfileTools() {
    return mProfileTools;
  }

  public void setProfileTools(ProfileTools pProfileTools) {
    mProfileTools = pProfileTools;
  }

  /** The path of the profile request servlet. */
  public String getProfileRequestServletPath() {
    return mProfileRequestServletPath;
  }

  /** The guest profile's properties that are added to the user's at login. */
  public String[] getPropertiesToAddOnLogin() {
    return mPropertiesToAddOnLogin;
  }

  public void setPropertiesToAddOnLogin(String[] pNames) {
    mPropertiesToAddOnLogin = pNames;
  }

  /** The submitted values, by profile property name. */
  public Map<String, Object> getValue() {
    return mValue;
  }

  public void setValue(Map<String, Object> pValue) {
    mValue = pValue;
  }

  //-------------------------------------

  /**
   * Adds the guest's value of a property to the user's: the elements of a collection, or the
   * value itself if the user has none.
   */
  protected void addProperty(String pPropertyName, RepositoryItem pGuestUser,
                             MutableRepositoryItem pAuthenticatedUser)
    throws RepositoryException
  {
    Object guestValue = pGuestUser.getPropertyValue(pPropertyName);
    Object value = pAuthenticatedUser.getPropertyValue(pPropertyName);
    if (value instanceof Collection && guestValue instanceof Collection)
      ((Collection<Object>) value).addAll((Collection<?>) guestValue);
    else if (value == null && guestValue != null)
      pAuthenticatedUser.setPropertyValue(pPropertyName, guestValue);
  }

  /** Logs the user of value[login] in, adding the guest's properties to it. */
  public boolean handleLogin(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    Profile profile = currentProfile();
    if (profile == null)
      return true;
    String loginProperty = mProfileTools.getPropertyManager().getLoginPropertyName();
    try {
      RepositoryView view = repository().getView(repository().getDefaultViewName());
      QueryBuilder builder = view.getQueryBuilder();
      RepositoryItem[] users = view.executeQuery(builder.createComparisonQuery(
        builder.createPropertyQueryExpression(loginProperty),
        builder.createConstantQueryExpression(mValue.get(loginProperty)), QueryBuilder.EQUALS));
      if (users == null || users.length == 0) {
        addFormException(new DropletFormException("no profile with " + loginProperty + " "
                                                  + mValue.get(loginProperty), "value." + loginProperty));
        return true;
      }
      RepositoryItem guest = profile.getDataSource();
      if (guest != null && !guest.equals(users[0])) {
        for (String name : mPropertiesToAddOnLogin)
          addProperty(name, guest, (MutableRepositoryItem) users[0]);
      }
      profile.setDataSource(users[0]);
    }
    catch (RepositoryException exc) {
      addFormException(new DropletException("login failed: " + exc.getMessage(), exc));
    }
    return true;
  }

  /** Makes a new transient profile the current one. */
  public boolean handleLogout(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    Profile profile = currentProfile();
    if (profile == null)
      return true;
    try {
      profile.setDataSource(repository().createItem(repository().getDefaultViewName()));
    }
    catch (RepositoryException exc) {
      addFormException(new DropletException("logout failed: " + exc.getMessage(), exc));
    }
    return true;
  }

  /** Stores the current profile if transient, else a new one, with the submitted values. */
  public boolean handleCreate(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    Profile profile = currentProfile();
    if (profile == null)
      return true;
    try {
      RepositoryItem current = profile.getDataSource();
      MutableRepositoryItem item = (current != null && current.isTransient())
        ? (MutableRepositoryItem) current : repository().createItem(repository().getDefaultViewName());
      for (Map.Entry<String, Object> entry : mValue.entrySet())
        item.setPropertyValue(entry.getKey(), entry.getValue());
      profile.setDataSource(repository().addItem(item));
    }
    catch (RepositoryException | IllegalArgumentException exc) {
      addFormException(new DropletException("create failed: " + exc.getMessage(), exc));
    }
    return true;
  }

  /** Sets the submitted values on the current profile. */
  public boolean handleUpdate(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    Profile profile = currentProfile();
    if (profile == null)
      return true;
    for (Map.Entry<String, Object> entry : mValue.entrySet()) {
      try {
        profile.setPropertyValue(entry.getKey(), entry.getValue());
      }
      catch (RuntimeException exc) {
        addFormException(new DropletFormException(exc.getMessage(), exc, "value." + entry.getKey()));
      }
    }
    return true;
  }

  /** Removes the current profile from the repository and logs out. */
  public boolean handleDelete(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    Profile profile = currentProfile();
    if (profile == null)
      return true;
    try {
      RepositoryItem item = profile.getDataSource();
      repository().removeItem(item.getRepositoryId(), item.getItemDescriptor().getItemDescriptorName());
    }
    catch (RepositoryException exc) {
      addFormException(new DropletException("delete failed: " + exc.getMessage(), exc));
      return true;
    }
    return handleLogout(pRequest, pResponse);
  }

  /** The current request's profile; a form exception and null if there is none. */
  Profile currentProfile() {
    RepositoryItem profile = ServletUtil.getCurrentUserProfile();
    if (profile instanceof Profile)
      return (Profile) profile;
    addFormException(new DropletException("no current profile"));
    return null;
  }

  MutableRepository repository() {
    return mProfileTools.getProfileRepository();
  }
}
