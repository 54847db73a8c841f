// Stand-in for the platform class atg.ui.expreditor.SequenceRule: a grammar rule that is several parts in order.
package atg.ui.expreditor;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes sequence expressions of its parts: named elements made by other rules, and words.
 */
public class SequenceRule extends Construct
{
  List<String> mPartNames = new ArrayList<>();
  List<Construct> mParts = new ArrayList<>();

  /** Creates a sequence of a name whose expressions are SequenceExpressions. */
  public SequenceRule(String pName) {
    super(pName, SequenceExpression.class);
  }

  /** Creates a sequence of a name whose expressions are of a class. */
  public SequenceRule(String pName, Class pExpressionClass) {
    super(pName, pExpressionClass);
  }

  /** Appends an element named pName made by a rule. */
  public void addElement(String pName, Construct pConstruct) {
    mPartNames.add(pName);
    mParts.add(pConstruct);
  }

  /** Appends a word. */
  public void addToken(String pText) {
    TokenConstruct token = new TokenConstruct(pText);
    addElement(null, token);
  }

  /** The text shown for the rule: its description, else its words and elements' descriptions. */
  public String getDescription() {
    if (mDescription != null)
      return mDescription;
    StringBuilder text = new StringBuilder();
    for (Construct part : mParts) {
      if (text.length() > 0)
        text.append(' ');
      text.append(part instanceof TokenConstruct ? part.getDescription() : "...");
      if (!(part instanceof TokenConstruct))
        break;
    }
    return text.length() > 0 ? text.toString() : getName();
  }
}
