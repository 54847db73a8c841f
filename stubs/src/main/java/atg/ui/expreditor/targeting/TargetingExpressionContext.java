// Stand-in for the platform class atg.ui.expreditor.targeting.TargetingExpressionContext: the context of targeting expressions over repository items.
package atg.ui.expreditor.targeting;

import atg.beans.DynamicBeanInfo;
import atg.ui.expreditor.ExpressionContext;

/**
 * The context of expressions about repository items: the item repository and type they narrow
 * to (null for none; a change is a property change of the context), and the bean the
 * comparison operators are chosen for.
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

  /** Sets the repository the context narrows items to. */
  public void setItemRepository(String pItemRepository) {
    String old = mItemRepository;
    mItemRepository = pItemRepository;
    firePropertyChange("itemRepository", old, pItemRepository);
  }

  /** The item type the context narrows items to, or null. */
  public String getItemType() {
    return mItemType;
  }

  /** Sets the item type the context narrows items to. */
  public void setItemType(String pItemType) {
    String old = mItemType;
    mItemType = pItemType;
    firePropertyChange("itemType", old, pItemType);
  }

  /** Sets the bean whose property types decide the comparison operators offered. */
  public void setSupportedOperatorsFromBeanInfo(DynamicBeanInfo pBeanInfo) {
    mOperatorBeanInfo = pBeanInfo;
  }
}
