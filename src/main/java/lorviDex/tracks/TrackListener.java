package lorviDex.tracks;

import lorviDex.track.Listener;

/**
 * Told when the tracks (layers and their entries) of a track host have changed. It is registered
 * like any other host listener (TrackHost.addListener); the host's change notification, which asks
 * the listeners to read the host again, arrives as {@link #onTracksChanged()}.
 */
public interface TrackListener extends Listener {

	/** The tracks have changed; whatever was built from them should be built again. */
	void onTracksChanged();

	/**
	 * This bridges the host's change notification. An implementer that overrides onChange stops
	 * getting onTracksChanged.
	 */
	@Override
	default void onChange() {
		onTracksChanged();
	}
}
