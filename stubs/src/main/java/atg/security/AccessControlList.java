// Stand-in for the platform class atg.security.AccessControlList: the rights granted to each persona.
package atg.security;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Personae with the rights granted to each, in the order they were granted. Its text form lists
 * the entries separated by ";", each a persona name, ":" and the right names separated by ",":
 * <code>ann:execute,write;bob:execute</code>.
 */
public class AccessControlList
{
  Map<Persona, List<AccessRight>> mEntries = new LinkedHashMap<>();

  /** Grants a right to a persona. */
  public void grant(Persona pPersona, AccessRight pRight) {
    List<AccessRight> rights = mEntries.computeIfAbsent(pPersona, p -> new ArrayList<>());
    if (!rights.contains(pRight))
      rights.add(pRight);
  }

  /** True if the persona is granted the right. */
  public boolean hasAccess(Persona pPersona, AccessRight pRight) {
    List<AccessRight> rights = mEntries.get(pPersona);
    return rights != null && rights.contains(pRight);
  }

  /** The personae the list names. */
  public Persona[] getPersonae() {
    return mEntries.keySet().toArray(new Persona[mEntries.size()]);
  }

  public String toString() {
    StringBuilder text = new StringBuilder();
    for (Map.Entry<Persona, List<AccessRight>> entry : mEntries.entrySet()) {
      if (text.length() > 0)
        text.append(';');
      text.append(entry.getKey().getName()).append(':');
      for (int i = 0; i < entry.getValue().size(); i++)
        text.append(i == 0 ? "" : ",").append(entry.getValue().get(i).getName());
    }
    return text.toString();
  }
}
