/*
 * Middleware step that gets the request and the chain it may proceed along.
 */
package lorviDex.middleware;

import lorviDex.http2.Request;
import lorviDex.http2.Response;

public interface Filter {

	Response filter(Request request, FilterChain chain);

}
