/*
 * Presents one filter band of a GateModule2 as a band section. BandModule builds a Band over slots
 * 0 to 8 of the inner module's bands, adds it as the child keyed "band", and answers its level,
 * attack, release, gain and ratio getters from the band's properties. Band binds each slot to a
 * property and registers it under an effect key. In render it reads the frequency, gain, Q and
 * filter type back to fill a response curve through FilterResponse. Its envelope positions come
 * from the same frequency and gain properties, normalized on the envelope's scales.
 */
package lorviDex.compressor3;

import lorviDex.bands.BandFrame;
import lorviDex.bands.BandShape;
import lorviDex.bands.Envelope;
import lorviDex.items.ItemFactory;
import lorviDex.channelstrip2.AbstractBandSection;
import lorviDex.channelstrip2.RawEqControls;
import lorviDex.choice.ChoiceItem;
import lorviDex.choice.AssistOption;
import lorviDex.params.FloatParam;
import lorviDex.datamodel.ContainerNode;
import lorviDex.effects.EffectKeys;
import lorviDex.filters.FilterResponse;
import lorviDex.format.Formatter2;
import lorviDex.choice.Choices;
import lorviDex.observe.Property;
import lorviDex.params5.BandContext;
import lorviDex.params5.LabeledParam;
import lorviDex.scales.DbCurve;
import lorviDex.param.LinearParam;
import lorviDex.scales.SteppedParam;
import lorviDex.model2.FloatValue;
import lorviDex.util.Lists;

import java.util.Arrays;
import java.util.List;

public final class BandModule extends AbstractBandSection<GateModule2> {

    public final Band band;

    public BandModule(GateModule2 inner) {
        super(inner);
        // Offset 0 means the band reads slots 0 to 8 of the inner module. The inner module's input
        // gate is used both as the band's bypass and, below, as this module's enabled property.
        band = new Band(inner, inner.paramSet, 0, inner.getInputGate());
        band.getProperty().key = "band";
        addChild(band, false);
        // The state holder is copied in only after the band is built and added, so until this
        // assignment the band's getEnvelope returns null.
        band.stateHolder= inner.stateHolder;
        addTypedProperty(EffectKeys.enabled, inner.getInputGate());
    }

    /**
     * The two float parameters are the threshold and the gain, which is held in the field named
     * releaseTime and bound to the band-gain definition.
     */
    @Override public List<Property<Float>> getParameters() {
        return Lists.of(band.inputLevel, band.releaseTime);
    }

    /**
     * Linear key scale: 0.5 maps to 7.5 and 1.0 to 15.
     */
    @Override public DbCurve createKeyFactory() {
        return f -> f*15f;
    }

    @Override public Property<Float> getInputLevel() {
        return band.inputLevel;
    }

    @Override public Property<Float> getAttack() {
        return band.attack;
    }

    @Override public Property<Float> getRelease() {
        return band.release;
    }

    /**
     * The gain getter returns releaseTime, which Band binds to context.bandGain and registers
     * under EffectKeys.gain.
     */
    @Override public Property<Float> getGain() {
        return band.releaseTime;
    }

    @Override public Property<Float> getRatio() {
        return band.ratio;
    }

    /**
     * Binds nine consecutive parameter slots, starting at offset, and registers each under an
     * effect key. render and the position methods read them back to draw a filter curve.
     */
    public static final class Band extends ContainerNode implements BandShape {

        public final Property<Float> ratio;
        public final Property<Float> attack;
        public final Property<Float> release;
        public final Property<Float> inputLevel;
        public final Property<Float> attackTime;
        public final Property<Float> hold;
        public final Property<Float> releaseTime;
        public final Property<Integer> filterTypeProp;
        public final Property<Integer> modeProp;
        private final Property<Boolean> bypass;
        /** The band's knee, where its module has one; none here, so views bound to it are hidden. */
        public Property<Float> knee;
        /**
         * Holds the same seven values, in the same order, as the ratios array that the ratio
         * property's SteppedParam is built from.
         */
        public final String[] ratioLabels = {"1.2", "1.3", "1.5", "2.0", "3.0", "5.0", "10.0"};
        public FloatValue stateHolder;

        /**
         * Slot layout relative to offset: +0 threshold, +1 ratio, +2 attack, +3 release, +4 filter
         * type, +5 gain, +6 frequency, +7 Q, +8 mode. channel.getBands() therefore needs at least
         * offset + 9 entries.
         */
        public Band(RawEqControls channel, BandContext context, int offset, Property<Boolean> bypass) {
            this.bypass = bypass;
            FloatParam[] bands = channel.getBands();
            float[] ratios = new float[] { 1.2f, 1.3f, 1.5f, 2f, 3f,5f,10f};
            inputLevel = bands[offset].floatParam(context.bandThreshold);
            addTypedProperty(EffectKeys.DynamicsParams.threshold, inputLevel);
            ratio = bands[offset + 1].floatParam(new SteppedParam("Ratio",
                    ratios, ""));
            addTypedProperty(EffectKeys.DynamicsParams.ratio, ratio);
            attack = bands[offset + 2].floatParam(new AttackParameter());
            addTypedProperty(EffectKeys.DynamicsParams.attack, attack);
            release = bands[offset + 3].floatParam(new ReleaseParameter());
            addTypedProperty(EffectKeys.DynamicsParams.release, release);
            releaseTime = bands[offset + 5].floatParam(context.bandGain);
            addTypedProperty(EffectKeys.gain, releaseTime);
            hold = bands[offset + 6].floatParam(context.bandFrequency);
            addTypedProperty(EffectKeys.frequency, hold);
            attackTime = bands[offset + 7].floatParam(context.bandQ);
            addTypedProperty(EffectKeys.qFactor, attackTime);
            filterTypeProp = bands[offset + 4].bindAssistedChoice(new String[] { "OFF", "BP", "LP6", "LP12", "HP6", "HP12"
            }, Band::createTypeChoices);
            addTypedProperty(EffectKeys.filterType, filterTypeProp);
            modeProp = bands[offset + 8].bindChoice(new String[] { "low", "high" }, "Mode");
            addTypedProperty(EffectKeys.mode, modeProp);
        }

        @Override public Property<Boolean> getBypass() {
            return bypass;
        }

        /**
         * These envelope-style getters map onto filter properties: getReleaseTime gives the
         * frequency (hold), getAttackTime gives the gain (releaseTime), and getHold gives the Q
         * (attackTime).
         */
        @Override public Property<Float> getReleaseTime() {
            return hold;
        }

        @Override public Property<Float> getAttackTime() {
            return releaseTime;
        }

        @Override public Property<Float> getHold() {
            return attackTime;
        }

        @Override public String getUnit() {
            return "";
        }

        @Override public String getDescription() {
            return "";
        }

        /**
         * Snaps the gain to the scale entry found for 0.0: indexOf locates 0.0 in the gain's value
         * type, valueAt turns that index back into a value, and this band is passed as the change
         * source. The id argument is not read.
         */
        @Override public void update(Object id_) {
            Choices scale = this.releaseTime.getValueType();
            releaseTime.setValue(scale.valueAt(scale.indexOf(0.0f)), this);
        }

        /**
         * Ignores the frame and band index and only resets the gain through update.
         */
        @Override public void refresh(BandFrame channel, int bandIndex, Object id) {
            update(id);
        }

        @Override public Property<Integer> getFilterType() {
            return filterTypeProp;
        }

        /**
         * Frequency and gain are each converted by normalize followed by fromIndex on their own
         * value type. Index 0 (OFF) then fills destination with the gain alone. Index 1 (BP) also
         * converts the Q from attackTime and passes 1.0 as minValue. Indices 2 and 3 low-pass with
         * 0.9 and 1.01, and 4 and 5 high-pass with the same pair. Any other index leaves
         * destination untouched and returns false.
         */
        @Override public boolean render(FilterResponse filter, float[] destination, BandFrame frame, int index,
                boolean enable) {
            Choices hold = this.hold.getValueType();
            float minReleaseTime = hold.fromIndex(hold.normalize(this.hold.getValue()));
            Choices attackPhaseTime = releaseTime.getValueType();

            float maxAttackTime = attackPhaseTime.fromIndex(attackPhaseTime.normalize(releaseTime.getValue()));
            switch (filterTypeProp.getValue()) {
                case 0:
                    Arrays.fill(destination, maxAttackTime);
                    return true;
                case 1: {
                    Choices range = attackTime.getValueType();

                    double minValue = 1.0;
                    float frequency = range.fromIndex(
                            range.normalize(attackTime.getValue())
                    );
                    filter.bandPass(minReleaseTime, maxAttackTime, frequency, destination, minValue);
                    return true;
                }
                case 2:{
                    filter.lowPass(minReleaseTime, maxAttackTime, 0.9f, destination);
                    return true;
                }
                case 3: {
                    filter.lowPass(minReleaseTime, maxAttackTime, 1.01f, destination);
                    return true;
                }
                case 4: {
                    filter.highPass(minReleaseTime, maxAttackTime, 0.9f, destination);
                    return true;
                }
                case 5:{
                    filter.highPass(minReleaseTime, maxAttackTime, 1.01f, destination);
                    return true;
                }
            }
            return false;
        }

        /**
         * Takes the frequency's position directly from the envelope's decay scale.
         */
        @Override public float getDecayPosition(Envelope envelope, BandFrame frame, int index) {
            Choices decay = envelope.getDecayScale();
            float value = decay.normalize(hold.getValue());
            return value;
        }

        /**
         * Normalizes the gain on the attack scale and inverts it, so a normalized 0.25 becomes
         * 0.75 and the top of the scale maps to 0.
         */
        @Override public float getAttackPosition(Envelope envelope, BandFrame frame, int index) {
            Choices attack = envelope.getAttackScale();
            float value = attack.normalize(this.releaseTime.getValue());
            return 1-value;
        }

        /**
         * The second argument of the six items runs 0 to 5, in the same order as the six labels
         * bound in the constructor and the cases in render.
         */
        private static Choices createTypeChoices() {
            return new AssistOption("Type", new ChoiceItem[] {
                    ItemFactory.create(16, 0),
                    ItemFactory.create(15, 1),
                    ItemFactory.create(50, 2),
                    ItemFactory.create(51, 3),
                    ItemFactory.create(52, 4),
                    ItemFactory.create(53, 5)
            });
        }

        @Override public FloatValue getEnvelope() {
            return stateHolder;
        }

        /**
         * Shows the release as a whole number of milliseconds: formatValue converts through
         * toValue and formats with zero decimals, and formatWithUnit appends " ms".
         */
        public static final class ReleaseParameter extends LabeledParam {

            ReleaseParameter() {
                super(20f, 4000f, 130f, "Release");
            }

            @Override public String formatWithUnit(float value) {
                return formatValue(value) + " ms";
            }

            @Override public String formatValue(float value) {
                return Formatter2.formatDecimal(toValue(value), 0, false);
            }
        }

        /**
         * Linear attack parameter from 0 to 200, formatted in whole milliseconds like
         * ReleaseParameter. Its name comes from getName rather than from the constructor.
         */
        public static final class AttackParameter extends LinearParam {

            AttackParameter() {
                super(0, 200f, 1);
            }

            @Override public String formatWithUnit(float value) {
                return formatValue(value) + " ms";
            }

            @Override public String formatValue(float value) {
                return Formatter2.formatDecimal(toValue(value), 0, false);
            }

            @Override public String getName() {
                return "Attack";
            }
        }


    }
}
