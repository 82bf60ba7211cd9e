package lorviDex.akz;

import lorviDex.http2.Request;
import lorviDex.http2.Response;

import java.io.Serializable;

/**
 * Contains functional interfaces defining HTTP request handlers.
 *
 * <p>Handlers are typically used as lambda expressions, which allows for a concise
 * definition of the logic to be executed. These lambdas are serializable to enable
 * reflection-based inspection at runtime.</p>
 */
public final class Handlers {

    /**
     * A marker interface for all handlers that are serializable. This allows the
     * runtime to inspect the lambda's metadata using reflection.
     */
    public interface SerializableHandler extends Serializable {
    }

    /**
     * A handler that takes only the request and returns a {@link Response}.
     */
    @FunctionalInterface
    public interface Handler0 extends SerializableHandler {

        /**
         * For every Handler interface, the request is parameter 0 of the implementation method,
         * which MethodHandler relies on when filling argVals[0].
         */
        Response handle(Request req);
    }

    /**
     * A handler that accepts one argument of a general type besides the request.
     *
     * @param <T> The input type for the handler.
     */
    @FunctionalInterface
    public interface Handler1<T> extends SerializableHandler {

        Response handle(Request req, T first);
    }

    /**
     * A handler that accepts two arguments of general types besides the request. This can be used
     * for routes that require both a payload and a single path parameter.
     *
     * @param <T> The first input type for the handler.
     * @param <V> The second input type for the handler.
     */
    @FunctionalInterface
    public interface Handler2<T, V> extends SerializableHandler {

        Response handle(Request req, T first, V second);
    }

    /**
     * A handler that accepts three arguments of general types besides the request.
     *
     * @param <T> The first input type for the handler.
     * @param <V> The second input type for the handler.
     * @param <M> The third input type for the handler.
     */
    @FunctionalInterface
    public interface Handler3<T, V, M> extends SerializableHandler {

        /**
         * The generic types are erased, so argument kinds are decided by inspecting the
         * implementation method's parameters.
         */
        Response handle(Request req, T first, V second, M third);
    }

}
