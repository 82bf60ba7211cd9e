package lorviDex.source;

import lorviDex.storage.RoutePath;

/**
 * One channel of a data source, by its route.
 */
public final class SourcePart {
	public final RoutePath path;

	public SourcePart(RoutePath path) {
		// The route is kept as given; the part holds nothing else.
		this.path = path;
	}
}
