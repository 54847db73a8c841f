// Stand-in for the platform class atg.ui.expreditor.ClassType: the expression type of the values of a Java class.
package atg.ui.expreditor;

/**
 * The type of values of a class.
 */
public class ClassType extends ExpressionType
{
  Class mClass;

  /** Creates the type of a class. */
  public ClassType(Class pClass) {
    mClass = pClass;
  }
}
