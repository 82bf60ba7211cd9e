package lorviDex.persist;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field whose value is saved with the console state, under key (empty: the field name);
 * mode selects the group of state it is saved with, as in {@link Persist#flags()}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Persisted {
	String key() default "";

	// The default is 0. It is read as a bit mask of groups, like Persist's flags.
	int mode() default 0;
}
