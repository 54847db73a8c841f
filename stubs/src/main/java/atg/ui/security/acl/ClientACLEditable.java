// Stand-in for the platform class atg.ui.security.acl.ClientACLEditable: an access control list as the admin client edits it.
package atg.ui.security.acl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The personae of an access control list, by name, with the rights (of a fixed set of right
 * names) granted to each, and the name of what the list secures.
 */
public class ClientACLEditable implements Serializable
{
  String mDisplayName;
  String[] mRightNames;
  Map<String, Set<String>> mEntries = new LinkedHashMap<>();

  /** Creates an empty list over the names of the rights it may grant. */
  public ClientACLEditable(String[] pRightNames) {
    mRightNames = pRightNames.clone();
  }

  /** The name of what the list secures. */
  public String getDisplayName() {
    return mDisplayName;
  }

  /** Sets the name of what the list secures. */
  public void setDisplayName(String pDisplayName) {
    mDisplayName = pDisplayName;
  }

  /** The names of the rights the list may grant. */
  public String[] getRightNames() {
    return mRightNames.clone();
  }

  /** The names of the personae listed, in order. */
  public String[] getPersonaNames() {
    return mEntries.keySet().toArray(new String[0]);
  }

  /** Lists a persona (with no rights) if it is not listed. */
  public void addPersona(String pPersonaName) {
    mEntries.putIfAbsent(pPersonaName, new LinkedHashSet<>());
  }

  /** Takes a persona off the list. */
  public void removePersona(String pPersonaName) {
    mEntries.remove(pPersonaName);
  }

  /** True if the list grants a persona a right. */
  public boolean isGranted(String pPersonaName, String pRightName) {
    Set<String> rights = mEntries.get(pPersonaName);
    return rights != null && rights.contains(pRightName);
  }

  /** Grants or withdraws a right of a listed persona (listing it if needed). */
  public void setGranted(String pPersonaName, String pRightName, boolean pGranted) {
    addPersona(pPersonaName);
    if (pGranted)
      mEntries.get(pPersonaName).add(pRightName);
    else
      mEntries.get(pPersonaName).remove(pRightName);
  }

  /** The rights granted to a persona, in the order of the right names. */
  public String[] getGrantedRightNames(String pPersonaName) {
    ArrayList<String> granted = new ArrayList<>();
    for (String right : mRightNames) {
      if (isGranted(pPersonaName, right))
        granted.add(right);
    }
    return granted.toArray(new String[0]);
  }
}
