package lorviDex.storage;

/**
 * Where a stored layer item points: the kind of the route (the type of the channel's bus, or
 * {@link #SHARED_SOURCE} for one of the shared data sources) and the index within it (the
 * channel's route id, or the position in the shared source list).
 */
public final class RoutePath {
	/** Kind of a path that indexes the provider's shared data sources. */
	public static final int SHARED_SOURCE = -2;

	/**
	 * A bus type, or SHARED_SOURCE (-2) for the shared source list.
	 */
	public final int kind;
	public final int index;

	/**
	 * Neither value is checked; both are kept as given.
	 */
	public RoutePath(int kind, int index) {
		this.kind = kind;
		this.index = index;
	}

}
