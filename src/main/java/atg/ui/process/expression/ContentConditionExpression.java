package atg.ui.process.expression;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicPropertyDescriptor;
import atg.repository.RepositoryItem;
import atg.ui.expreditor.ExpressionValidationException;
import atg.ui.expreditor.SequenceExpression;
import atg.ui.expreditor.TerminalSet;
import atg.ui.expreditor.ValidateableExpression;
import atg.ui.process.common.ProcessResources;

import java.beans.IntrospectionException;

/**
 * <p>This class represents expressions which are only valid in
 * the context of a current content item.
 */

public class ContentConditionExpression
  extends SequenceExpression
  implements ValidateableExpression {

  /** The version number of this class. */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/process/expression/ContentConditionExpression.java#3 $$Change: 1174377 $";

  /** Returns the set of leading terminals for this sequence. 
   * @return the set of leading terminals for this sequence. */
  public TerminalSet getLeadingTerminals () {
    // The check applies only when the construct has a checkForContentItem attribute; its value is
    // ignored, only its presence matters.
    if (getConstruct().getAttribute("checkForContentItem") != null &&
       !isContentItemInScope()) {
      // An empty terminal set keeps this sequence from being offered while no content item is in
      // scope.
      return new TerminalSet();
    }

    return super.getLeadingTerminals();
  }

  /** Validate this expression. */
  public void validate () throws ExpressionValidationException {
    // This is the same condition as getLeadingTerminals, so the expression fails validation
    // exactly when it would not be offered.
    if (getConstruct().getAttribute("checkForContentItem") != null &&
        !isContentItemInScope()) {
      throw new ExpressionValidationException
        (ProcessResources.getString("repositoryItemNotInScope"));
    }
  }

  /** Check to see if a repository item is in scope. 
   * @return <code>true</code> if a repository item is in scope;
   *  otherwise, returns <code>false</code>. */

  private boolean isContentItemInScope () {
    // get the context
    ProcessExpressionContext ctx = 
      (ProcessExpressionContext) getContext();

    try {
      // get the bean info for the event in scope
      DynamicBeanInfo info = ctx.getEventBeanInfo();

      // if we don't have bean info, return false
      if (info == null) return false;

      // The item property is looked up by the fixed name "item"; an event without it has no
      // content item.
      DynamicPropertyDescriptor dpd = 
        info.getPropertyDescriptor("item");

      // if we don't have a property descriptor, return false
      if (dpd == null) return false;

      // return true if the item property is a subclass of RepositoryItem
      return RepositoryItem.class.isAssignableFrom(dpd.getPropertyType());
    }
    catch (IntrospectionException exc) {
      // without the event bean info and its item property there is
      // no current content item
      return false;
    }
  }
}
