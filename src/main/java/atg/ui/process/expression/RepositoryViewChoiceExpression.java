/*
 * Fills a choice list with the views of the repository named by the construct's repositoryName
 * attribute, using a shared placeholder token when there is nothing to offer. After the choices
 * are built, it selects the repository's default view when that view is not already chosen;
 * otherwise it fires a change event.
 */
package atg.ui.process.expression;

import atg.ui.expreditor.ChoiceExpression;
import atg.ui.expreditor.Expression;
import atg.ui.expreditor.ExpressionChangeEvent;
import atg.ui.expreditor.ExpressionUtils;
import atg.ui.expreditor.InvalidTokenExpression;
import atg.ui.expreditor.TokenConstruct;
import atg.ui.expreditor.TokenExpression;
import atg.ui.repository.model.RepositoryClient;
import atg.ui.repository.model.RepositoryNode;
import atg.ui.repository.model.RepositoryViewNode;

/**
 * RepositoryViewChoiceExpression represents a reference to a named 
 * repository view.
 *
 */
public class RepositoryViewChoiceExpression extends ChoiceExpression
{

  // Our class version
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/process/expression/RepositoryViewChoiceExpression.java#3 $$Change: 1174377 $";

  public static final String REPOSITORY_NAME_ATTR = "repositoryName";

  /**
   * The shared placeholder is configured once in the static block, with a resource-bundle
   * description and InvalidTokenExpression as its expression class.
   */
  public static TokenConstruct INVALID_TOKEN = new TokenConstruct();

  static
  {
    INVALID_TOKEN.setDescription
      (ExpressionUtils.getExpressionResourceBundle().getString("noMatchingItemType"));
    INVALID_TOKEN.setExpressionClass 
      (InvalidTokenExpression.class);
  }

  /**
   * Overrides ChoiceExpression's initialize.
   */
  public void
    initialize()
  {
    super.initialize();
    
    RepositoryClient repositoryClient = 
      ((ProcessExpressionContext)getContext()).getRepositoryClient();
    String repositoryName = 
      (String)getConstruct().getAttribute(REPOSITORY_NAME_ATTR);

    RepositoryViewNode[] views = null;
    String defaultViewName = null;
    // If the attribute is absent or the repository is not found, views stays null and the
    // placeholder is used.
    if (repositoryName != null)
    {
      RepositoryNode rep = repositoryClient.getRepository(repositoryName);
      if (rep != null)
      {
        views = rep.getViews();
        defaultViewName = rep.getDefaultView();
      }
    }
    
    // Both a null and an empty view array lead to a single placeholder element.
    if ((views == null) || (views.length == 0))
    {
      setElements(new Expression[] {
        INVALID_TOKEN.createExpression(getContext())});
    }
    else
    {
      Expression[] tokens = new TokenExpression[views.length];
      int i, defaultIndex = -1;
      for (i = 0; i < views.length; i++)
      {
        String name = views[i].getName();
        TokenConstruct token = new TokenConstruct(name);
        token.setDescription(views[i].getDisplayName());
        tokens[i] = token.createExpression(getContext());
        // If several view names equal the default, the last one wins. If none match, defaultIndex
        // stays -1.
        if (name.equals(defaultViewName))
          defaultIndex = i;
      }

      setElements(tokens);
      // Example: views a, b and c with default b and current index 0 select index 1. With no
      // default, or when the default is already chosen, a change event with index 0 is fired
      // instead.
      if ((defaultIndex >= 0) && (defaultIndex != getChoiceIndex()))
      {
        setChoiceIndex(defaultIndex);
      }
      else
      {
        fireExpressionChanged
          (new ExpressionChangeEvent(this, this, 0));
      }
    }
  } // initialize
}
