package lorviDex.serial;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an array field whose elements are written together as one named group (e.g. the main
 * sends of a channel under "main").
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Group {
	/** Name of the group. */
	String name();
}
