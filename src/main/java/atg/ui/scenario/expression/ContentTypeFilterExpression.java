package atg.ui.scenario.expression;

import atg.ui.expreditor.ChoiceExpression;
import atg.ui.process.expression.ProcessExpressionContext;

/**
 * A ChoiceExpression that clears the context's item type when there is no
 * current choice or the content filter is chosen.
 */
public class ContentTypeFilterExpression extends ChoiceExpression
{
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/expression/ContentTypeFilterExpression.java#3 $$Change: 1174377 $";

  public ContentTypeFilterExpression()
  {
    super();
  }

  @Override
  public void initialize() {
    super.initialize();
    // Runs after super.initialize so that the check sees the initial choice.
    updateItemType();
  }

  @Override
  public void setChoiceIndex(int i) {
    // Every choice change is re-checked. Choosing anything other than the content filter leaves
    // the item type as it was; it is never restored here.
    super.setChoiceIndex(i);
    updateItemType();
  }

  /**
   * Clear the item type if there is no current choice or the current choice
   * is the content filter.
   */
  private void updateItemType() {
    if(getCurrentChoice() == null || "content-filter".equals(getCurrentChoice().getConstruct().getName()))
    {
      ((ProcessExpressionContext)getContext()).setItemType(null);
    }
  }
}
