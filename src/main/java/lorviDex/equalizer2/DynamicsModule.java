/*
 * Maps a multiband dynamics device onto fixed parameter slots of its module. reset builds two
 * halves: a crossover section whose four band sections use slots 1 to 16 and 23 to 30, with
 * crossover settings in 17 to 22, and a band group whose four band controls use slots 31 to 58.
 * Input trim sits in slot 0 and the on switch in slot 59. Nested scale classes convert between raw
 * slot values and displayed units. setValueAt writes the crossover bands, then the band group,
 * then input trim.
 */
package lorviDex.equalizer2;

import lorviDex.choice.ChoiceItem;
import lorviDex.devices.MultibandDynamics;
import lorviDex.devices.DeviceBase;
import lorviDex.devices.DynEqDevice;
import lorviDex.dynamics4.FreqScale;
import lorviDex.dynamics4.LinearIntScale;
import lorviDex.dynamics4.NamedLogScale;
import lorviDex.dynamics4.OffsetDbScale;
import lorviDex.dynmodel.BandLayout;
import lorviDex.dynmodel.DynamicsBand;
import lorviDex.fx.EffectBase;
import lorviDex.effects2.DbShiftCurve;
import lorviDex.effects2.ValueScale;
import lorviDex.math.MathUtil;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.GroupBlock;
import lorviDex.channel6.Params;
import lorviDex.observe.Property;
import lorviDex.timing.ParamUtil;
import lorviDex.model2.FloatValue;

import java.util.ArrayList;
import java.util.List;

public final class DynamicsModule extends DeviceBase<EffectBase> {

	/**
	 * Trim is stored as a raw value centred on 0x8000 in tenths: raw 32828 is 0x8000 plus 60,
	 * which reads as 6.0 and is then normalized; fromIndex reverses this, so 6.0 writes back as
	 * 32828.
	 */
	static final class TrimParam extends LinearIntScale {

		public TrimParam() {
			super(-12f, 12f, 0.5f, 1, " dB");
			label = "Trim";
			smoothing = 0.5f;
		}

		@Override
		public final float toIndex(float v) {
			// The cast to int drops any fractional part of the raw value before it is scaled.
			return toNormalized(ValueScale.fromRaw((int) v));
		}

		@Override
		public final float fromIndex(float v) {
			return 0x8000 + fromNormalized(v) * 10f;
		}
	}

	static final class GainParam extends LinearIntScale {

		public GainParam() {
			// Passes 0 and 108 alongside the -16 to 16 bounds and overrides no conversion, so the
			// inherited mapping applies.
			super(-16f, 16f, 0, 108, 0.5f, 1, " dB");
			label = "Gain";
			smoothing = 0.5f;
		}

	}

	/**
	 * One band of the band group; the constructor zeroes the band meter offset, and setup must
	 * then be called to create the band's parameters.
	 */
	public static final class BandControls extends DynEqDevice.BandBase {

		public BandControls(lorviDex.dynamics.BandContext parent, EffectBase moduleList, int bandIndex,
		              					int baseSlot, int groups) {
			super(parent, moduleList, bandIndex, baseSlot, groups);
			bandMeter.offset = 0f;
		}

		public final void setup(EffectBase ml, DynEqDevice.ThresholdCurve threshold) {
			// Each parameter lives at a base slot plus bandIndex, in blocks of four: level 31,
			// frequency 35, gain 39, threshold 43, mode 47, fast 51, on 55, so band 2 reads slots
			// 33, 37, 41 and so on.
			levelParam = ml.slots[31 + bandIndex].floatParam(threshold);
			addTypedProperty(Params.qFactor, levelParam);
			freqParam = ml.slots[35 + bandIndex].floatParam(new FreqScale(40f, 18000f));
			addTypedProperty(Params.frequency, freqParam);
			gainParam = ml.slots[39 + bandIndex].floatParam(new GainParam());
			addTypedProperty(Params.gain, gainParam);
			thresholdParam = ml.slots[43 + bandIndex].floatParam(new BandThresholdParam());
			addTypedProperty(Params.DynamicsParams.threshold, thresholdParam);
			// Mode is a two-choice list, Above or Below, published under the key below.
			modeParam = ml.slots[47 + bandIndex].intParam(new OffsetDbScale("Mode", new ChoiceItem[] {
					new ChoiceItem("Above", 0, 0),
					new ChoiceItem("Below", 1, 1)
				}, 0)
			);
			addNamedProperty("below", modeParam);
			fastParam = ml.slots[51 + bandIndex].createOnOffParam("Fast9");
			addNamedProperty("fast", fastParam);
			onParam = ml.slots[55 + bandIndex].createOnOffParam("On");
			addTypedProperty(Params.enabled, onParam);
		}
	}

	/**
	 * Holds the crossover frequencies, the shared slope, time mode and limiter switch, and builds
	 * the four band sections that use them.
	 */
	public static final class CrossoverSection extends ContainerNode {

		public Property<Integer> slope, timeMode;
		public Property<Boolean> limiterOn;
		public BandSection[] bands;

		public CrossoverSection(EffectBase ml) {

			// Three crossover frequencies serve four bands, each with its own lower bound: 20,
			// 48.3 and 117.
			List<Property<Float>> crossFreqs = new ArrayList<>(3);
			crossFreqs.add(ml.slots[17].floatParam(new FreqScale(20f, 7450f)));
			crossFreqs.add(ml.slots[18].floatParam(new FreqScale(48.3f, 18000f)));
			crossFreqs.add(ml.slots[19].floatParam(new FreqScale(117f, 18000f)));

			slope = ml.slots[20].intParam(new OffsetDbScale("Slope", new ChoiceItem[] {
					new ChoiceItem("6dB", 61, 0),
					new ChoiceItem("18dB", 62, 1),
					new ChoiceItem("24dB", 63, 2)
				}, 0)
			);
			addNamedProperty("slope", slope);
			timeMode = ml.slots[21].intParam(new OffsetDbScale("Time", new ChoiceItem[] {
					new ChoiceItem("Peak", 0, 0),
					new ChoiceItem("RMS", 1, 1),
					new ChoiceItem("Auto Punch", 2, 2),
					new ChoiceItem("Auto Opto", 3, 3),
					new ChoiceItem("Slow AutoF", 4, 4),
					new ChoiceItem("Fast AutoF", 5, 5)
			}, 0));
			addNamedProperty("tM", timeMode);
			limiterOn = ml.slots[22].createSwitchParam(null, 0, 1);
			addTypedProperty(Params.DynamicsParams.softKnee, limiterOn);
			bands = new BandSection[4];
			ContainerNode secGroup = new GroupBlock();
			secGroup.getProperty().key = "bands";
			for (int i = 0; i < bands.length; i++) {
				Property<Float> freq = null;
				// Only the first three bands get a crossover frequency; band 3 is built with a
				// null frequency.
				if (i < crossFreqs.size()) freq = crossFreqs.get(i);
				// Band i takes parameter i as its value B and parameter i + 4 as its value A, so
				// band 0 uses 0 and 4 and band 3 uses 3 and 7.
				BandSection section = new BandSection(ml, i, bands.length, freq, i + 4, i);
				secGroup.addChild(section, false);
				bands[i] = section;
			}
			addChild(secGroup, false);
		}

		public final boolean isActive() {
			// Active when the time mode's value type maps the current setting to a number above 1.
			return timeMode.getValueType().valueAt(timeMode.getValue()) > 1f;
		}
	}

	/**
	 * One crossover band: it pairs two shared FloatValues with its slot-backed controls and
	 * exposes both through DynamicsBand.
	 */
	public static final class BandSection extends ContainerNode implements DynamicsBand {

		public final int index;

		private final int count;

		public final Property<Boolean> on;
		public final Property<Float> freq, gain, ratio, threshold, attack, release;

		private final FloatValue valueA, valueB;

		public BandSection(EffectBase ml, int index, int count, Property<Float> freq, int slot7, int slot6) {
			this.index = index;
			this.count = count;
			valueB = ml.getParameter(slot6);
			valueA = ml.getParameter(slot7);
			// Value A gets an offset of 18 and a DbShiftCurve range, which turns a table value of
			// 18 into 0 dB.
			valueA.offset = 18f;
			valueA.range = new DbShiftCurve();
			this.freq = freq;
			addTypedProperty(Params.frequency, freq);
			// Controls sit at index plus a base, four apart: threshold 1, on 5, gain 9, ratio 13,
			// then attack 23 and release 27; slots 17 to 22 in between belong to CrossoverSection.
			threshold = ml.slots[index + 1].floatParam(new ExpanderParam());
			addTypedProperty(Params.DynamicsParams.threshold, threshold);

			on = ml.slots[index + 5].createOnOffParam("On");
			addTypedProperty(Params.enabled, on);

			gain = ml.slots[index + 9].floatParam(new GainCurveParam());
			addTypedProperty(Params.gain, gain);
			ratio = ml.slots[index + 13].floatParam(new MultibandDynamics.RatioTable());
			addTypedProperty(Params.DynamicsParams.ratio, ratio);
			attack = ml.slots[index + 23].floatParam(new NamedLogScale(0.3f, 300f, "Attack"));
			addTypedProperty(Params.DynamicsParams.attack, attack);
			release = ml.slots[index + 27].floatParam(new NamedLogScale(50f, 2000f, "Release"));
			addTypedProperty(Params.DynamicsParams.release, release);
		}

		@Override
		public final FloatValue getValueA() {
			return valueA;
		}

		@Override
		public final FloatValue getValueB() {
			return valueB;
		}

		@Override
		public final Property<Float> getFrequency() {
			return freq;
		}

		@Override
		public final Property<Boolean> getEnabled() {
			return on;
		}

		@Override
		public final Property<Float> getGain() {
			return gain;
		}

		@Override
		public final Property<Float> getThreshold() {
			return threshold;
		}

		@Override
		public final Property<Float> getRatio() {
			return ratio;
		}

		@Override
		public final String getLongName() {
			// Names are one-based: index 0 is Band 1 and B1.
			return "Band " + (index + 1);
		}

		@Override
		public final String getShortName() {
			return "B" + (index + 1);
		}

		@Override
		public final void writeValues(Object transport) {
			// The gain goes out both before and after the frequency, which is quantized at the
			// band's position among count bands as given by BandLayout.
			ParamUtil.writeCurrent(getGain(), transport);
			ParamUtil.writeQuantized(getFrequency(), BandLayout.position(index, count), transport);
			ParamUtil.writeCurrent(getGain(), transport);
		}
	}

	public CrossoverSection crossover;
	public BandGroup bandBank;

	public Property<Float> inputTrim;
	public Property<Boolean> enabled;

	/**
	 * Builds four BandControls in a group keyed bands; the bands come from reset, which
	 * DynamicsModule.reset calls directly after construction.
	 */
	public static final class BandGroup extends DynEqDevice {

		BandGroup(EffectBase ml) {
			super(ml, null);
		}

		@Override
		public final void reset() {
			bands = new BandControls[4];
			ContainerNode bandGroup = new GroupBlock();
			bandGroup.getProperty().key = "bands";
			// One ThresholdCurve is shared by all four bands rather than built per band.
			ThresholdCurve curve = new ThresholdCurve();
			for (int i = 0; i < bands.length; i++) {
				// Each band gets base slot 12 + i and a group count of bands.length - 1, which is
				// 3.
				BandControls band = new BandControls(dynamics, module, i, 12 + i, bands.length - 1);
				band.setup(module, curve);
				bandGroup.addChild(band, false);
				bands[i] = band;
			}
			addChild(bandGroup, false);
		}
	}

	/**
	 * The threshold is stored as a raw level that counts double the displayed value: toIndex
	 * halves the level before normalizing, and fromIndex truncates to int and shifts left by one,
	 * so a displayed 7.5 writes as level 14, not 15.
	 */
	static final class ExpanderParam extends MultibandDynamics.ThresholdParam {

		private ExpanderParam() {}

		@Override
		public final float toIndex(float v) {
			return toNormalized(MathUtil.rawToLevel((int) v) / 2f);
		}

		@Override
		public final float fromIndex(float v) {
			return MathUtil.levelToRaw((int) fromNormalized(v) << 1);
		}
	}

	/**
	 * Same raw mapping as TrimParam: raw centred on 0x8000 in tenths, so 0x8000 reads as 0.
	 */
	static final class GainCurveParam extends MultibandDynamics.GainParam {

		private GainCurveParam() {}

		@Override
		public final float toIndex(float v) {
			return toNormalized(ValueScale.fromRaw((int) v));
		}

		@Override
		public final float fromIndex(float v) {
			return 0x8000 + fromNormalized(v) * 10f;
		}
	}

	static final class BandThresholdParam extends LinearIntScale {

		public BandThresholdParam() {
			// The raw bounds are the levels for -100 and 36, twice the displayed -50 and 18,
			// matching the doubled levels ExpanderParam writes.
			super(-50f, 18f, MathUtil.levelToRaw(-100), MathUtil.levelToRaw(36), 0.5f, 1, " dB");
			smoothing = 1;
			label = "Thr";
		}
	}

	public DynamicsModule(ModuleSlot parent) {
		super(parent);
	}

	@Override
	public final void reset() {
		// The crossover is built before the band group; both get fixed keys, bd4 and eq4, before
		// being added as children.
		crossover = new CrossoverSection(module);
		crossover.getProperty().key = "bd4";
		addChild(crossover, false);
		bandBank = new BandGroup(module);
		bandBank.getProperty().key = "eq4";
		// BandGroup's bands come from its reset, so it is called here before the group is
		// attached.
		bandBank.reset();
		addChild(bandBank, false);
		inputTrim = module.slots[0].floatParam(new TrimParam());
		addTypedProperty(Params.PhaseParams.trim, inputTrim);
		enabled = module.slots[59].createSwitchParam(null, 0, 1);
		addTypedProperty(Params.enabled, enabled);
	}

	@Override
	public final void setValueAt(int tag, Object transport) {

		for (BandSection bsec : crossover.bands)
			bsec.writeValues(transport);
		bandBank.setValueAt(tag, transport);

		ParamUtil.writeCurrent(inputTrim, transport);
	}

	@Override
	public final String getLabel() {
		return "Dyn8";
	}

	@Override
	public final String getCategory() {
		return "Dynamics";
	}
}
