package lorviDex.equalizer2;

import lorviDex.channel6.Params;
import lorviDex.datamodel.TypedKey;
import lorviDex.document.EqProperties;
import lorviDex.observe.Property;
import lorviDex.params.Param;
import lorviDex.section.SectionLib;

import java.util.ArrayList;
import java.util.List;

/**
 * Graphic equalizer: an on switch and one gain per band at fixed centre frequencies.
 */
public class GraphicEqModel extends EqProperties {
	/** The 31 third-octave centre frequencies from 20 Hz to 20 kHz, in Hz. */
	public static final float[] frequencies = {
			20, 25, 31.5F, 40, 50, 63, 80, 100, 125, 160, 200, 250, 315, 400, 500, 630, 800,
			1000, 1250, 1600, 2000, 2500, 3150, 4000, 5000, 6300, 8000, 10000, 12500, 16000, 20000};
	/** Level curve of a source that has no values. */
	public static final float[] EMPTY_VALUES = new float[0];

	/** Centre frequency of each band. */
	public final float[] bands;
	private final List<Property<Float>> gains = new ArrayList<>();
	private Param sourceBinding;
	private float[] defaults;

	public GraphicEqModel(float[] bands) {
		// The array is kept as passed, so band count and frequencies follow any change made to it.
		this.bands = bands;
	}

	public final float[] bands() {
		return bands;
	}

	/** A graphic equalizer has no parametric bands. */
	@Override
	public SectionLib[] getBands() {
		// A new empty array on every call; graphic bands are reached through getBindings instead.
		return new SectionLib[0];
	}

	@Override
	public int getBandCount() {
		// The count comes from the frequency array, not from the gains set, so the two must be
		// kept the same length.
		return bands.length;
	}

	/** The centre frequencies of the bands, in band order. */
	@Override
	public float[] getFrequencies() {
		return bands;
	}

	/** The band gains, in band order. */
	@Override
	public List<Property<Float>> getBindings() {
		return gains;
	}

	/** The gain of each band, shown as gain1, gain2, ... in band order. */
	public final void setGains(List<Property<Float>> bandGains) {
		// The list's contents are replaced, but the list object itself stays the same one that
		// getBindings hands out.
		gains.clear();
		gains.addAll(bandGains);
		for (int i = 0; i < bandGains.size(); i++) {
			// Names are one-based, e.g. 31 gains are shown as gain1 to gain31.
			addNamedProperty("gain" + (i + 1), bandGains.get(i));
		}
	}

	/** As {@link #setGains(List)}, for band parameters held as plain properties of float values. */
	@SuppressWarnings("unchecked")
	public final void setBandParams(List<? extends Property> bandGains) {
		// The cast checks no elements: callers must pass properties whose values are Float, or
		// reading a gain fails.
		setGains((List<Property<Float>>) (List<?>) bandGains);
	}

	/** The signal the equalizer is inserted on, shown under the given key. */
	public final GraphicEqModel setSource(TypedKey<Integer> key, Property<Integer> source) {
		// Each call replaces the stored binding, so only the source set last is kept.
		sourceBinding = addTypedProperty(key, source);
		return this;
	}

	/** The selection of the channel the equalizer works on; null leaves it without one. */
	public final void setTarget(Property<Integer> target) {
		// A target is stored as the source under the routing source key.
		setSource(Params.RoutingParams.source, target);
	}

	/**
	 * Sets the gain each band returns to, in band order; null takes the values the band gains
	 * hold when the defaults are read, so it is set once all bands are.
	 */
	public final void setDefaults(float[] defaults) {
		this.defaults = defaults;
	}

	/** The gain each band returns to, in band order (see {@link #setDefaults(float[])}). */
	public final float[] getDefaults() {
		// Defaults that were set are returned as the same array, not a copy.
		if (defaults != null) {
			return defaults;
		}
		// Otherwise they are read afresh from the gains on every call; a missing gain or value
		// counts as 0, e.g. gains of null and -3 give {0, -3}.
		float[] values = new float[gains.size()];
		for (int i = 0; i < values.length; i++) {
			Float value = gains.get(i) == null ? null : gains.get(i).getValue();
			values[i] = value == null ? 0F : value;
		}
		return values;
	}

	/** What the data model shows about the source set last. */
	public final Param getSourceBinding() {
		return sourceBinding;
	}
}
