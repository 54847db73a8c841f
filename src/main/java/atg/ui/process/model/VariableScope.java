package atg.ui.process.model;

import atg.ui.process.expression.VariableDeclaration;

import java.util.Enumeration;
import java.util.Vector;

/**
 *  A persistent lookup map of variable declarations for a local scope.
 *  Each scope holds at most one declaration and a link to the previous scope.
 */
public class VariableScope {
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/process/model/VariableScope.java#3 $$Change: 1174377 $";
  /** **************** MEMBERS ********************************************** */

  /**
   *  Can be null, indicating that this is the head.
   */
  VariableScope mPreviousScope;

  /**
   *  A single declaration, or null.
   */
  VariableDeclaration mDeclaration;

  /**
   *  The declaration vector is a flattened, cached list of all the declarations
   *  that are reachable from this scope.
   */
  Vector mDeclarationVector;

  /** **************** CONSTRUCTORS ***************************************** */

  /** Creates an empty scope. */
  public VariableScope ()
  {
  }

  /**
   *  Creates a scope that adds a declaration to a previous scope.
   *  Existing scopes are not modified when new scopes are created.
   */
  private VariableScope (
    VariableScope pPreviousScope,
    VariableDeclaration pDeclaration)
  {
    // Scopes form a chain back to the head. The cached declaration vector relies on these two
    // fields not changing after construction.
    mPreviousScope = pPreviousScope;
    mDeclaration = pDeclaration;
  }

  /** **************** METHODS ********************************************** */
  /**
   *  Enumerate over all declarations in this scope.
   */
  public Enumeration declarations ()
  {
    return getDeclarationVector().elements();
  }

  /**
   *  Returns a scope that contains the declarations of this scope plus
   *  any declarations of the given parallel scope that this scope lacks.
   */
  public VariableScope withParallelScope (
    VariableScope pScope)
  {

    // iterate over the rhs's declarations, adding them to lhs as necessary

    VariableScope scope = this;
    // Only this scope's own declarations are checked, using equals. The other scope's missing
    // declarations are appended in its order, and this scope itself is returned when none are
    // missing.
    Vector dv = getDeclarationVector();
    Enumeration decls = pScope.declarations ();

    while (decls.hasMoreElements ())
    {
      VariableDeclaration decl =
        (VariableDeclaration)decls.nextElement ();

      if (!dv.contains (decl))
      {
        scope = scope.addDeclaration (decl);
      }
    }

    return scope;
  }

  /** **************** UTILITIES ******************************************** */

  /**
   *  Add a declaration.
   *
   *  @return A scope containing the new declaration.
   */
  public VariableScope addDeclaration (
    VariableDeclaration pDeclaration)
  {

    // Returns a new scope and leaves this one untouched, so a parallel branch keeps its own view.
    return new VariableScope (this, pDeclaration);
  }

  /**
   *  The declaration vector is a flattened, cached list of the declarations.
   */
  private Vector getDeclarationVector ()
  {

    // Built once on first use and never refreshed.
    if (mDeclarationVector == null)
    {
      mDeclarationVector = new Vector ();

      VariableScope scope = this;

      while (scope != null)
      {
        // Walking from newest to oldest and inserting at 0 leaves the vector oldest first. Adding
        // a, then b, to an empty scope gives [a, b].
        if (scope.mDeclaration != null)
          mDeclarationVector.insertElementAt (scope.mDeclaration, 0);

        scope = scope.mPreviousScope;
      }

    }

    return mDeclarationVector;
  }

}
