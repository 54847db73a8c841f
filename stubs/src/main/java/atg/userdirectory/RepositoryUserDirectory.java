// Stand-in for the platform's user directory over a profile repository: users are the items of one type.
package atg.userdirectory;

import atg.nucleus.GenericService;
import atg.repository.QueryBuilder;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryView;

import java.util.Collection;
import java.util.Collections;

/**
 * A user directory whose users are the items of one type of a repository: the item id is the
 * user's primary key, a property its login.
 */
public class RepositoryUserDirectory
  extends GenericService
  implements UserDirectory
{
  Repository mRepository;
  String mItemType = "user";
  String mLoginProperty = "login";

  /** Sets the repository of the users. */
  public void setRepository(Repository pRepository) {
    mRepository = pRepository;
  }

  /** The repository of the users. */
  public Repository getRepository() {
    return mRepository;
  }

  /** Sets the item type of the users. */
  public void setItemType(String pItemType) {
    mItemType = pItemType;
  }

  /** The item type of the users. */
  public String getItemType() {
    return mItemType;
  }

  /** Sets the property holding the login. */
  public void setLoginProperty(String pLoginProperty) {
    mLoginProperty = pLoginProperty;
  }

  /** The property holding the login. */
  public String getLoginProperty() {
    return mLoginProperty;
  }

  public String getUserDirectoryName() {
    return getAbsoluteName();
  }

  public User findUserByPrimaryKey(String pPrimaryKey) {
    try {
      RepositoryItem item = mRepository.getItem(pPrimaryKey, mItemType);
      return (item == null) ? null : new RepositoryUser(item);
    }
    catch (RepositoryException exc) {
      if (isLoggingError())
        logError(exc);
      return null;
    }
  }

  public User findUserByLogin(String pLogin) {
    try {
      RepositoryView view = mRepository.getView(mItemType);
      QueryBuilder builder = view.getQueryBuilder();
      RepositoryItem[] items = view.executeQuery(builder.createComparisonQuery(
        builder.createPropertyQueryExpression(mLoginProperty), builder.createConstantQueryExpression(pLogin),
        QueryBuilder.EQUALS));
      return (items == null || items.length == 0) ? null : new RepositoryUser(items[0]);
    }
    catch (RepositoryException exc) {
      if (isLoggingError())
        logError(exc);
      return null;
    }
  }

  /**
   * A user of the directory: its item. Two are equal when their items' ids are.
   */
  class RepositoryUser
    implements User
  {
    RepositoryItem mItem;

    RepositoryUser(RepositoryItem pItem) {
      mItem = pItem;
    }

    public String getLogin() {
      return (String) mItem.getPropertyValue(mLoginProperty);
    }

    public Object getPrimaryKey() {
      return mItem.getRepositoryId();
    }

    public Collection getMembers() {
      return Collections.EMPTY_LIST;
    }

    public boolean equals(Object pOther) {
      return (pOther instanceof RepositoryUser) && getPrimaryKey().equals(((RepositoryUser) pOther).getPrimaryKey());
    }

    public int hashCode() {
      return getPrimaryKey().hashCode();
    }

    public String toString() {
      return getLogin();
    }
  }
}
