package lorviDex.persist;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field whose parameter is stored with the channel under key; size is the number of
 * entries of an array field, 0 for a single value.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Stored {
	// key must always be given. A size of 0 marks a single value, not an empty array.
	String key();

	int size() default 0;
}
