package lorviDex.models;

import lorviDex.dispatch2.Dispatcher;
import lorviDex.model.RawBand;

import java.util.HashMap;
import java.util.Map;

/**
 * One raw band parameter shared by the models of a processing block (see {@link RawBand}), with
 * named extras that mark what a band also serves as (e.g. "gate" for the band a gate model reads).
 */
public class BandParam extends RawBand {

	private final Map<String, Object> extras = new HashMap<>();

	public BandParam(Dispatcher dispatcher, String name, float value) {
		super(dispatcher, name, value);
	}

	/** Marks the band with a named extra; the value may be null when the name alone tells. */
	public final void putExtra(String key, Object value) {
		synchronized (extras) {
			extras.put(key, value);
		}
	}
}
