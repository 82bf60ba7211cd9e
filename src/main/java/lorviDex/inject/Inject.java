package lorviDex.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field whose contents are filled from outside the class (e.g. the instances of a
 * service registry, which are put in by register calls).
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD})
public @interface Inject {
}
