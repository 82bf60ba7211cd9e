/*
 * Runtime-retained, documented annotation for types that carries one string value, readable
 * through reflection.
 */
package lorviDex.meta2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Label {

    String value();
}
