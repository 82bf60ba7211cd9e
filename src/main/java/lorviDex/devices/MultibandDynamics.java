/*
 * Maps a multiband dynamics effect's numbered slots onto properties. Reset builds the crossover
 * frequencies, one Band per band with threshold, on/off, gain, ratio, attack and release, then
 * output trim, crossover slope, time mode, soft knee and listen. Each Band also reads two meter
 * parameters as its input and output curves, and their indices come from the BandIndexing passed
 * in. This lets one slot mapping serve different meter layouts. MultibandDynamics3 and
 * MultibandDynamics4 fix the band count at three or four and supply the label. The public property
 * fields stay null until reset runs.
 */
package lorviDex.devices;

import lorviDex.bands.DynamicsBand;
import lorviDex.choice.ChoiceItem;
import lorviDex.dynamics4.OffsetDbScale;
import lorviDex.dynamics4.FreqScale;
import lorviDex.dynamics4.LinearIntScale;
import lorviDex.dynamics4.NamedLogScale;
import lorviDex.math.MathUtil;
import lorviDex.fx.EffectBase;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.GroupBlock;
import lorviDex.observe.Property;
import lorviDex.channel6.Params;
import lorviDex.channel6.Params.DynamicsParams;
import lorviDex.delay2.DbRange;
import lorviDex.shared.CommonKeys;
import lorviDex.tables.TableScale;
import lorviDex.model2.FloatValue;

import java.util.ArrayList;
import java.util.List;

public abstract class MultibandDynamics extends DeviceBase<EffectBase> {

    /**
     * Sizes the bands array and decides whether a third crossover (slot 22) is created.
     */
    protected final int bandCount;

    /**
     * Turns a band position into the meter parameter indices for its input and output curves.
     */
    protected final BandIndexing indexing;

    public Band[] bands;
    public lorviDex.observe.Property<Float> outputGain;
    public lorviDex.observe.Property<Integer> slope;
    public lorviDex.observe.Property<Integer> timeMode;
    public lorviDex.observe.Property<Boolean> softKnee, listen;

    /**
     * Threshold scale spanning -46 to 18 with a " dB" suffix, stepped by 1 and labelled "Thr".
     */
    public static class ThresholdParam extends LinearIntScale {
        public ThresholdParam() {
            super(-46, 18, 0.5f, 1, " dB");
            setStep(1);
            label = "Thr";
        }
    }

    /**
     * Band gain range of -6 to 18 dB in quarter-dB steps.
     */
    public static class GainParam extends DbRange {
        public GainParam() {
            super(-6, 18, " dB");
            setStep(.25f);
            label = "Gain";
        }
    }

    /**
     * Ratio values come from the fixed table rather than a formula.
     */
    public static final class RatioTable extends TableScale {

        public RatioTable() {
            super(new float[]{
                    1,    1.02f, 1.05f, 1.07f, 1.1f,
                    1.12f, 1.15f, 1.17f, 1.2f,  1.25f,
                    1.3f, 1.35f, 1.4f,  1.45f, 1.5f,
                    1.55f, 1.6f, 1.65f, 1.7f,  1.75f,
                    1.80f, 1.9f, 2.0f,  2.1f,  2.2f,
                    2.3f,  2.4f, 2.5f,  2.6f,  2.8f,
                    3,     3.2f, 3.4f,  3.6f,  3.8f,
                    4f,    4.2f, 4.4f,  4.6f,  4.8f,
                    5f,    5.2f, 5.5f,  6f, 6.5f,
                    7f,    7.5f, 8f,    9f, 10f, 12f, 16f, 20,
                    }
            );
        }

        @Override
        public final float fromNormalized(float f) {
            // The table result is truncated to int and passed through MathUtil.decode;
            // toNormalized reverses this by encoding the int-truncated value before the table
            // lookup.
            return MathUtil.decode((int) super.fromNormalized(f));
        }

        @Override
        public final float toNormalized(float f) {
            return super.toNormalized(MathUtil.encode((int) f));
        }
    }

    /**
     * One band's controls plus its two meter curves, exposed through DynamicsBand; the no-argument
     * constructor leaves every field null.
     */
    public static class Band extends ContainerNode implements DynamicsBand {
        public int bandIndex;

        public Property<Boolean> enabled;
        public Property<Float> frequency;
        public Property<Float> gain;
        public Property<Float> ratio;
        public Property<Float> threshold;
        public Property<Float> attack;
        public Property<Float> release;

        protected FloatValue inputCurve;
        protected FloatValue outputCurve;

        public Band() {
        }

        /**
         * Slots are offset by bandIndex, so each block holds one entry per band: threshold at +0,
         * on/off at +4, gain at +8, ratio at +12, attack at +28 and release at +32. For example,
         * band 2 uses slots 2, 6, 10, 14, 30 and 34. inputIndex and outputIndex select meter
         * parameters, not slots.
         */
        public Band(EffectBase module, int bandIndex, Property<Float> frequency, int inputIndex, int outputIndex) {
            this.bandIndex = bandIndex;

            outputCurve = module.getParameter(outputIndex);
            inputCurve = module.getParameter(inputIndex);
            // silence below -100 reads as 0, everything else is shifted down by 18 dB
            inputCurve.range = f -> f < -100 ? 0 : (f - 18);

            // May be null for the last band, which has no crossover of its own.
            this.frequency = frequency;
            gain = module.slots[bandIndex + 8].floatParam(new GainParam());
            addTypedProperty(Params.gain, gain);

            ratio = module.slots[bandIndex + 12].floatParam(new RatioTable());
            addTypedProperty(DynamicsParams.ratio, ratio);
            threshold = module.slots[bandIndex].floatParam(new ThresholdParam());
            addTypedProperty(DynamicsParams.threshold, threshold);
            attack = module.slots[bandIndex + 28].floatParam(new NamedLogScale(.3f, 300, "Attack"));
            addTypedProperty(DynamicsParams.attack, attack);
            release = module.slots[bandIndex + 32].floatParam(new NamedLogScale(50, 2000, "Release"));
            addTypedProperty(DynamicsParams.release, release);

            enabled = module.slots[bandIndex + 4].createOnOffParam("On");
            addTypedProperty(Params.enabled, enabled);
        }

        @Override
        public final FloatValue getInputCurve() {return inputCurve;}

        @Override
        public final FloatValue getOutputCurve() {return outputCurve;}

        @Override
        public final Property<Float> getFrequencyParam() {return frequency;}

        @Override
        public final Property<Boolean> getEnabledParam() {return enabled;}

        @Override
        public final Property<Float> getGainParam() {return gain;}

        @Override
        public final Property<Float> getThresholdParam() {return threshold;}

        @Override
        public final Property<Float> getRatioParam() {return ratio;}

        @Override
        public final String getName() {
            // Names are one-based, so bandIndex 0 shows as "Band 1" and "B1".
            return "Band " + (bandIndex + 1);
        }

        @Override
        public final String getShortName() {
            return "B" + (bandIndex + 1);
        }

        @Override
        public final void setValue(Object value) {
        }
    }

    /**
     * Strategy for locating a band's meter parameters, given its position and the total band
     * count.
     */
    public interface BandIndexing {
        int getBandIndex(int index, int bandCount);

        int getBandOffset(int index, int bandCount);
    }

    public static final class DefaultBandIndexing implements BandIndexing {
        @Override
        public int getBandIndex(int index, int bandCount) {
            // The input index is always four above the output index: with three bands, band 0
            // gives output 3 and input 7, and band 2 gives output 6 and input 10.
            return getBandOffset(index, bandCount) + 4;
        }

        @Override
        public int getBandOffset(int index, int bandCount) {
            int idx = index;
            // with three bands the last band uses the fourth slot
            if (bandCount == 3 && index == 2)
                idx = 3;
            // With four bands the offsets run 3, 4, 5, 6, and with three they run 3, 4, 6.
            return idx + 3;
        }
    }

    /**
     * Input meter index of a band under the default layout ({@link DefaultBandIndexing}), for
     * devices that place their meters that way whatever indexing they were given.
     */
    public static int inputIndexOf(int band, int bandCount) {
        // A fresh DefaultBandIndexing is created per call; it holds no state, so each call returns
        // the same result for the same input.
        return new DefaultBandIndexing().getBandIndex(band, bandCount);
    }

    /** Output meter index of a band under the default layout ({@link DefaultBandIndexing}). */
    public static int outputIndexOf(int band, int bandCount) {
        return new DefaultBandIndexing().getBandOffset(band, bandCount);
    }

    /**
     * Only stores the settings; no property exists until reset is called.
     */
    public MultibandDynamics(EffectBase module, int bandCount, BandIndexing indexing) {
        super(module);
        this.bandCount = bandCount;
        this.indexing = indexing;
    }

    @Override
    public void reset() {
        // crossover frequencies, one fewer than there are bands
        List<lorviDex.observe.Property<Float>> range = new ArrayList<>(bandCount - 1);
        // The first two crossovers are always created, the second and third capped at 18 kHz.
        range.add(module.slots[20].floatParam(new FreqScale(20, 7450)));
        range.add(module.slots[21].floatParam(new FreqScale(48.3f, 20000 * 0.9f)));
        if (bandCount == 4)
            range.add(module.slots[22].floatParam(new FreqScale(117, 20000 * 0.9f)));

        bands = new Band[bandCount];
        ContainerNode group = new GroupBlock();
        group.getProperty().key = "bands";
        for (int i = 0; i < bands.length; i++) {
            // Meter indices come from the supplied indexing, while the Band's slot offsets use the
            // plain position i.
            int bi = indexing.getBandIndex(i, bandCount);
            int offset = indexing.getBandOffset(i, bandCount);
            // Band i gets crossover i, so with three bands band 2 and with four bands band 3 get a
            // null frequency.
            lorviDex.observe.Property<Float> frequency = i < range.size() ? range.get(i) : null;
            // Bands are added to a "bands" group node, and the group is attached to the device
            // only after all bands are built.
            group.addChild(bands[i] = new Band(module, i, frequency, bi, offset), false);
        }
        addChild(group, false);

        // Output trim, slope, time mode, soft knee and listen use slots 23 to 27, after the
        // crossovers in 20 to 22.
        outputGain = module.slots[24].floatParam(new DynamicsDevice.TrimParam());
        addTypedProperty(Params.PhaseParams.trim, outputGain);

        // Three slope choices; the first ChoiceItem number is the stored value and the second its
        // position in the list.
        slope = module.slots[23].intParam(new OffsetDbScale("Slope", new ChoiceItem[]{
                new ChoiceItem("6dB", 61, 0), new ChoiceItem("18dB", 62, 1),
                new ChoiceItem("24dB", 63, 2)}, 0));
        addNamedProperty("slope", slope);

        // Time-mode choices keep stored value and position equal, 0 to 5.
        timeMode = module.slots[25].intParam(new OffsetDbScale("Time", new ChoiceItem[]{
                new ChoiceItem("Peak", 0, 0), new ChoiceItem("RMS", 1, 1),
                new ChoiceItem("Auto Punch", 2, 2), new ChoiceItem("Auto Opto", 3, 3),
                new ChoiceItem("Slow AutoF", 4, 4), new ChoiceItem("Fast AutoF", 5, 5)}, 0));
        addNamedProperty("timeMode", timeMode);

        softKnee = module.slots[26].createSwitchParam(null, 0, 1);
        addNamedProperty("softKnee", softKnee);

        listen = module.slots[27].createSwitchParam(null, 0, 1);
        addNamedProperty(CommonKeys.listen, listen);
    }

    public final boolean isAutoTimeMode() {
        // True when the current value's position in the time-mode choices is above 1, meaning Auto
        // Punch, Auto Opto, Slow AutoF or Fast AutoF; Peak and RMS give false. Reset must have run
        // first, since timeMode is assigned there.
        return timeMode.getValueType().indexOf(timeMode.getValue()) > 1;
    }

    @Override
    public final String getCategory() {
        return "Dynamics";
    }
}
