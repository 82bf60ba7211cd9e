package lorviDex.console;

import lorviDex.track.Layer;

/**
 * Restricts a track source to the tracks of one layer, whatever layer its chooser picks (see
 * {@link lorviDex.track.TrackSource#setFilter}).
 */
public final class LayerFilter {
	/** The layer whose tracks are shown. */
	public final Layer layer;

	public LayerFilter(Layer layer) {
		// The layer is fixed here; showing another layer takes a new filter.
		this.layer = layer;
	}
}
