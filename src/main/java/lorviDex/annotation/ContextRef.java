package lorviDex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that keeps a reference to the context it was built in.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD})
public @interface ContextRef {
}
