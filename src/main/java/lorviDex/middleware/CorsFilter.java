/*
 * Adds CORS headers to each response that comes back through the chain, allowing any method and
 * header.
 */
package lorviDex.middleware;

import lorviDex.http2.Request;
import lorviDex.http2.Response;

public final class CorsFilter implements Filter {

	private final String allowedOrigin;

	public CorsFilter() {
		this("*");
	}

	private CorsFilter(String origin) {
		this.allowedOrigin = origin;
	}

	@Override
	public final Response filter(final Request request, final FilterChain chain) {
		// Headers are added after proceeding, so they land on responses built by later filters or
		// the handler.
		final Response res = chain.proceed(request);
		res.setHeader("Access-Control-Allow-Origin", allowedOrigin);
		res.setHeader("Access-Control-Allow-Methods", "*");
		res.setHeader("Access-Control-Allow-Headers", "*");
		res.setHeader("Access-Control-Allow-Credentials", "true");
		res.setHeader("Access-Control-Max-Age", "86400");
		return res;
	}

}
