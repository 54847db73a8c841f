// Stand-in for the platform class atg.ui.expreditor.targeting.ComponentChoiceExpression: the choice of a server component.
package atg.ui.expreditor.targeting;

import atg.ui.component.model.ComponentTreeObject;
import atg.ui.expreditor.ChoiceExpression;
import atg.ui.expreditor.Expression;
import atg.ui.expreditor.InvalidTokenExpression;
import atg.ui.expreditor.TokenConstruct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Chooses one of the components getComponentList gives that validateComponent accepts: a
 * choice is a token shown as the component's name whose value is its path. Without any, the
 * only choice is the invalid token INVALID_TOKEN.
 */
public class ComponentChoiceExpression extends ChoiceExpression
{
  /** The construct of the token that stands where there is no component to choose. */
  public static final TokenConstruct INVALID_TOKEN = new TokenConstruct();
  static {
    INVALID_TOKEN.setDescription("(no components)");
    INVALID_TOKEN.setExpressionClass(InvalidTokenExpression.class);
  }

  public void initialize() {
    super.initialize();
    List<Expression> tokens = new ArrayList<>();
    for (Object item : getComponentList()) {
      ComponentTreeObject component = (ComponentTreeObject) item;
      if (validateComponent(component)) {
        TokenConstruct token = new TokenConstruct(component.getPathname());
        token.setDescription(component.getName());
        tokens.add(token.createExpression(getContext()));
      }
    }
    if (tokens.isEmpty())
      tokens.add(INVALID_TOKEN.createExpression(getContext()));
    setElements(tokens.toArray(new Expression[0]));
  }

  /** True if a component may be chosen; all may by default. */
  protected boolean validateComponent(ComponentTreeObject pComponent) {
    return true;
  }

  /** The components to choose from; none by default. */
  protected List getComponentList() {
    return Collections.EMPTY_LIST;
  }
}
