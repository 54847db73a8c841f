// Stand-in for the platform class atg.ui.expreditor.TerminalSet: the terminals an expression may start with.
package atg.ui.expreditor;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A set of terminal expressions; empty means the expression cannot be entered here.
 */
public class TerminalSet
{
  Set<Expression> mTerminals = new LinkedHashSet<>();

  /** Adds a terminal. */
  public void add(Expression pTerminal) {
    mTerminals.add(pTerminal);
  }

  /** Adds the terminals of another set. */
  public void addAll(TerminalSet pSet) {
    mTerminals.addAll(pSet.mTerminals);
  }

  /** True if there are none. */
  public boolean isEmpty() {
    return mTerminals.isEmpty();
  }
}
