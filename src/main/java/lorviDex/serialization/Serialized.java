package lorviDex.serialization;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that is written when the console state is saved. Fields of a lower level are
 * written before those of a higher one.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Serialized {
    /**
     * Fields left at the default are written at level 1, after any level 0 fields.
     */
    int level() default 1;
}
