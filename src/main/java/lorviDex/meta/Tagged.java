package lorviDex.meta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field whose entries carry tags of their own, such as the parameter slots of an effect.
 * <p>
 * SOURCE retention: the marker is for readers of the code only and is dropped at compile time.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
public @interface Tagged {
}
