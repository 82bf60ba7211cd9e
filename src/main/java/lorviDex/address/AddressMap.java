package lorviDex.address;

import lorviDex.channel9.TrackBase;
import lorviDex.encoder.LabelCatalog;
import lorviDex.reader.TextFormatter;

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
		if (port instanceof TextFormatter && port != this) {
			return ((TextFormatter) port).mapValue(value);
		}
		return value;
	}
}
