// Stand-in for the platform class atg.ui.expreditor.targeting.RegistryItemChoiceExpression: the choice of a registry item.
package atg.ui.expreditor.targeting;

import atg.service.registry.Descriptor;
import atg.ui.expreditor.ChoiceExpression;
import atg.ui.expreditor.Expression;
import atg.ui.expreditor.ExpressionUtils;
import atg.ui.expreditor.InvalidTokenExpression;
import atg.ui.expreditor.TokenConstruct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Chooses one of the registry items getItemList gives that validateItem accepts; a choice's
 * value is the item's id.
 */
public class RegistryItemChoiceExpression extends ChoiceExpression
{
  public void initialize() {
    super.initialize();
    List<Expression> tokens = new ArrayList<>();
    for (Object item : getItemList()) {
      Descriptor descriptor = (Descriptor) item;
      if (validateItem(descriptor)) {
        TokenConstruct token = new TokenConstruct(descriptor.getID());
        tokens.add(token.createExpression(getContext()));
      }
    }
    if (tokens.isEmpty()) {
      TokenConstruct none = new TokenConstruct();
      none.setDescription(ExpressionUtils.getExpressionResourceBundle().getString("noRegistryItems"));
      none.setExpressionClass(InvalidTokenExpression.class);
      tokens.add(none.createExpression(getContext()));
    }
    setElements(tokens.toArray(new Expression[0]));
  }

  /** True if an item may be chosen; all may by default. */
  protected boolean validateItem(Descriptor pDescriptor) {
    return true;
  }

  /** The items to choose from; none by default. */
  protected List getItemList() {
    return Collections.EMPTY_LIST;
  }

  /** The item of a name among getItemList's, or null. */
  protected Descriptor getItem(String pName) {
    for (Object item : getItemList()) {
      if (((Descriptor) item).getID().equals(pName))
        return (Descriptor) item;
    }
    return null;
  }
}
