package lorviDex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Console parameter path of a field, or of the getter returning it, relative to its channel (e.g.
 * "dyn.thr"); size is the number of entries of an array field, numbered from 1 after the path, 0
 * for a single parameter.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface ParamPath {
	String path();

	// With size 4 the entries are numbered 1 to 4 after the path, not 0 to 3. A size of 0 means a
	// single parameter.
	int size() default 0;
}
