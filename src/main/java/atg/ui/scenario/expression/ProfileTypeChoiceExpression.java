/*
 * Offers the views of the profile repository as profile type choices and checks where such a
 * choice may sit. The choices are rebuilt when the expression is initialized and on every property
 * change of its context: the default profile view comes first, then all its descendant views
 * sorted by name, or a single invalid token when no default view is found. Coercion runs validate
 * first, so a choice with under two options, a second profile type in one segment, or one under a
 * branch coerces to nothing.
 */
package atg.ui.scenario.expression;

import atg.ui.expreditor.ChoiceExpression;
import atg.ui.expreditor.Expression;
import atg.ui.expreditor.ExpressionChangeEvent;
import atg.ui.expreditor.ExpressionContext;
import atg.ui.expreditor.ExpressionType;
import atg.ui.expreditor.ExpressionValidationException;
import atg.ui.expreditor.InvalidTokenExpression;
import atg.ui.expreditor.TerminalExpression;
import atg.ui.expreditor.TokenConstruct;
import atg.ui.expreditor.ValidateableExpression;
import atg.ui.expreditor.targeting.TargetingExpressionContext;
import atg.ui.process.expression.ProcessExpressionContext;
import atg.ui.repository.model.RepositoryNode;
import atg.ui.repository.model.RepositoryViewNode;
import atg.ui.scenario.common.ScenarioResources;
import atg.ui.scenario.model.ScenarioSegmentNode;
import atg.ui.seqeditor.model.BranchNode;
import atg.ui.seqeditor.model.expression.ExpressionNode;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.tree.TreeNode;

/**
 * Shows the user a list of choices for the profile type.
 */
public class ProfileTypeChoiceExpression extends ChoiceExpression
  implements PropertyChangeListener, ValidateableExpression
{
  // ---------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/expression/ProfileTypeChoiceExpression.java#3 $$Change: 1174377 $";
  
  // ---------------------------------------
  // class constants and variables
  // ---------------------------------------
  static TokenConstruct INVALID_TOKEN = new TokenConstruct();
  static {
    // Used as the only choice when no default profile view is found; its description is a
    // localized message and it builds an InvalidTokenExpression.
    INVALID_TOKEN.setDescription( ScenarioResources.getString( "noProfileTypesDefined" ) );
    INVALID_TOKEN.setExpressionClass( InvalidTokenExpression.class );
  }
  // ---------------------------------------
  // methods
  // ---------------------------------------

  /**
   * Set the expression context
   * @param pCtx the expression context
   */
  public void setContext(ExpressionContext pCtx) {
    super.setContext(pCtx);

    TargetingExpressionContext ctx = (TargetingExpressionContext)pCtx;
    // Registering here ties refreshes to the context, since each property change it fires rebuilds
    // the choices; the cast requires a TargetingExpressionContext.
    ctx.addPropertyChangeListener(this);
  }
    
  public void initialize() {
    super.initialize();
    // The profile types are loaded only after the superclass has initialized, replacing the
    // element list with the current views.
    refreshProfileTypes();
  }

  /**
   * If the expression tree is valid, then forward the call to the superclass.
   * Otherwise, return null.
   */
  public ExpressionType coerceType(ExpressionType pType) {
    try {    
      // validate reports problems by throwing; any failure makes this method return null, so the
      // expression coerces to no type at all.
      validate();
    }
    catch(ExpressionValidationException e) {
      return null;
    }
    return super.coerceType(pType);
  }

  public String getCurrentProfileType()
  {
    // Index 0 holds the default profile view, so choosing it, or having no choice at all, returns
    // null; index 2, for example, returns the value of the second descendant view in sorted order.
    if (getChoiceIndex() > 0) {
      return (String)((TerminalExpression)getCurrentChoice()).getValue();
    } else {
      return null;
    }
  }

  // ---------------------------------------
  // utility methods
  // ---------------------------------------

  protected void refreshProfileTypes()
  {

    List tokens = new ArrayList();

    ProcessExpressionContext ctx = (ProcessExpressionContext)getContext();
    // Null when there is no context, no default profile type name, or no profile repository, or
    // when no top-level view has that name.
    RepositoryViewNode defaultView = findDefaultProfileView(ctx);

    if (defaultView != null) {
      // depth-first search on the view tree to find all the repository views
      List viewList = new ArrayList();
      // Collects descendants only; the default view itself is inserted at the front after sorting,
      // so it never takes part in the sort.
      findProfileViews(defaultView, viewList);
      // sort them
      Collections.sort(viewList, new Comparator() {
          public static final String CLASS_VERSION =
            "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/expression/ProfileTypeChoiceExpression.java#3 $$Change: 1174377 $";

          // Orders by display name, falling back to the internal name when a view has none,
          // ignoring case, so "guest" sorts before "Member".
          public int compare(Object o1, Object o2) {
            RepositoryViewNode view1 = (RepositoryViewNode)o1;
            String name1 = view1.getDisplayName();
            if (name1 == null) {
              name1 = view1.getName();
            }
            
            RepositoryViewNode view2 = (RepositoryViewNode)o2;
            String name2 = view2.getDisplayName();
            if (name2 == null) {
              name2 = view2.getName();
            }
            return name1.compareToIgnoreCase(name2);
          }
        });
      // take care of the default view.  put it first!
      viewList.add(0, defaultView);
      
      Iterator i = viewList.iterator();
      while (i.hasNext()) {
        RepositoryViewNode view = (RepositoryViewNode)i.next();
        String name = view.getName();
        // Each token is named after the view, while its description shows the display name when
        // there is one and the name otherwise.
        TokenConstruct tc = new TokenConstruct(name);
        String displayName = view.getDisplayName();
        tc.setDescription( (displayName != null) ? displayName: name );
        tokens.add( tc.createExpression( getContext() ) );
      }
    } else {
      tokens.add( INVALID_TOKEN.createExpression( getContext() ) );
    }
    
    // All elements are replaced at once, and listeners are then told the expression changed.
    setElements((Expression[])tokens.toArray(new Expression[tokens.size()]));
    fireExpressionChanged(new ExpressionChangeEvent(this, this, 0));
  }

  /** Given an expression context, returns the default profile view */
  private static RepositoryViewNode findDefaultProfileView(
    ProcessExpressionContext pCtx)
  {
    if (pCtx == null) {
      return null;
    }

    // Each lookup step returns null early: no default type name, then no profile repository.
    String defaultProfileTypeName = pCtx.getRepositoryClient().getDefaultProfileType();
    if (defaultProfileTypeName == null) {
      return null;
    }

    RepositoryNode repository =
      pCtx.getRepositoryClient().getProfileRepository();
    if (repository == null) {
      return null;
    }

    RepositoryViewNode[] views = repository.getViews();
    // Only the repository's top-level views are searched, by exact, case-sensitive name; the first
    // match is returned.
    for (int i = 0; i < views.length; i++) {
      String name = views[i].getName();
      if (name != null && name.equals(defaultProfileTypeName)) {
        return views[i];
      }
    }

    return null;
  }

  /**
   * Finds all the descendent views of a view (not including itself)
   *
   * @param pView look for all descendent views of this view
   * @param pViewList the list to add the RepositoryViewNodes to
   */
  private static void findProfileViews(RepositoryViewNode pView,
                                       List pViewList)
  {
    RepositoryViewNode[] views = pView.getViews();
    // A null array ends the recursion; an empty array ends it as well, since the loop then does
    // nothing.
    if (views == null) {
      // bottom case: no descendent views
      return;
    }
    // for each view
    for (int i = 0; i < views.length; i++) {
      // Pre-order walk: each child is added before its own descendants, giving for example A, A1,
      // A2, B.
      pViewList.add(views[i]);
      findProfileViews(views[i], pViewList);
    }
    
    return;
  }
  
  // ---------------------------------------
  
  public void propertyChange(PropertyChangeEvent evt) {
    // Any property change of the context, whatever its name, triggers a full rebuild of the
    // choices.
    refreshProfileTypes();
  }

  // ---------------------------------------

  public void validate() throws ExpressionValidationException {
    ExpressionNode node =
        ((ProcessExpressionContext)getContext()).getProcessExpressionNode();
    TreeNode parentNode = node.getParent();
    
    // One element or none means only the default view or the invalid token is present, so there is
    // no real choice between types.
    if (getNumElements() <= 1) {
      throw new ExpressionValidationException( ScenarioResources.getString( "noMultiProfileTypes" ) );
    }

    // A segment may record one profile type expression node; if it records a different node than
    // this one, validation fails. Parents that are neither segments nor branches pass.
    if (parentNode instanceof ScenarioSegmentNode) {
      // If this expression is at the segment level, there can only be one.
      ExpressionNode expNode =
        ((ScenarioSegmentNode)parentNode).getProfileTypeExpressionNode();
      if(expNode != null &&
         expNode != node) {
        throw new ExpressionValidationException( ScenarioResources.getString( "noExtraProfileTypeElements" ) );
      }
    }
    else if (parentNode instanceof BranchNode) {
      // This expression doesn't work on a branch
      throw new ExpressionValidationException( ScenarioResources.getString( "noProfileTypeOnBranch" ) );
    }
  }
}
