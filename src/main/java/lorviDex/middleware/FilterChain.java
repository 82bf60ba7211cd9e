/*
 * Runs the registry's filters in list order, then the target handler. Each proceed advances one
 * shared iterator: with filters A and B, handle calls A, A's proceed calls B, B's proceed calls
 * the handler. The iterator is used up, so an instance serves one pass.
 */
package lorviDex.middleware;

import lorviDex.akz.Handler;
import lorviDex.http2.Request;
import lorviDex.http2.Response;

import java.util.Iterator;

public final class FilterChain implements Chain, Handler {

	private final Handler next;
	private final Iterator<Filter> filters;
	private Filter current;

	public FilterChain(final FilterRegistry registry, final Handler next) {
		this.next = next;
		this.filters = registry.filters.iterator();
	}

	@Override
	public final Response handle(final Request request) {
		return proceed(request);
	}

	@Override
	public final Response proceed(final Request request) {
		advance();
		if (current != null) {
			return current.filter(request, this);
		}
		return next.handle(request);
	}

	private void advance() {
		if (filters.hasNext()) {
			current = filters.next();
		} else {
			current = null;
		}
	}

}
