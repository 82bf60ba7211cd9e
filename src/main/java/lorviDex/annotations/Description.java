package lorviDex.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the entry a settings field is stored under (value); a deprecated entry is still read
 * from old settings but no longer written.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Description {
	String value();

	boolean deprecated() default false;
}
