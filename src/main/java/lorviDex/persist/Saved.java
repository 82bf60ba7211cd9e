package lorviDex.persist;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field saved under key; type tells how the value is written (0: as its own type).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Saved {
	// key has no default, so every use must name it.
	String key();

	int type() default 0;
}
