package lorviDex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that is shown to the outside (remote API, data model); key names it there (empty:
 * the field name) and kind gives the kind of entry (0: a plain value).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Exposed {
	int kind() default 0;

	// An empty key falls back to the field name, so no entry can be keyed by an empty name.
	String key() default "";
}
