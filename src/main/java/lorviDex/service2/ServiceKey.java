/*
 * Marks a type with the key under which ServiceRegistry stores and finds its instance. The key is
 * visible at runtime and inherited by subclasses.
 */
package lorviDex.service2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface ServiceKey {
    String value();
}
