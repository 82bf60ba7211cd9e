package lorviDex.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Position of a field among the indexed blocks of its holder (0 when not given).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Index {
	// An unset index and an explicit 0 cannot be told apart.
	int index() default 0;
}
