package lorviDex.address;

import lorviDex.channel9.TrackBase;
import lorviDex.encoder.LabelCatalog;
import lorviDex.reader.TextFormatter;
import lorviDex.routing.BusRouteConfig;

/**
 * Parameter addresses of one track: a fixed code per parameter, the track's base offset
 * ({@link #getBaseOffset()}, which follows the track's current index and kind) and, for indexed
 * parameters, an element index. Codes are mapped the same way the track's port maps them, so the
 * keys stay in line with the port's labels.
 */
public class AddressMap extends LabelCatalog {
	private final TrackBase<?, ?> track;

	public AddressMap(TrackBase<?, ?> track) {
		super(track);
		this.track = track;
	}

	/**
	 * Maps a code through the track's port when the port formats keys itself; the port is set by
	 * the track's constructor, after this map is made, so it is looked up on each call.
	 */
	@Override
	public int mapValue(int value) {
		Object port = track.port;
		// If the port were this map, mapping through it would call this method again, so the code
		// is returned as is.
		if (port instanceof TextFormatter && port != this) {
			return ((TextFormatter) port).mapValue(value);
		}
		// A null port, or one that is not a formatter, leaves the code as given.
		return value;
	}

	/** The track's gain (the catalog's primary label). */
	public final String gainKey() {
		return getPrimaryLabel();
	}

	/** The track's mute (the catalog's secondary label). */
	public final String muteKey() {
		return getSecondaryLabel();
	}

	/** The track's insert mute (the catalog's tertiary label). */
	public final String insertMuteKey() {
		return getTertiaryLabel();
	}

	/** Gain of the send to an output of the route (the column cell, as the track's gain). */
	public final String sendGainKey(BusRouteConfig route, int index) {
		return getColumnLabel(route, index);
	}

	/** Pan toggle of the send (the row cell, as the track's toggle). */
	public final String sendPanKey(BusRouteConfig route, int index) {
		return getRowLabel(route, index);
	}

	/** Level of the send (the item cell, as the track's trim). */
	public final String sendLevelKey(BusRouteConfig route, int index) {
		return getItemLabel(route, index);
	}

	/** Tap point of the send (the remaining cell). */
	public final String sendTapKey(BusRouteConfig route, int index) {
		return getCellLabel(route, index);
	}
}
