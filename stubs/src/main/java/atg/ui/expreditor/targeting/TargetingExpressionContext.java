// Stand-in for the platform class atg.ui.expreditor.targeting.TargetingExpressionContext: the context of targeting expressions over repository items.
package atg.ui.expreditor.targeting;

import atg.beans.DynamicBeanInfo;
import atg.ui.expreditor.ExpressionContext;

/**
 * The context of expressions about repository items: the item repository and type they
 * narrow to (none here), and the bean the comparison operators are chosen for.
 */
public class TargetingExpressionContext extends ExpressionContext
{
  String mItemRepository;
  String mItemType;
  DynamicBeanInfo mOperatorBeanInfo;

  /** The repository the context narrows items to, or null. */
  public String getItemRepository() {
    return mItemRepository;
  }

  /** The item type the context narrows items to, or null. */
  public String getItemType() {
    return mItemType;
  }

  /** Sets the bean whose property types decide the comparison operators offered. */
  public void setSupportedOperatorsFromBeanInfo(DynamicBeanInfo pBeanInfo) {
    mOperatorBeanInfo = pBeanInfo;
  }
}
