package lorviDex.akz;

import lorviDex.http2.Request;
import lorviDex.http2.Response;

/**
 * A functional interface for an HTTP request handler.
 *
 * <p>This is the core interface for defining application logic. The HTTP pipeline
 * invokes the {@code handle} method to process a request and produce a response.
 * Implementations of this interface are often represented as lambda expressions.</p>
 *
 * <p>Instances of {@code Handler} are typically wrapped in a filter chain before
 * execution.</p>
 *
 * @see Response
 */
public interface Handler {

    /**
     * Handles an incoming request and returns a corresponding response.
     *
     * @param req The request to handle.
     * @return The response to be sent back to the client.
     */
    Response handle(Request req);
}
