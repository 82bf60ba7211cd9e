package lorviDex.source;

import lorviDex.util3.MainThreadExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the data sources of layers and holds the shared ones, which stored layers refer to by
 * their position in {@link #sources}.
 */
public final class SourceProvider {
	/**
	 * Stored layers point at a position in this list, so reordering or removing entries changes
	 * what they refer to.
	 */
	public final List<DataSource> sources = new ArrayList<>();
	private final MainThreadExecutor executor;

	public SourceProvider(MainThreadExecutor executor) {
		this.executor = executor;
	}

	/**
	 * A new, empty data source; it gets its parts when it is loaded.
	 */
	public DataSource create() {
		// The new source is not added to sources; the caller adds it if it is to be shared.
		return new DataSource(executor);
	}
}
