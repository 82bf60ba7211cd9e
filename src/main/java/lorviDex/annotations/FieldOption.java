/*
 * Runtime-retained field annotation carrying deprecated and optional flags, both false by default,
 * and a description that defaults to empty.
 */
package lorviDex.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface FieldOption {
	boolean deprecated() default false;
	boolean optional() default false;
	String description() default "";
}
