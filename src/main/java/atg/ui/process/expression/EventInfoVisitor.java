package atg.ui.process.expression;

import atg.ui.expreditor.ChoiceExpression;
import atg.ui.expreditor.DefaultExpressionVisitor;
import atg.ui.expreditor.Expression;
import atg.ui.expreditor.SequenceExpression;
import atg.ui.expreditor.TerminalExpression;
import atg.ui.expreditor.targeting.ItemDescriptorChoiceExpression;
import atg.ui.process.model.EventScope;

/**
 * <p>This class is an <code>ExpressionVisitor</code> that searches for
 * event information in the current selection for an 
 * <code>EventChoiceExpression</code>.
 *
 * @see EventChoiceExpression
 * @see EventScope
 */

public class EventInfoVisitor 
  extends DefaultExpressionVisitor {
  
  /** The version number of this class. */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/process/expression/EventInfoVisitor.java#3 $$Change: 1174377 $";
  
  /** The current event scope. */
  private EventScope mScope;

  /**
   * <p>Constructs an <code>EventInfoVisitor</code>.
   *
   * @param pScope an initial event scope to build upon
   */
  public EventInfoVisitor (EventScope pScope) {
    // Each narrowing assigns the returned scope back to mScope, so getEventScope gives the result
    // of the last node checked.
    mScope = pScope;
  }

  /**
   * <p>Returns the new event scope built by the visitor.
   *
   * @return the event scope built by the visitor
   */
  public EventScope getEventScope () { return mScope; }

  /**
   * <p>Visits a <code>TerminalExpression</code>, checking the
   * current event information.
   *
   * @param pExp the expression to visit
   * @param pContext the visit context object passed to this method
   *  <dt> <dd> we ignore the context information
   * @return <code>true</code>
   */
  public boolean visit (TerminalExpression pExp, Object pContext) {
    checkForEventInfo(pExp);
    // Terminals are checked like any other node; the walk is always allowed to continue.
    return true;
  }

  /**
   * <p>Visits the <code>ChoiceExpression.</code>
   *
   * @param pExp the expression to visit
   * @param pContext the visit context object passed to this method
   *  <dt> <dd> we ignore the context information
   * @return the result of the default visit
   */
  public boolean visit (ChoiceExpression pExp, Object pContext) {
    // The choice is checked before the default visit, so its own information is applied ahead of
    // anything that visit reaches.
    checkForEventInfo(pExp);
    return super.visit(pExp, pContext);
  }

  /**
   * <p>Visits the <code>SequenceExpression.</code>
   *
   * @param pExp the expression to visit
   * @param pContext the visit context object passed to this method
   *  <dt> <dd> we ignore the context information
   * @return the result of the default visit
   */
  public boolean visit (SequenceExpression pExp, Object pContext) {
    // The sequence is checked before the default visit; an eventType found later replaces the
    // scope built here.
    checkForEventInfo(pExp);
    return super.visit(pExp, pContext);
  }

  /**
   * <p>Checks the given expression for embedded event information.
   *
   * @param pExp the expression to visit
   */
  private void checkForEventInfo (Expression pExp) {
    // the following two special cases locate otherwise untagged
    // expressions

    // check for a repository choice expression, for which we
    // can narrow the event scope by the current item repository
    if (pExp instanceof RepositoryChoiceExpression) {
      // Only one of the three branches applies to a node, so repository and item-descriptor
      // choices are never read for eventType attributes.
      RepositoryChoiceExpression rce = (RepositoryChoiceExpression) pExp;
      mScope = mScope.withItemRepository(rce.getRepositoryName());
    }
    // check for an item descriptor choice expression, for which we
    // can narrow the event scope by the current item type
    else if (pExp instanceof ItemDescriptorChoiceExpression) {
      ItemDescriptorChoiceExpression idce = (ItemDescriptorChoiceExpression) pExp;
      String itemType = idce.getItemDescriptorName();
      mScope = mScope.withItemType(itemType);
    }
    else {
      // Both attributes come from the grammar construct, not from the user's entry.
      String eventType = (String) 
	pExp.getConstruct().getAttribute("eventType");
      String eventContext = (String)
	pExp.getConstruct().getAttribute("eventContext");
      // An eventType starts a fresh scope, dropping any item repository or item type narrowed so
      // far. The flag is true only for eventContext "session" or "request"; a missing or other
      // value gives false.
      if (eventType != null) {
        mScope = new EventScope 
          (eventType, 
           "session".equals(eventContext) ||
           "request".equals(eventContext));
      }
    }
  }
}
