// Stand-in for the platform class atg.ui.expreditor.ChoiceRule: a grammar rule that is one of several rules.
package atg.ui.expreditor;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes choice expressions over its alternatives, in order.
 */
public class ChoiceRule extends Construct
{
  List<Construct> mConstructs = new ArrayList<>();

  /** Creates a choice of a name whose expressions are ChoiceExpressions. */
  public ChoiceRule(String pName) {
    super(pName, ChoiceExpression.class);
  }

  /** Creates a choice of a name whose expressions are of a class. */
  public ChoiceRule(String pName, Class pExpressionClass) {
    super(pName, pExpressionClass);
  }

  /**
   * Adds an alternative: at the end, or, if pSorted, before the first alternative whose
   * description comes after its own.
   */
  public void addConstruct(Construct pConstruct, boolean pSorted) {
    int index = mConstructs.size();
    if (pSorted) {
      for (int i = 0; i < mConstructs.size(); i++) {
        if (mConstructs.get(i).getDescription().compareToIgnoreCase(pConstruct.getDescription()) > 0) {
          index = i;
          break;
        }
      }
    }
    mConstructs.add(index, pConstruct);
  }

  /** The alternatives. */
  public List<Construct> getConstructs() {
    return mConstructs;
  }
}
