// Stand-in for the platform class atg.security.AccessRight: a named right an access control list grants.
package atg.security;

/**
 * A right an access control list grants to a persona, known by its name: two rights of the same
 * name are equal.
 */
public class AccessRight
{
  String mName;

  /** Creates the right of the given name. */
  public AccessRight(String pName) {
    mName = pName;
  }

  /** The right's name, e.g. "execute". */
  public String getName() {
    return mName;
  }

  public boolean equals(Object pOther) {
    return (pOther instanceof AccessRight) && mName.equals(((AccessRight) pOther).mName);
  }

  public int hashCode() {
    return mName.hashCode();
  }

  public String toString() {
    return mName;
  }
}
