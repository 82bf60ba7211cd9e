package lorviDex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that is a child of its holder in the data model, under id (empty: the field name),
 * with the given node flags.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Child {
	int flags() default 0;

	// An empty id falls back to the field name, so no child can have an empty id.
	String id() default "";
}
