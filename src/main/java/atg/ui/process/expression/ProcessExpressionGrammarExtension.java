package atg.ui.process.expression;

/**
 * Adds constructs to a process expression grammar. The grammar calls prepareExtendedGrammar
 * of each extension after building its own template, then makes its event constructs, then
 * calls completeExtendedGrammar of each extension.
 */
public interface ProcessExpressionGrammarExtension
{
  /** Builds the extension's constructs into the grammar's context. */
  public void prepareExtendedGrammar(ProcessExpressionGrammar pGrammar);

  /** Registers the extension's constructs with the grammar's constructs. */
  public void completeExtendedGrammar(ProcessExpressionGrammar pGrammar);
}
