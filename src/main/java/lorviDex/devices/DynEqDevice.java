/*
 * Builds a four-band dynamic EQ over an effect module's slots. reset creates the bands, each
 * taking its level, frequency, gain, threshold, mode, fast and on controls from its own slot
 * group, then adds global bypass, cascade and trim controls. All bands share the device's
 * BandContext, which computes gain and level and applies values, and they also share one
 * ThresholdCurve instance. Each band's meter comes from the module parameter chosen by the
 * BandIndexing passed in. reset must run before setValueAt or getSections, which both read the
 * bands array.
 */
package lorviDex.devices;

import lorviDex.audio.Buffer;
import lorviDex.choice.ChoiceItem;
import lorviDex.dynamics.AudioBlock;
import lorviDex.dynamics.BandContext;
import lorviDex.dynamics.BandHost;
import lorviDex.dynamics.BandLink;
import lorviDex.dynamics.BandRenderer;
import lorviDex.dynamics.BandValues;
import lorviDex.section.SectionNode;
import lorviDex.dynamics4.FreqScale;
import lorviDex.dynamics4.OffsetDbScale;
import lorviDex.dynamics4.RatioParam;
import lorviDex.geometry.GeoMath;
import lorviDex.channel6.Params;
import lorviDex.fx.EffectBase;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.GroupBlock;
import lorviDex.observe.Property;
import lorviDex.timing.ParamUtil;
import lorviDex.delay2.DbRange;
import lorviDex.scales.LinearInfo;
import lorviDex.slots.SlotParams;
import lorviDex.math.MathUtil;
import lorviDex.model2.FloatValue;

public class DynEqDevice extends DeviceBase<EffectBase> implements BandContext.Owner {
    /**
     * Filled by reset and null before it.
     */
    public BandBase[] bands;
    public Property<Float> trimParam;
    /**
     * Maps a band's position to the module parameter used as its meter. With BandIndexMapper, band
     * 0 reads parameter 7.
     */
    private final MultibandDynamics.BandIndexing bandLayout;
    /**
     * Shared by all bands, whose gain, level and value calls all go through this one context.
     */
    protected final BandContext dynamics = new BandContext(this, null);

    public DynEqDevice(EffectBase module, MultibandDynamics.BandIndexing layout) {
        super(module);
        this.bandLayout = layout;
    }

    @Override
    public void reset() {
        // The array is typed BandBase, but every element reset stores is a DynBand.
        this.bands = new DynBand[4];
        // One curve object is built here and passed to every band's level parameter.
        ThresholdCurve curve = new ThresholdCurve();
        ContainerNode group = new GroupBlock();
        group.getProperty().key = "bands";
        for (int i = 0; i < this.bands.length; i++) {
            // Only the meter index depends on the layout. The band's own slots come from i, so
            // band i uses slot i for its level and slot 4+i for its frequency.
            int bandIndex = this.bandLayout.getBandIndex(i, 4);
            // The last argument is 3, which marks band 3 as the top band for the outer-band checks
            // in isNeutral and getStatus.
            DynBand band = new DynBand(this.dynamics, this.module, i, bandIndex, this.bands.length - 1);
            // A band's parameters are built before it joins the group.
            band.buildParams(this.module, curve);
            group.addChild(band, false);
            this.bands[i] = band;
        }
        addChild(group, false);
        // The global controls sit above the band slots 0 to 27: bypass is slot 32, trim slot 33
        // and cascade slot 34.
        Property bypass = this.module.slots[32].createOnOffParam("Bypass");
        addNamedProperty(SlotParams.bypass, bypass);
        addNamedProperty("cascade", this.module.slots[34].createOnOffParam("Cascade"));
        this.trimParam = this.module.slots[33].floatParam(new TrimParam());
        addNamedProperty("trim", this.trimParam);
    }

    @Override
    public final void setValueAt(int index, Object value) {
        // Writes the trim's current value, then passes the same value to every band, which
        // forwards it to the shared context. The index argument plays no part.
        ParamUtil.writeCurrent(this.trimParam, value);
        for (BandBase band : this.bands) {
            band.setValue(value);
        }
    }

    @Override
    public final String getLabel() {
        return "DynEQ 4";
    }

    @Override
    public final String getCategory() {
        return "Dynamics";
    }

    @Override
    public final SectionNode[] getSections() {
        // Returns the live bands array itself, so later changes to it show up in the sections.
        return this.bands;
    }

    @Override
    public final Property<Boolean> getOnParam() {
        // Offers no device-wide on switch. Each band has its own on parameter, and bypass is
        // exposed as a named property.
        return null;
    }


    /**
     * Trim spans -12 to +12 dB in 0.5 dB steps, which gives 49 positions.
     */
    public static final class TrimParam extends DbRange {
        public TrimParam() {
            super(-12.0f, 12.0f, " dB");
        }

        @Override
        public final float getStep() {
            return 0.5f;
        }

        @Override
        public final String getName() {
            return "Trim";
        }
    }

    /**
     * Gain scale from -12 to +12 dB in 0.5 dB steps. fromIndex and toIndex convert between its
     * values and a MathUtil-encoded count of half-dB steps above -12.
     */
    public static final class GainParam extends LinearInfo {
        public GainParam() {
            super(-12.0f, 12.0f, 0.5f, " dB", 1);
            this.defaultValue = 0.5f;
        }

        @Override
        public final String getName() {
            return "Gain";
        }

        @Override
        public final float fromIndex(float inp) {
            // -minValue is 12, the shift that moves -12 dB to zero.
            float value = -this.minValue;
            // For example, +3 dB becomes (3 + 12) × 2 = 30 half steps before encoding. The int
            // cast drops any fraction.
            return MathUtil.encodeStep((int) ((fromNormalized(inp) + value) * 2.0f));
        }

        @Override
        public final float toIndex(float out) {
            float value = -this.minValue;
            // Reverses fromIndex: a decoded 30 gives 30 / 2 - 12 = 3 dB, which is then normalized.
            return toNormalized((MathUtil.decodeStep((int) out) / 2.0f) - value);
        }
    }

    public static final class BandIndexMapper implements MultibandDynamics.BandIndexing {
        @Override
        public final int getBandIndex(int sectionIndex, int sectionCount) {
            // Section i reads meter parameter i + 7 whatever the section count, so sections 0 to 3
            // use parameters 7 to 10.
            return sectionIndex + 7;
        }

        @Override
        public final int getBandOffset(int sectionIndex, int sectionCount) {
            return 0;
        }
    }

    /**
     * One band of the EQ. It holds its controls, renders through BandRenderer, and passes gain,
     * level and value work to the shared BandHost. The parameter fields are filled by a subclass
     * and stay null until then.
     */
    public static abstract class BandBase extends ContainerNode implements BandLink, BandValues {


        public final int bandIndex;
        public Property<Float> levelParam;
        public Property<Float> freqParam;
        public Property<Float> gainParam;
        public Property<Float> thresholdParam;
        public Property<Integer> modeParam;
        public Property<Boolean> fastParam;
        protected Property<Boolean> onParam;
        protected final FloatValue bandMeter;
        private final BandHost dynamics;
        private final int lastBand;

        public BandBase(BandContext dynamics, EffectBase module, int bandIndex, int meterIndex, int lastBand) {
            this.dynamics = dynamics;
            this.bandIndex = bandIndex;
            this.lastBand = lastBand;
            // The meter is fetched once, here, from the index the device's layout supplied.
            this.bandMeter = module.getParameter(meterIndex);
        }

        @Override
        public final boolean process(Buffer res, float[] gainCurve, SectionNode section, int bandIndex, boolean scaleFactors) {
            // The band is passed both as the link and as its own value source.
            BandRenderer.render(this, res, gainCurve, bandIndex, this);
            // Returns the band's on state after rendering, so a band that is off reports false.
            // onParam must already be set when this runs.
            return this.onParam.getValue().booleanValue();
        }

        @Override
        public final float computeGain(AudioBlock context, SectionNode section, int index) {
            return this.dynamics.computeGain(context, section, index);
        }

        @Override
        public final float computeLevel(AudioBlock context, SectionNode section, int index) {
            return this.dynamics.computeLevel(context, section, index);
        }

        @Override
        public final FloatValue getBandMeter() {
            return this.bandMeter;
        }

        @Override
        public final Property<Boolean> getOnParam() {
            return this.onParam;
        }

        @Override
        public final Property<Float> getFreqParam() {
            return this.freqParam;
        }

        @Override
        public final Property<Float> getGainParam() {
            return this.gainParam;
        }

        @Override
        public final Property<Float> getLevelParam() {
            return this.levelParam;
        }

        @Override
        public final String getSubtitle() {
            // Shown 1-based, so band index 0 reads "Band 1".
            return "Band " + (this.bandIndex + 1);
        }

        @Override
        public final String getShortLabel() {
            return "B " + (this.bandIndex + 1);
        }

        @Override
        public final void setSectionValue(SectionNode section, int index, Object value) {
            // The section and index are ignored, and the value goes straight to setValue.
            setValue(value);
        }

        @Override
        public final void setValue(Object value) {
            // The shared context applies the value to this band, identified by its index.
            this.dynamics.applyBand(this, this.bandIndex, value);
        }

        @Override
        public final Property<Integer> getIndexParam() {
            return null;
        }

        /**
         * Picks one of four weights from two tests: whether the band is a neutral outer band, and
         * whether the gain's scale position is at least 0.5. A neutral band gets 0.5 or 0.6, and
         * any other band gets 1.0 or 2.8. For example, a non-neutral band whose gain position is
         * 0.3 gets 2.8.
         */
        @Override
        public final float computeWeight(int slotCount, SectionNode section, int operation, float displayValue) {
            if (isNeutral()) {
                return this.gainParam.getValueType().indexOf(this.gainParam.getValue().floatValue()) >= 0.5f ? 0.5f : 0.6f;
            }
            if (this.gainParam.getValueType().indexOf(this.gainParam.getValue().floatValue()) >= 0.5f) {
                return 1.0f;
            }
            return 2.8f;
        }

        @Override
        public final float getOffset(int slotCount) {
            return 0.0f;
        }

        // An outer band (first or last) whose level sits at the bottom of its scale
        private boolean isNeutral() {
            return (this.bandIndex == 0 || this.bandIndex == this.lastBand) && this.levelParam.getValueType().indexOf(this.levelParam.getValue().floatValue()) == 0.0f;
        }

        /**
         * Returns 4 for a neutral first band, 5 for a neutral last band and 0 otherwise. With four
         * bands, band 3 is the last.
         */
        @Override
        public final int getStatus(SectionNode section, int slotCount) {
            if (isNeutral()) {
                if (this.bandIndex == 0) {
                    return 4;
                }
                if (this.bandIndex == this.lastBand) {
                    return 5;
                }
            }
            return 0;
        }
    }

    public static final class DynBand extends BandBase {
        public DynBand(BandContext dynamics, EffectBase module, int bandIndex, int meterIndex, int lastBand) {
            super(dynamics, module, bandIndex, meterIndex, lastBand);
        }

        /**
         * Binds each control to slot base + bandIndex, with bases 0 (level), 4 (frequency), 8
         * (gain), 12 (threshold), 16 (mode), 20 (fast) and 24 (on). Band 2 therefore uses slots 2,
         * 6, 10, 14, 18, 22 and 26. This must run before process, computeWeight or getStatus,
         * which read these fields.
         */
        public final void buildParams(EffectBase module, ThresholdCurve curve) {
            this.freqParam = module.slots[4 + this.bandIndex].floatParam(new FreqScale(40.0f, 18000.0f));
            addTypedProperty(Params.frequency, this.freqParam);
            // The level parameter uses the shared ThresholdCurve and is registered under the
            // qFactor type key.
            Property range = module.slots[this.bandIndex].floatParam(curve);
            this.levelParam = range;
            addTypedProperty(Params.qFactor, range);
            // Threshold spans -50 to 18 dB.
            this.thresholdParam = module.slots[12 + this.bandIndex].addFloatParam("Thr", -50.0f, 18.0f, 0.5f, false, " dB", 1, 1.0f);
            addTypedProperty(Params.DynamicsParams.threshold, this.thresholdParam);
            this.gainParam = module.slots[8 + this.bandIndex].floatParam(new GainParam());
            addTypedProperty(Params.gain, this.gainParam);
            this.fastParam = module.slots[20 + this.bandIndex].createOnOffParam("Fast9");
            addNamedProperty("fast", this.fastParam);
            // Offers two choices, Above (0) and Below (1), defaulting to index 0, and is stored
            // under the key "below".
            this.modeParam = module.slots[16 + this.bandIndex].intParam(new OffsetDbScale("Mode", new ChoiceItem[]{new ChoiceItem("Above", 0, 0), new ChoiceItem("Below", 1, 1)}, 0));
            addNamedProperty("below", this.modeParam);
            this.onParam = module.slots[24 + this.bandIndex].createOnOffParam("On");
            addTypedProperty(Params.enabled, this.onParam);
        }
    }

    /**
     * Ratio scale built from 33 GeoMath.attenuation values. Each has 5 as its first argument and a
     * second argument that falls from 2.25 to about 0.111. fromIndex and toIndex shift the
     * parent's integer result by one.
     */
    public static final class ThresholdCurve extends RatioParam {
        public ThresholdCurve() {
            super(new float[]{(float) GeoMath.attenuation(5.0d, 2.25d), (float) GeoMath.attenuation(5.0d, 2.0999999046325684d), (float) GeoMath.attenuation(5.0d, 1.899999976158142d), (float) GeoMath.attenuation(5.0d, 1.7000000476837158d), (float) GeoMath.attenuation(5.0d, 1.5d), (float) GeoMath.attenuation(5.0d, 1.399999976158142d), (float) GeoMath.attenuation(5.0d, 1.2699999809265137d), (float) GeoMath.attenuation(5.0d, 1.2000000476837158d), (float) GeoMath.attenuation(5.0d, 1.1200000047683716d), (float) GeoMath.attenuation(5.0d, 1.100000023841858d), (float) GeoMath.attenuation(5.0d, 1.0499999523162842d), (float) GeoMath.attenuation(5.0d, 1.0d), (float) GeoMath.attenuation(5.0d, 0.9700000286102295d), (float) GeoMath.attenuation(5.0d, 0.9399999976158142d), (float) GeoMath.attenuation(5.0d, 0.8999999761581421d), (float) GeoMath.attenuation(5.0d, 0.8799999952316284d), (float) GeoMath.attenuation(5.0d, 0.8600000143051147d), (float) GeoMath.attenuation(5.0d, 0.800000011920929d), (float) GeoMath.attenuation(5.0d, 0.7799999713897705d), (float) GeoMath.attenuation(5.0d, 0.75d), (float) GeoMath.attenuation(5.0d, 0.699999988079071d), (float) GeoMath.attenuation(5.0d, 0.6666666865348816d), (float) GeoMath.attenuation(5.0d, 0.6200000047683716d), (float) GeoMath.attenuation(5.0d, 0.550000011920929d), (float) GeoMath.attenuation(5.0d, 0.44999998807907104d), (float) GeoMath.attenuation(5.0d, 0.3799999952316284d), (float) GeoMath.attenuation(5.0d, 0.3333333432674408d), (float) GeoMath.attenuation(5.0d, 0.2800000011920929d), (float) GeoMath.attenuation(5.0d, 0.25d), (float) GeoMath.attenuation(5.0d, 0.20000000298023224d), (float) GeoMath.attenuation(5.0d, 0.1666666716337204d), (float) GeoMath.attenuation(5.0d, 0.15000000596046448d), (float) GeoMath.attenuation(5.0d, 0.1111111119389534d)});
        }

        @Override
        public final float fromIndex(float inp) {
            // The parent's result is truncated and lowered by one before encoding, so a parent
            // value of 3 becomes encodeStep(2).
            return MathUtil.encodeStep(((int) super.fromIndex(inp)) - 1);
        }

        @Override
        public final float toIndex(float out) {
            // Applies the inverse shift: a decoded 2 is raised to 3 before the parent maps it
            // back.
            return super.toIndex(MathUtil.decodeStep((int) out) + 1);
        }
    }
}
