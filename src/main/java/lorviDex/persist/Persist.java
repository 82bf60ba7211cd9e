package lorviDex.persist;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field whose value is saved with the channel or console state. The key names the
 * entry in the saved data (empty: the field name); the flags select the groups of state the
 * field belongs to, as a bit mask.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Persist {
    String key() default "";

    /**
     * With the default 0, no group bit is set in the mask.
     */
    int flags() default 0;
}
