package lorviDex.aky;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface QueryParam {

    /**
     * The name of the path parameter whose captured value is passed to the annotated
     * handler parameter. In a path template such as {@code "{[0-9]+: id}"} the name is {@code id}.
     */
    String name();
}
