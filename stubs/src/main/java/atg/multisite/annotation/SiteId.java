// Stand-in for the platform annotation atg.multisite.annotation.SiteId: marks the property of a message bean that holds its site id.
package atg.multisite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the getter of a message bean's site id property.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.FIELD })
public @interface SiteId
{
  /** The path of the component that provides the site id. */
  String value() default "";
}
