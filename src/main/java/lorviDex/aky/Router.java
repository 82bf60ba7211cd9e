package lorviDex.aky;

import lorviDex.web.HttpException;
import lorviDex.web.WebServer;
import lorviDex.middleware.CorsFilter;
import lorviDex.middleware.FilterRegistry;
import lorviDex.http2.Request;
import lorviDex.http2.Response;
import lorviDex.http2.WsRequest;
import lorviDex.akz.Handler;
import lorviDex.akz.Handlers;
import lorviDex.logging.LogBroadcaster;
import lorviDex.observe.Property;
import lorviDex.devson.DevsonException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.dranevik.protocols.web.ws.WsRequestPacket;

public final class Router implements ErrorMapper {

    /**
     * The registered routes, in registration order.
     */
    public final List<Route> routes = new ArrayList<>();
    // filters applied around every handler
    private final FilterRegistry mapper = new FilterRegistry();
    private final SocketProvider source;
    /**
     * Defaults to this router, so mapError below applies unless the public field is replaced.
     */
    public ErrorMapper errorMapper = this;

    /**
     * Constructs a new Router instance.
     *
     * @param source The component that will provide access to
     *               active WebSocket sessions.
     */
    public Router(WebServer source) {
        this.source = source;
    }

    /**
     * Adds a route to the router's main routing table. If the route has an associated
     * {@link Property}, it also subscribes to data changes and triggers a WebSocket broadcast.
     *
     * @param route The route to add.
     */
    public final void addRoute(Route route) {
        this.routes.add(route);

        if (route.sink != null) {
            // This is a reactive route
            route.sink.addListener((newValue, origin) -> {
                // A null new value triggers no push.
                if (newValue == null) return;

                var r = route;
                Router router = this;
                // Create a "fake" request packet that represents this push event
                var requestPacket = new WsRequestPacket();
                // A synthetic request carries the route's path template as its URI. It matches
                // this route only when that template matches itself, for example a static path.
                requestPacket.path = r.path;
                requestPacket.method = r.method;

                // No client is attached yet; each socket is set as the adapter in the loop below.
                var request = new WsRequest(null, requestPacket); // pure context
                // Invoke the route's dispatch mechanism to generate the response payload
                Response response = router.dispatch(request);

                // Now, broadcast this single response to all subscribed clients
                for (var socket : router.source.getSockets()) {
                    if (socket == null) continue;
                    try {
                        // The request object is reused across sockets, so this loop depends on
                        // running sequentially.
                        request.session = socket; // set client and send its response
                        request.send(response);
                    } catch (IOException | DevsonException e) {
                        // A failed send is logged and the loop continues with the remaining
                        // sockets.
                        LogBroadcaster.error("Router", "Could not send response: " + e.getMessage());
                    }
                }
            });
        }
    }

    public final void addOptionsRoute() {
        // Every call adds another CorsFilter, so calling this twice applies the filter twice.
        mapper.filters.add(new CorsFilter());
        var builder = new RouteBuilder(this, "OPTIONS");
        // ".*" matches any URI, so this route answers every OPTIONS request, including ones a
        // later route could match.
        builder.path = "{.*: any}";
        // The cast picks Handler0 so the lambda is serializable and its one parameter is the
        // request.
        builder.build((Handlers.Handler0) req -> req.newResponse().json((Object) null));
    }

    /**
     * Creates a new {@link RouteBuilder} for POST routes.
     *
     * @return A new builder instance.
     */
    public final RouteBuilder post() {
        return new RouteBuilder(this, "POST");
    }

    /**
     * Creates a new {@link RouteBuilder} for GET routes.
     *
     * @return A new builder instance.
     */
    public final RouteBuilder get() {
        return new RouteBuilder(this, "GET");
    }

    /**
     * Iterates over the registered routes in the order in which they were registered until a route
     * is found that matches the request; otherwise a "Not found" handler is used.
     * The handler is wrapped by the filters of the {@link FilterRegistry}. If it throws, the
     * error mapper's handler, wrapped the same way, produces the response. Request attributes are modified.
     *
     * @return the response produced for the request.
     */
    public final Response dispatch(Request request) {
        Handler handler = null;
        // The first match wins, so register more specific routes before broad patterns such as
        // "{.*: any}".
        for (Route route : routes)
            if (route.matches(request)) {
                handler = route;
                break;
            }

        if (handler == null)
            handler = i -> {
                // The response created on the request is dropped; the 404 comes from a separate
                // Response object.
                request.newResponse();
                Response response = new Response().error("Not found");
                response.status = HttpURLConnection.HTTP_NOT_FOUND;
                return response;
            };

        try {

            return mapper.chain(handler).handle(request);

        } catch (Throwable error) {

            // The error handler runs through the same filters, so filters such as CORS also apply
            // to error responses. An exception thrown here is not caught.
            return mapper.chain(errorMapper.mapError(error)).handle(request);

        }
    }

    /**
     * Default error mapper
     * Implementor can handle mappings depending on the type of throwable.
     *
     * @return a {@link RouteFailure} for the given error.
     */
    @Override
    public final Handler mapError(Throwable error) {
        return new RouteFailure(error);
    }

    /**
     * A simple error handler that maps an exception to an error response.
     * Exceptions that are not mapped to more specific status codes are logged and
     * reported as a server error.
     */
    public static class RouteFailure implements Handler {

        protected final Throwable cause;

        /**
         * Constructs a failure handler that will handle the given throwable.
         *
         * @param cause The exception that occurred during route processing.
         */
        public RouteFailure(Throwable cause) {
            this.cause = cause;
        }

        /**
         * Handles the failure by creating an error response. A wrapping {@link RuntimeException}
         * is unwrapped to its cause.
         *
         * @param request The request that resulted in the failure.
         * @return The status of an {@link HttpException}, 400 for a {@link DevsonException},
         * otherwise a 500 Internal Server Error response.
         */
        @Override
        public Response handle(Request request) {
            var res = request.newResponse();

            Throwable cause = this.cause;

            // Only one level of wrapping is removed, covering the RuntimeException wrappers made
            // by MethodHandler and JsonBody.
            if (this.cause instanceof RuntimeException) {
                if (this.cause.getCause() != null)
                    cause = this.cause.getCause();
            }

            if (cause instanceof HttpException) {

                res.error(cause.getMessage());
                res.status = ((HttpException) cause).getStatusCode();

            } else if (cause instanceof DevsonException) {

                res.error(((DevsonException) cause).getMessage());
                res.status = HttpURLConnection.HTTP_BAD_REQUEST;

            } else {

                // Only unexpected errors are logged; HTTP and decoding errors are treated as
                // client outcomes.
                printError(cause);
                res.error("Server error: " + cause.getMessage());
                res.status = HttpURLConnection.HTTP_INTERNAL_ERROR;
            }

            return res;
        }

        protected void printError(Throwable cause) {
            cause.printStackTrace();
        }
    }

}
