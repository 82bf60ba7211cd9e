/*
 * Second runtime-retained, inherited class marker, which reflection also finds on subclasses of an
 * annotated class.
 */
package lorviDex.annotations2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface InheritedMarkerB { }
