package lorviDex.aky;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Retained at runtime so the annotation can be read by reflection. Empty path and method defaults
 * mean "not specified".
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Endpoint {

    /**
     * The URL path for this endpoint.
     */
    String path() default "";

    /**
     * The HTTP method (GET, POST, etc.).
     */
    String method() default "";

    /**
     * The expected request body type.
     */
    Class<?> type() default Object.class;

    /**
     * Assigns a custom name to a field.
     */
    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    @interface FieldName {
        /**
         * Overrides the name used for the annotated field.
         */
        String name();
    }
}
