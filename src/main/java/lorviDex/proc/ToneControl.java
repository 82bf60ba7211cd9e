package lorviDex.proc;

import lorviDex.channel6.Params;
import lorviDex.document.Document2;
import lorviDex.observe.Property;
import lorviDex.signal.GateDetector;

/**
 * Three-band tone control of the channel-context consoles: low, mid and high gain with the two
 * crossover frequencies between the bands, switched by an on switch that also gates its meter.
 * It has no dynamics controls, so those getters give null.
 */
public final class ToneControl extends Document2 {
	public final GateDetector detector;
	/**
	 * Every property field stays null until its setter runs; each getter returns whatever was last
	 * set.
	 */
	private Property<Boolean> enabled;
	private Property<Float> lowGain;
	private Property<Float> midGain;
	private Property<Float> highGain;
	private Property<Float> lowFreq;
	private Property<Float> highFreq;

	/**
	 * The detector is only stored; nothing in this class reads it.
	 */
	public ToneControl(GateDetector detector) {
		this.detector = detector;
	}

	/** The on switch of the section. */
	public final void setGate(Property<Boolean> gate) {
		// Kept in its own field for getEnabled() as well as registered under the shared
		// Params.enabled key.
		enabled = gate;
		addTypedProperty(Params.enabled, gate);
	}

	public final void setLowGain(Property<Float> gain) {
		lowGain = gain;
		// Registered under a fixed name with a display label; the field keeps the same property
		// for the getter.
		addNamedProperty("lowGain", gain).label = "Low";
	}

	public final void setMidGain(Property<Float> gain) {
		midGain = gain;
		addNamedProperty("midGain", gain).label = "Mid";
	}

	public final void setHighGain(Property<Float> gain) {
		highGain = gain;
		addNamedProperty("highGain", gain).label = "High";
	}

	/** Crossover between the low and the mid band. */
	public final void setLowFreq(Property<Float> freq) {
		lowFreq = freq;
		addNamedProperty("lowFreq", freq).label = "Low Freq";
	}

	/** Crossover between the mid and the high band. */
	public final void setHighFreq(Property<Float> freq) {
		highFreq = freq;
		addNamedProperty("highFreq", freq).label = "High Freq";
	}

	public final Property<Float> getLowGain() {
		return lowGain;
	}

	public final Property<Float> getMidGain() {
		return midGain;
	}

	public final Property<Float> getHighGain() {
		return highGain;
	}

	public final Property<Float> getLowFreq() {
		return lowFreq;
	}

	public final Property<Float> getHighFreq() {
		return highFreq;
	}

	@Override public final Property<Boolean> getEnabled() {
		return enabled;
	}

	/**
	 * No dynamics section here: these getters always return null, so callers must check before
	 * use.
	 */
	@Override public final Property<Float> getThreshold() {
		return null;
	}

	@Override public final Property<Float> getRatio() {
		return null;
	}

	@Override public final Property<Float> getKnee() {
		return null;
	}

	@Override public final Property<Float> getAttack() {
		return null;
	}

	@Override public final Property<Float> getHold() {
		return null;
	}

	@Override public final Property<Float> getRelease() {
		return null;
	}

	@Override public final Property<Integer> getMode() {
		return null;
	}
}
