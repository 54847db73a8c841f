package atg.ui.process.expression;

import atg.xcl.Xcl;
import atg.xcl.XclTemplate;

//----------------------------------------------------------------------
// class DefaultProcessExpressionGrammarExtension
//----------------------------------------------------------------------

/**
 * <p>The default implementation of ProcessExpressionGrammarExtension.
 * It can add an XCL grammar template to the grammar.
 *
 */

public class DefaultProcessExpressionGrammarExtension
  implements ProcessExpressionGrammarExtension {

  //-------------------------------------
  // class members
  //-------------------------------------

  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/process/expression/DefaultProcessExpressionGrammarExtension.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // member variables
  //-------------------------------------

  XclTemplate mExpressionGrammarTemplate;
  
  //-------------------------------------
  /**
   * Default constructor.
   */
  public DefaultProcessExpressionGrammarExtension () {
  }

  //-------------------------------------
  /**
   * Creates a DefaultProcessExpressionGrammarExtension with the
   * given expression parsing XCL template name.
   *
   * @param pGrammarTemplateName the name of the XCL template resource
   * to load for parsing
   */
  public DefaultProcessExpressionGrammarExtension (String pGrammarTemplateName) {
    // The template is looked up once, here; if the lookup yields null, prepareExtendedGrammar adds
    // nothing.
    mExpressionGrammarTemplate = Xcl.getTemplate (pGrammarTemplateName);
  }

  //-------------------------------------
  /**
   * Called by the process expression grammar when the grammar
   * extension should prepare XMLConstruct class objects and
   * XMLConstruct handles for parsing.
   *
   * @param pGrammar the object which needs the grammar extensions
   */
  public void prepareExtendedGrammar (ProcessExpressionGrammar pGrammar) {
    // Instances made with the default constructor have no template, so they leave the grammar
    // unchanged.
    if (mExpressionGrammarTemplate != null) {
      // The template's constructs are built into the grammar's own context during the prepare
      // phase, ahead of completeExtendedGrammar, which does nothing in this class.
      mExpressionGrammarTemplate.buildContext (pGrammar.getContext());
    }
  }

  //-------------------------------------
  /**
   * Called by the process expression grammar when the grammar
   * extension should register XMLConstruct class objects and
   * XMLConstruct handles with the expression grammar.
   * <p>
   * This method is called after prepareExtendedGrammar.
   *
   * @param pGrammar the object which needs the grammar extensions
   */
  public void completeExtendedGrammar (ProcessExpressionGrammar pGrammar) {
  }

  //-------------------------------------

}

//----------------------------------------------------------------------
// class DefaultProcessExpressionGrammarExtension
//----------------------------------------------------------------------
