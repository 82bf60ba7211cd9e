package lorviDex.channel6;

import lorviDex.annotation.ParamPath;
import lorviDex.util.Functions.Function2;
import lorviDex.util.Functions;
import lorviDex.bindings.OnOffParam;
import lorviDex.sections.SectionList;
import lorviDex.section.SectionNode;
import lorviDex.document.Document2;
import lorviDex.params.Param;
import lorviDex.model2.FloatValue;
import lorviDex.observe.Property;
import java.util.ArrayList;
import java.util.List;

/** Threshold, ratio, attack, release, gain, knee, sidechain filter. */
public class DynamicsControls extends Document2 {
	/**
	 * Each setter stores its field and then adds it under a Params key. Calling a setter twice
	 * adds a second entry.
	 */
	public DynamicsControls() {}

	@ParamPath(path = "dyn.on")
	private Property<Boolean> enabled;
	@ParamPath(path = "dyn.gain")
	private Property<Float> gain;
	@ParamPath(path = "dyn.mix")
	private Property<Float> mix;
	@ParamPath(path = "dyn.thr")
	private Property<Float> threshold;
	@ParamPath(path = "dyn.ratio")
	private Property<Float> ratio;
	@ParamPath(path = "dyn.att")
	private Property<Float> attack;
	@ParamPath(path = "dyn.hld")
	public Property<Float> hold;
	@ParamPath(path = "dyn.rel")
	private Property<Float> release;
	@ParamPath(path = "dyn.mode")
	public Property<Integer> mode;
	@ParamPath(path = "dyn.knee")
	public Property<Float> knee;
	@ParamPath(path = "dyn.filter")
	private SidechainSource sidechain;
	/** Meter of the level the section works on, set by the builder that makes the section. */
	public FloatValue levelMeter;
	/** Gain reduction meter of a compressor section, set by the builder that makes the section. */
	public FloatValue gainReduction;

	public DynamicsControls(FloatValue name) {
		super(name);
	}

	@Override public final Property<Boolean> getEnabled() {
		return enabled;
	}

	public final void setEnabled(Property<Boolean> enabled1) {
		enabled = enabled1;
		addTypedProperty(Params.enabled, enabled1);
	}

	@Override public Property<Float> getGain() {
		return gain;
	}

	public final void setGain(Property<Float> gain1) {
		gain = gain1;
		addTypedProperty(Params.gain, gain1);
	}

	@Override public Property<Float> getMix() {
		return mix;
	}

	public final void setMix(Property<Float> value) {
		mix = value;
		addTypedProperty(Params.mix, value);
	}

	@Override public Property<Float> getThreshold() {
		return threshold;
	}

	public final void setThreshold(Property<Float> key) {
		threshold = key;
		addTypedProperty(Params.DynamicsParams.threshold, key).order = 1;
	}

	@Override public Property<Float> getRatio() {
		return ratio;
	}

	public final void setRatio(Property<Float> ratio1) {
		ratio = ratio1;
		addTypedProperty(Params.DynamicsParams.ratio, ratio1);
	}

	@Override public Property<Float> getUnusedControl() {
		return null;
	}

	@Override public final Property<Float> getKnee() {
		return knee;
	}

	public final void setKnee(Property<Float> knee1) {
		knee = knee1;
		addTypedProperty(Params.DynamicsParams.knee, knee1);
	}

	/** Adds the soft-knee switch and a knee value that follows it. */
	public final void setSidechainEnabled(Property<Boolean> knee1, float value) {
		if (knee1 == null) {
			return;
		}
		addTypedProperty(Params.DynamicsParams.softKnee, knee1);
		setKnee(new OnOffParam(knee1, value));
	}

	@Override public Property<Float> getAttack() {
		return attack;
	}

	public final void setAttack(Property<Float> attack1) {
		attack = attack1;
		addTypedProperty(Params.DynamicsParams.attack, attack1);
	}

	@Override public final Property<Float> getHold() {
		return hold;
	}

	public final void setHold(Property<Float> hold1) {
		hold = hold1;
		addTypedProperty(Params.DynamicsParams.hold, hold1);
	}

	@Override public Property<Float> getRelease() {
		return release;
	}

	/** Envelope decay time, delay time and level of an envelope section; null when it has none. */
	/** The automatic time of the dynamics, where the console has one; null unless set. */
	public Property<Float> autoTime;
	/** The option flags of the dynamics, where the console keeps them in one value; null unless set. */
	public Property<Integer> flags;

	/** The automatic time of the dynamics, or null. */
	public final Property<Float> getAutoTime() {
		return autoTime;
	}

	public Property<Float> decay;
	public Property<Float> delay;
	public Property<Float> envelopeLevel;

	public final void bindDecay(Property<Float> decay1) {
		decay = decay1;
		addTypedProperty(Params.DynamicsParams.decay, decay1);
	}

	public final void bindDelay(Property<Float> delay1) {
		delay = delay1;
		addTypedProperty(Params.DynamicsParams.delay, delay1);
	}

	public final void bindLevel(Property<Float> level1) {
		envelopeLevel = level1;
		addTypedProperty(Params.DynamicsParams.envelopeLevel, level1);
	}

	/** The level of the dynamics: the one {@link #bindLevel} binds, null until bound. */
	public final Property<Float> levelProperty() {
		return envelopeLevel;
	}

	public final void setRelease(Property<Float> release1) {
		release = release1;
		addTypedProperty(Params.DynamicsParams.release, release1);
	}

	@Override public final Property<Integer> getMode() {
		return mode;
	}

	public final void setMode(Property<Integer> key) {
		mode = key;
		addTypedProperty(Params.DynamicsParams.mode, key);
	}

	@Override public SidechainSource getSidechain() {
		return sidechain;
	}

	/** Adds the sidechain node, exposing its first filter section's frequency and type. */
	public final void setSidechain(SidechainSource settings) {
		sidechain = settings;
		Param info = settings.getProperty();
		info.key = "filter";
		info.label = "Sidechain";
		SectionList chain = settings.getFilterChain();
		// A null or empty filter array has no section to expose.
		if (chain.getSections() == null || chain.getSections().length == 0) {
			addChild(settings, false);
			return;
		}
		// Only section 0 is exposed: its frequency and type, plus the chain's on flag.
		SectionNode first = chain.getSections()[0];
		settings.addTypedProperty(Params.frequency, first.getFrequency());
		settings.addTypedProperty(Params.filterType, first.getFilterType());
		settings.addTypedProperty(Params.enabled, chain.getOnProperty());
		addChild(settings, false);
	}

	/**
	 * Slot 2 is the only slot reported as the sidechain.
	 */
	@Override public int getSidechainIndex() {
		return 2;
	}

	@Override public boolean isSidechainIndex(int index) {
		if (index == getSidechainIndex()) {
			return true;
		}
		return false;
	}

	@Override public void resetSlot(int slot) {}

	/** Controls taken over from another section by {@link #setControls}; null while there are none. */
	private List<Property<Float>> sharedControls;

	/** Shows the given controls (e.g. another section's) as this section's main controls. */
	public final void setControls(List<Property<Float>> controls) {
		sharedControls = controls;
	}

	@Override public List<Property<Float>> getControls() {
		return sharedControls != null ? sharedControls : super.getControls();
	}


	/**
	 * Returns a new list each time. Controls that were never set are removed, so the list can be
	 * empty.
	 */
	@Override public List<Property<Float>> getFloatControls() {
		List<Property<Float>> controls = new ArrayList<>();
		controls.add(threshold);
		controls.add(ratio);
		controls.add(attack);
		controls.add(hold);
		controls.add(release);
		Functions.removeMatching(controls, new Function2<Boolean, Property>() {
			@Override public Boolean get(Property input) {
				return input == null;
			}
		});
		return controls;
	}
}
