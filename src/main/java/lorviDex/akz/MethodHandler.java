package lorviDex.akz;

import lorviDex.http2.Request;
import lorviDex.http2.Response;
import lorviDex.reflect.MethodPair;
import lorviDex.aky.QueryParam;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * A handler that invokes a specific target method using reflection.
 * This class is responsible for extracting arguments from the incoming
 * {@link Request} and passing them to the target method, then returning the
 * method's result as a {@link Response}.
 */
public final class MethodHandler implements Handler {

    /**
     * The Class of the argument which is populated from the request's body.
     * It is the type of the last parameter of the target method that has no {@link QueryParam} annotation.
     */
    public Class<?> targetClass;
    /**
     * Stores metadata for the target method, including its write method, read method,
     * and receiver instance.
     */
    private final MethodPair target;
    /**
     * A list to hold information about any arguments that are annotated with {@link QueryParam}.
     * This allows the handler to pre-process and marshal these specific arguments from the request context.
     */
    private final List<Argument> args = new ArrayList<>();
    /**
     * The index of the method parameter that will be populated by the request's body.
     * Only valid if {@code targetClass} is not null.
     */
    private int bodyIndex;

    /**
     * Constructs a new MethodHandler.
     *
     * @param target The {@link MethodPair} containing metadata about the method to be invoked.
     */
    public MethodHandler(MethodPair target) {
        this.target = target;
    }

    /**
     * Analyzes the target method's parameters using reflection to prepare for
     * argument marshalling. This method identifies query parameters and the main
     * payload argument.
     */
    public final void bindParameters() {

        var mParams = target.setMethod.getParameters();

        // With only the request parameter, there are no arguments to bind and targetClass stays
        // null.
        if(mParams.length < 2) return;

        // if parameters found, arg0 is excluded
        for(int i = 1; i < mParams.length; i ++){
            var param = mParams[i];
            var q = param.getAnnotation(QueryParam.class);
            if(q != null) {
                // Index i is the position in the implementation method. It matches the position in
                // argVals only when the read method takes the same parameters in the same order.
                var arg = new Argument(q.name(),  i);
                if (param.getType() == int.class || param.getType() == Integer.class) {
                    // Only int and Integer are converted; any other type receives the raw String,
                    // and a missing attribute passes null.
                    arg.converter = Integer::parseInt;
                }
                this.args.add(arg);
            }
            else {
                // will try to decode the payload into the last non-annotated argument
                this.bodyIndex = i;
                // A later non-annotated parameter overwrites an earlier one, so only the last is
                // filled and earlier ones stay null in argVals.
                targetClass = param.getType();
            }
        }
    }

    /**
     * Invokes the target method using reflection, passing in the request and any
     * marshalled arguments. It then returns the method's return value as a Response.
     *
     * @param request The incoming request.
     * @return The response from the invoked method.
     */
    @Override
    public final Response handle(Request request) {
        try {
            // first parameter is the request
            Object[] argVals = new Object[Math.max(1, target.setMethod.getParameterCount())];
            argVals[0] = request;

            if (targetClass != null) {
                try {
                    // adapt payload
                    argVals[bodyIndex] = request.adapt(targetClass);
                } catch (Throwable ex) {
                    // The wrapper keeps the decoding error as its cause so RouteFailure can map a
                    // DevsonException to 400.
                    throw new RuntimeException("Could not decode payload", ex);
                }
            }

            // annotated arguments are read from the request attributes
            for (var arg : args) {
                var value = (String) request.getAttributes().get(arg.name);
                // For an int parameter, a missing or non-numeric attribute makes parseInt throw,
                // which reaches the error mapper.
                argVals[arg.index] = arg.converter.apply(value);
            }

            // The result is returned back at execution chain to a client
            return (Response) target.getMethod.invoke(target.caller, argVals);

        } catch (InvocationTargetException ex) {
            var cause = ex.getCause();
            // Unchecked exceptions from the target method are rethrown unwrapped, so the error
            // mapper sees the original type.
            if (cause instanceof RuntimeException)
                throw (RuntimeException) cause;
            throw new RuntimeException(ex.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A helper class to hold information about a single method argument that needs
     * special handling, typically a path parameter.
     */
    final static class Argument {

        /**
         * The name of the request attribute holding the argument's value.
         */
        final String name;
        /**
         * The position (index) of this argument in the target method's parameter list.
         */
        final int index;
        /**
         * A function to convert a string value from the request into the required
         * Java type for the argument. Defaults to the identity function (String to String).
         */
        Function<String, Object> converter = i -> i;

        private Argument(String name, int index) {
            this.name = name;
            this.index = index;
        }
    }
}
