// Stand-in for the platform annotation atg.repository.annotation.RepositoryItemProperty.
package atg.repository.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a bean property (on its getter) that holds the id of a repository item. configuration
 * names the component whose repositoryName and itemType properties say which repository and
 * item type.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface RepositoryItemProperty
{
  /** The path of the component naming the repository and item type. */
  String configuration();
}
