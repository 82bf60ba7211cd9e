package lorviDex.aky;

import lorviDex.akz.Handlers;
import lorviDex.akz.MethodHandler;
import lorviDex.reflect.MethodLookup;
import lorviDex.reflect.MethodPair;
import lorviDex.observe.Property;

import java.lang.invoke.MethodHandleInfo;
import java.lang.invoke.SerializedLambda;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A fluent builder for creating {@link Route} instances. It provides a clean API to define
 * a route's path and associate it with a handler.
 */
public final class RouteBuilder {

    /**
     * The router instance to which the built route will be added.
     */
    private final Router router;
    /**
     * The HTTP method this builder is configured for (e.g., "GET", "POST").
     */
    private final String httpMethod;
    /**
     * The path pattern for the route (e.g., "/user/{[0-9]+: id}").
     * This field is public to allow it to be set directly by the user of the builder.
     */
    public String path;

    public Property<?> sink;

    /**
     * Constructs a new RouteBuilder. It is typically obtained through the
     * {@link Router}'s `get()` and `post()` methods.
     *
     * @param router The parent Router instance.
     * @param type   The HTTP method for the routes to be built.
     */
    public RouteBuilder(Router router, String type) {
        this.router = router;
        this.httpMethod = type;
    }

    /**
     * Builds and registers a new route using the provided handler.
     * This method uses reflection to inspect the lambda to find the underlying
     * controller method.
     *
     * @param handler The serializable lambda expression to handle requests for this route.
     * @return The newly created {@link Route} instance.
     */
    public final Route build(Handlers.SerializableHandler handler) {

        MethodPair target;
        MethodHandler methodHandler;
        try {

            // The compiler adds writeReplace only to serializable lambdas, which is why handlers
            // must extend SerializableHandler.
            Method replace = handler.getClass().getDeclaredMethod("writeReplace");
            replace.setAccessible(true);

            var sLambda = (SerializedLambda) replace.invoke(handler);

            // the functional method in a functional interface
            var readMethod = MethodLookup.findMethod(handler.getClass(), sLambda.getFunctionalInterfaceMethodName(),
                    sLambda.getFunctionalInterfaceMethodSignature());
            // The functional method is looked up on the lambda's own class by interface name and
            // signature; if the lookup returns null, the pair holds a null read method.
            if (readMethod != null) readMethod.setAccessible(true);
            // the implementation method behind the lambda, e.g. a synthetic <lambda$...> method
            var byLambdaClass = sLambda.getImplClass();
            var lambdaMethodName = sLambda.getImplMethodName();
            var lambdaMethodSig = sLambda.getImplMethodSignature();
            // getImplClass uses slash-separated internal names such as "a/b/C", which
            // Class.forName needs dotted.
            var writeMethod = MethodLookup.findMethod(Class.forName(byLambdaClass.replace('/', '.')),
                    lambdaMethodName, lambdaMethodSig);

            if (writeMethod != null) writeMethod.setAccessible(true);

            /*
             * REF_invokeInterface = 9: Used when the lambda targets an interface method.
             * REF_invokeVirtual = 5: Used when the lambda targets a virtual method of a class instance.
             * REF_invokeSpecial = 7: Used when the lambda targets a non-virtual method (e.g., private, super).
             * REF_invokeStatic = 6: Used when the lambda targets a static method.
             */
            // A static method reference is invoked directly; otherwise the functional method is invoked on the lambda
            if(sLambda.getImplMethodKind() == MethodHandleInfo.REF_invokeStatic && !sLambda.getImplMethodName().startsWith("lambda$"))
                target = new MethodPair(writeMethod, writeMethod, null);
            else target = new MethodPair(readMethod, writeMethod, handler);

            // call before constructing a route
            methodHandler = new MethodHandler(target);
            // Parameters must be bound before the route is built so that the handler knows its
            // body type and path arguments.
            methodHandler.bindParameters();

        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException |
                 ClassNotFoundException ex) {
            throw new RuntimeException(ex);
        }

        var route = new Route(httpMethod, path, methodHandler, target);
        // The sink is set after construction but before addRoute, because addRoute checks it to
        // subscribe the listener.
        route.sink = sink;

        router.addRoute(route);
        return route;
    }

    // Typed forms so that method references pick their handler interface by parameter count.

    public final Route build(Handlers.Handler0 handler) {
        return build((Handlers.SerializableHandler) handler);
    }

    public final <T> Route build(Handlers.Handler1<T> handler) {
        return build((Handlers.SerializableHandler) handler);
    }

    public final <T, V> Route build(Handlers.Handler2<T, V> handler) {
        return build((Handlers.SerializableHandler) handler);
    }

    public final <T, V, M> Route build(Handlers.Handler3<T, V, M> handler) {
        return build((Handlers.SerializableHandler) handler);
    }
}
