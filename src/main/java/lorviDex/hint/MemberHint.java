/*
 * Runtime-visible, deprecated marker annotation without elements, allowed on fields and methods.
 */
package lorviDex.hint;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
@Deprecated
public @interface MemberHint
{
}
