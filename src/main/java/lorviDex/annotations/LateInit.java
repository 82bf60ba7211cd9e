package lorviDex.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that is set after construction (on attach or first use) rather than in the
 * constructor, so it may still be null before that.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD})
public @interface LateInit {
}
