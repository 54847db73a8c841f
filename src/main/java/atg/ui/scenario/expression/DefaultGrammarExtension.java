/*
 * Supplies the scenario grammar extension by handing a grammar template name straight to the
 * process grammar extension; it adds no behavior of its own.
 */
package atg.ui.scenario.expression;

import atg.ui.process.expression.DefaultProcessExpressionGrammarExtension;

public class DefaultGrammarExtension extends DefaultProcessExpressionGrammarExtension
{

  //-------------------------------------
  // class members
  //-------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/expression/DefaultGrammarExtension.java#3 $$Change: 1174377 $";
  
  //-------------------------------------
  /**
   * Constructor.
   */
  public DefaultGrammarExtension(String pGrammarTemplateName)
  {
    // The name is not checked here; whatever value the caller gives, null included, goes to the
    // superclass unchanged.
    super(pGrammarTemplateName);
  }

  //-------------------------------------
}


//-------------------------------------
// end of DefaultGrammarExtension
//-------------------------------------
