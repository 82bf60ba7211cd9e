/*
 * Holds the ordered filter list and wraps a handler in a chain running them first.
 */
package lorviDex.middleware;

import lorviDex.akz.Handler;

import java.util.ArrayList;
import java.util.List;

public final class FilterRegistry {

	public final List<Filter> filters = new ArrayList<>();

	public final Handler chain(final Handler target) {
		return new FilterChain(this, target);
	}

}
