/*
 * Builds the dynamics controls of one channel track as Property objects. Most are named under a
 * short key on this container, and each is registered with the track's factory. It then keeps the
 * channel's dynamics section in step with the selected mode. Each change of the mode property
 * reaches dataChanged, which builds a section (DuckerSection, LimitProcessor, PeakLimiterSection,
 * OptoSection or SimpleSection) from this model through the DynamicsParams getters and installs it
 * on the channel. Every section reads the same shared properties, so switching modes swaps the
 * layout while control values stay where they are. Mode writes from sections pass through
 * ModeBinding, which can send them to presets instead.
 */
package lorviDex.dynamics11;

import lorviDex.amp.DynamicsPanelFactory;
import lorviDex.amp.ParamMapping;
import lorviDex.math.MathUtil;
import lorviDex.choice.Choices;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.binding3.AbstractBinding;
import lorviDex.channel5.Channel;
import lorviDex.channel6.Params;
import lorviDex.channel6.SidechainSource;
import lorviDex.data.AdapterFactory;
import lorviDex.datamodel.ContainerNode;
import lorviDex.delay2.PreampParams;
import lorviDex.change.ChangeListener;
import lorviDex.effects5.Effect;
import lorviDex.effects5.PresetManager;
import lorviDex.encoder.LabelCatalog;
import lorviDex.tracks2.ChannelTrack;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model2.FloatValue;
import lorviDex.model2.GatedValue;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.preamp.PreampDevice;

/**
 * Acts as the DataListener of its own mode property, so each mode change reinstalls the channel's
 * section.
 */
public final class CompressorModel extends ContainerNode implements DataListener, ChangeListener, DynamicsParams {
    /**
     * Both meters go to every section applyMode builds: SectionBase hands gainMeter to its parent
     * as the section meter and sets sidechainMeter as its level.
     */
    public final GatedValue gainMeter;
    public final FloatValue sidechainMeter;
    /**
     * Sidechain mapping built by DynamicsPanelFactory, returned by getDetector and attached to
     * every section by SectionBase.
     */
    public final ParamMapping detector;
    public final Property<Boolean> enabled;
    public final Property<Float> threshold;
    public final Property<Float> attack;
    public final Property<Float> release;
    public final Property<Float> makeupGain;
    public final Property<Float> ratio;
    public final Property<Boolean> knee;
    /**
     * Child container keyed "parallel" holding the on switch and the wet and dry levels. These
     * three are registered with the track factory but not named on this model, so they are reached
     * through this group.
     */
    public final ContainerNode parallelGroup;
    // ducker
    public final Property<Float> downThreshold;
    public final Property<Float> downAttack;
    public final Property<Float> downHold;
    public final Property<Float> downRelease;
    public final Property<Float> downRange;

    /**
     * Index 0 to 4 into ratioOptions; LimitProcessor shows it through a FilterSection.
     */
    public final Property<Integer> levelRatio;
    public final Property<Boolean> levelMode;
    public final Property<Float> levelAttack;
    public final Property<Float> levelRelease;
    public final Property<Float> levelInput;
    public final Property<Float> levelOutput;

    /**
     * overAttack and overRecovery are indexes 0 to 2 into speedOptions; OptoSection shows them
     * together with the burn and transient switches.
     */
    public final Property<Integer> overAttack;
    public final Property<Integer> overRecovery;
    public final Property<Boolean> overTransient;
    public final Property<Boolean> overBurn;

    public final Property<Boolean> miPeak;
    public final Property<Float> miThreshold;
    public final Property<Float> miRelease;
    public final Property<Float> miGain;

    /**
     * Controls of the section layout encoder.SectionWriter reads that this model does not hold:
     * null, so their values are skipped.
     */
    public Property<Float> limitThreshold, limitAttack, limitRelease, gateAttack, gateRelease, hold, gateHold;
    public Property<Float> sidechainLow, sidechainHigh, crossoverLow, crossoverHigh;
    public Property<Integer> kneeMode, sidechainSource;
    public Property<Boolean> autoAttack, autoRelease, autoMakeup, bypass, sidechainListen, sidechainEnabled;

    /**
     * Holds the ModeBinding around the mode property, not the property itself. Sections write the
     * mode through it in SectionBase.setSlot, so those writes pass through ModeBinding.applyValue.
     */
    final Property<Integer> modeSelector;
    /**
     * Channel that receives the current section; applyMode replaces it on every mode change.
     */
    private final Channel sink;


    /**
     * Order matters here: each section copies properties from the getters when it is built, so
     * every field must be assigned before applyMode runs at the end.
     */
    public CompressorModel(ChannelTrack track, Channel channel) {
        this.sink = channel;
        // track.style must be a PreampParams and track.context a PreampDevice, or these casts
        // throw ClassCastException; proxyParams supplies the third argument of most float
        // controls.
        PreampParams proxyParams = (PreampParams) track.style;
        this.sidechainMeter = new FloatValue();
        this.gainMeter = new GatedValue();
        AdapterFactory factory = ((PreampDevice) track.context).metering;
        // Each control follows the same steps: a label from formatTriple with its own code and the
        // track's base offset, a default value, addNamedProperty under a short key, then
        // registration with track.factory.
        this.enabled = factory.createBoolean(track.labels.formatTriple(0x1309, track.labels.getBaseOffset(), 0), false);
        super.addNamedProperty("on", this.enabled);
        track.factory.register(this.enabled);
        this.gainMeter.bind(this.enabled, 0.0f);
        this.threshold = factory.createFloatWith(
            track.labels.formatTriple(0x130B, track.labels.getBaseOffset(), 0),
            (float) MathUtil.toFloat(0.0f),
            proxyParams.threshold
        );
        super.addNamedProperty("cThr", this.threshold);
        track.factory.register(this.threshold);
        this.attack = factory.createFloatWith(
            track.labels.formatTriple(0x130E, track.labels.getBaseOffset(), 0),
            0.0f,
            proxyParams.attack
        );
        super.addNamedProperty("cAttack", this.attack);
        track.factory.register(this.attack);
        this.release = factory.createFloatWith(
            track.labels.formatTriple(0x130F, track.labels.getBaseOffset(), 0),
            0.0f,
            proxyParams.release
        );
        super.addNamedProperty("cRelease", this.release);
        track.factory.register(this.release);
        this.makeupGain = factory.createFloatWith(
            track.labels.formatTriple(0x130D, track.labels.getBaseOffset(), 0),
            (float) MathUtil.toFloat(0.0f),
            proxyParams.gain
        );
        super.addNamedProperty("cGain", this.makeupGain);
        track.factory.register(this.makeupGain);
        // Unlike its neighbours, the ratio gets no default argument; its value source is a method
        // reference to proxyParams.ratio.
        this.ratio = factory.createFloatFrom(
            track.labels.formatTriple(0x130C, track.labels.getBaseOffset(), 0),
            proxyParams::ratio
        );
        super.addNamedProperty("cRatio", this.ratio);
        track.factory.register(this.ratio);
        this.knee = factory.createBoolean(track.labels.formatTriple(0x1310, track.labels.getBaseOffset(), 0), false);
        super.addNamedProperty("cKnee", this.knee);
        track.factory.register(this.knee);

        // parallel (wet/dry) compression
        this.parallelGroup = new ContainerNode();
        this.parallelGroup.getProperty().key = "parallel";
        // The parallel controls are added to the child group by typed keys from Params rather than
        // by short names.
        Property<Boolean> parallelOn = factory.createBoolean(track.labels.formatTriple(0x1328, track.labels.getBaseOffset(), 0), false);
        this.parallelGroup.addTypedProperty(Params.enabled, parallelOn);
        track.factory.register(parallelOn);
        Property<Float> wetLevel = factory.createFloatWith(
            track.labels.formatTriple(0x132A, track.labels.getBaseOffset(), 0),
            0.0f,
            proxyParams.getParam("dw")
        );
        this.parallelGroup.addTypedProperty(Params.DynamicsParams.MixParams.wet, wetLevel);
        track.factory.register(wetLevel);
        Property<Float> dryLevel = factory.createFloatWith(
            track.labels.formatTriple(0x1329, track.labels.getBaseOffset(), 0),
            0.0f,
            proxyParams.getParam("dw")
        );
        this.parallelGroup.addTypedProperty(Params.DynamicsParams.MixParams.dry, dryLevel);
        track.factory.register(dryLevel);
        addChild(this.parallelGroup, false);

        // sidechain
        this.detector = new DynamicsPanelFactory(
            track,
            new LabelCatalog.ShortLabels(track.labels, track.labels.getBaseOffset())
        ).build();
        // Raw mode property with default 0, which applyMode maps to a SimpleSection using
        // makeupGain; the model itself is passed where other integer controls pass an AssistOption
        // supplier.
        Property<Integer> mode = factory.createIntFrom(
            track.labels.formatTriple(0x130A, track.labels.getBaseOffset(), 0),
            0,
            this
        );
        track.factory.register(mode);
        // track.slot becomes the binding's modeValue, the slot sent to matching presets.
        this.modeSelector = new ModeBinding(mode, track.context, track.slot);
        setMode(this.modeSelector);
        // ducker
        this.downAttack = factory.createFloatWith(
            track.labels.formatTriple(0x1315, track.labels.getBaseOffset(), 0),
            0.0f,
            proxyParams.attack
        );
        super.addNamedProperty("dAttack", this.downAttack);
        track.factory.register(this.downAttack);
        this.downRelease = factory.createFloatWith(
            track.labels.formatTriple(0x1316, track.labels.getBaseOffset(), 0),
            0.0f,
            proxyParams.release
        );
        super.addNamedProperty("dRelease", this.downRelease);
        track.factory.register(this.downRelease);
        this.downThreshold = factory.createFloatWith(
            track.labels.formatTriple(0x1317, track.labels.getBaseOffset(), 0),
            0.0f,
            proxyParams.threshold
        );
        super.addNamedProperty("dThr", this.downThreshold);
        track.factory.register(this.downThreshold);
        this.downRange = factory.createFloatWith(
            track.labels.formatTriple(0x1318, track.labels.getBaseOffset(), 0),
            0.0f,
            proxyParams.gateRange
        );
        super.addNamedProperty("dRange", this.downRange);
        track.factory.register(this.downRange);
        this.downHold = factory.createFloatWith(
            track.labels.formatTriple(0x1319, track.labels.getBaseOffset(), 0),
            0.0f,
            proxyParams.gateHold
        );
        super.addNamedProperty("dHold", this.downHold);
        track.factory.register(this.downHold);
        // The supplier is the static ratioOptions, so each request builds a fresh five-entry list.
        this.levelRatio = factory.createIntFrom(
            track.labels.formatTriple(0x131A, track.labels.getBaseOffset(), 0),
            0,
            CompressorModel::ratioOptions
        );
        super.addNamedProperty("lRatio", this.levelRatio);
        track.factory.register(this.levelRatio);
        this.levelAttack = factory.createFloatWith(
            track.labels.formatTriple(0x131B, track.labels.getBaseOffset(), 0),
            0.0f,
            proxyParams.triodeCurve
        );
        super.addNamedProperty("lAttack", this.levelAttack);
        track.factory.register(this.levelAttack);
        this.levelRelease = factory.createFloatWith(
            track.labels.formatTriple(0x131C, track.labels.getBaseOffset(), 0),
            0.0f,
            proxyParams.pentodeCurve
        );
        super.addNamedProperty("lRelease", this.levelRelease);
        track.factory.register(this.levelRelease);
        this.levelMode = factory.createBoolean(track.labels.formatTriple(0x131D, track.labels.getBaseOffset(), 0), false);
        super.addNamedProperty("lMode", this.levelMode);
        track.factory.register(this.levelMode);
        this.levelInput = factory.createFloatWith(
            track.labels.formatTriple(0x131E, track.labels.getBaseOffset(), 0),
            0.0f,
            proxyParams.inputGain
        );
        super.addNamedProperty("lInput", this.levelInput);
        track.factory.register(this.levelInput);
        this.levelOutput = factory.createFloatWith(
            track.labels.formatTriple(0x131F, track.labels.getBaseOffset(), 0),
            0.0f,
            proxyParams.outputGain
        );
        super.addNamedProperty("lOutput", this.levelOutput);
        track.factory.register(this.levelOutput);
        // Attack and recovery share speedOptions but wrap them in their own AssistOption labels.
        this.overAttack = factory.createIntFrom(
            track.labels.formatTriple(0x1311, track.labels.getBaseOffset(), 0),
            0,
            () -> new AssistOption("Attack", speedOptions())
        );
        super.addNamedProperty("oAttack", this.overAttack);
        track.factory.register(this.overAttack);
        this.overRecovery = factory.createIntFrom(
            track.labels.formatTriple(0x1312, track.labels.getBaseOffset(), 0),
            0,
            () -> new AssistOption("Recovery", speedOptions())
        );
        super.addNamedProperty("oRecovery", this.overRecovery);
        track.factory.register(this.overRecovery);
        this.overTransient = factory.createBoolean(track.labels.formatTriple(0x1314, track.labels.getBaseOffset(), 0), false);
        super.addNamedProperty("oTransient", this.overTransient);
        track.factory.register(this.overTransient);
        this.overBurn = factory.createBoolean(track.labels.formatTriple(0x1313, track.labels.getBaseOffset(), 0), false);
        super.addNamedProperty("oBurn", this.overBurn);
        track.factory.register(this.overBurn);
        this.miPeak = factory.createBoolean(track.labels.formatTriple(0x1321, track.labels.getBaseOffset(), 0), false);
        super.addNamedProperty("miPeak", this.miPeak);
        track.factory.register(this.miPeak);
        this.miThreshold = factory.createFloatWith(
            track.labels.formatTriple(0x1322, track.labels.getBaseOffset(), 0),
            0.0f,
            proxyParams.thresholdParam
        );
        super.addNamedProperty("miThr", this.miThreshold);
        track.factory.register(this.miThreshold);
        this.miRelease = factory.createFloatWith(
            track.labels.formatTriple(0x1323, track.labels.getBaseOffset(), 0),
            0.0f,
            proxyParams.releaseCurve
        );
        super.addNamedProperty("miRelease", this.miRelease);
        track.factory.register(this.miRelease);
        this.miGain = factory.createFloatWith(
            track.labels.formatTriple(0x1320, track.labels.getBaseOffset(), 0),
            0.0f,
            proxyParams.outputParam
        );
        super.addNamedProperty("miGain", this.miGain);
        track.factory.register(this.miGain);

        // Listening starts only once every field is set; applyMode then installs the section for
        // the value the property already holds.
        mode.addListener(this);
        applyMode(mode.getValue());
    }

    /**
     * Each call builds a new AssistOption and a new array, so no instance is shared between
     * controls.
     */
    public static AssistOption ratioOptions() {
        return new AssistOption("Ratio", new ChoiceItem[]{
            new ChoiceItem("All", 0, 0),
            new ChoiceItem("4", 1, 1),
            new ChoiceItem("8", 2, 2),
            new ChoiceItem("12", 3, 3),
            new ChoiceItem("20", 4, 4),
        });
    }

    /**
     * Returns a new array on each call, so the two AssistOptions that use it never share one.
     */
    public static ChoiceItem[] speedOptions() {
        return new ChoiceItem[]{
            new ChoiceItem("Fast", 0, 0),
            new ChoiceItem("Med", 1, 1),
            new ChoiceItem("Slow", 2, 2),
        };
    }

    /**
     * Returns the ModeBinding, which the DynamicsParams default getMode also returns.
     */
    @Override
    public final Property<Integer> getModeSelector() {
        return this.modeSelector;
    }

    /**
     * The third number of each item matches the values applyMode tests: Opto 2, 16T 3, 16 VU 4,
     * Ducker 5, Peak Limiter 6, Mighty 7. Manual Peak 0 and Manual RMS 1 fall to the final branch.
     */
    @Override
    public final Choices getConverter() {
        return new AssistOption("Mode", new ChoiceItem[]{
            new ChoiceItem("Manual Peak", 0, 0),
            new ChoiceItem("Manual RMS", 1, 1),
            new ChoiceItem("Opto", 6, 2),
            new ChoiceItem("16T", 4, 3),
            new ChoiceItem("16 VU", 5, 4),
            new ChoiceItem("Ducker", 7, 5),
            new ChoiceItem("Peak Limiter", 8, 6),
            new ChoiceItem("Mighty", 9, 7),
        });
    }

    // installs the section layout that matches the selected dynamics mode
    private void applyMode(Integer mode) {
        // mode is unboxed for each comparison, so a null value throws NullPointerException. For
        // example, mode 6 fails the test for 5 and installs a LimitProcessor, while mode 1 reaches
        // the last branch. A new section is built on every call, even when the mode is unchanged.
        if (mode == 5) {
            sink.setDynamics(new DuckerSection(this));
        } else if (mode == 6) {
            this.sink.setDynamics(new LimitProcessor(this));
        } else if (mode == 7) {
            this.sink.setDynamics(new PeakLimiterSection(this));
        } else if (mode == 2) {
            this.sink.setDynamics(new OptoSection(this));
        } else if (mode == 3 || mode == 4) {
            // Modes 3 and 4 use the same SimpleSection layout as the manual modes but take miGain
            // as gain instead of makeupGain.
            this.sink.setDynamics(new SimpleSection(this, miGain));
        } else {
            // Every value not tested above, including 0 and 1, lands here.
            this.sink.setDynamics(new SimpleSection(this, this.makeupGain));
        }
    }

    @Override
    public final FloatValue getSidechainMeter() {
        return this.sidechainMeter;
    }


    @Override
    public final Property<Boolean> getEnabled() {
        return this.enabled;
    }

    @Override
    public final Property<Float> getThreshold() {
        return this.threshold;
    }

    @Override
    public final Property<Float> getAttack() {
        return this.attack;
    }

    @Override
    public final Property<Float> getRelease() {
        return this.release;
    }

    @Override
    public final Property<Float> getRatio() {
        return this.ratio;
    }

    @Override
    public final Property<Boolean> getKnee() {
        return this.knee;
    }

    @Override
    public final ContainerNode getParallelGroup() {
        return this.parallelGroup;
    }

    @Override
    public final FloatValue getGainMeter() {
        return this.gainMeter;
    }

    @Override
    public final SidechainSource getDetector() {
        return this.detector;
    }

    @Override
    public final Property<Float> getDownAttack() {
        return this.downAttack;
    }

    @Override
    public final Property<Float> getDownHold() {
        return this.downHold;
    }

    @Override
    public final Property<Float> getDownRelease() {
        return this.downRelease;
    }

    @Override
    public final Property<Float> getDownRange() {
        return this.downRange;
    }

    @Override
    public final Property<Integer> getLevelRatio() {
        return this.levelRatio;
    }

    @Override
    public final Property<Boolean> getLevelMode() {
        return this.levelMode;
    }

    @Override
    public final Property<Float> getLevelAttack() {
        return this.levelAttack;
    }

    @Override
    public final Property<Float> getLevelRelease() {
        return this.levelRelease;
    }

    @Override
    public final Property<Float> getLevelInput() {
        return this.levelInput;
    }

    @Override
    public final Property<Float> getLevelOutput() {
        return this.levelOutput;
    }

    @Override
    public final Property<Integer> getOverAttack() {
        return this.overAttack;
    }

    @Override
    public final Property<Float> getMiGain() {
        return this.miGain;
    }

    @Override
    public final Property<Integer> getOverRecovery() {
        return this.overRecovery;
    }

    @Override
    public final Property<Boolean> getOverTransient() {
        return this.overTransient;
    }

    @Override
    public final Property<Boolean> getOverBurn() {
        return this.overBurn;
    }

    @Override
    public final Property<Boolean> getMiPeak() {
        return this.miPeak;
    }

    @Override
    public final Property<Float> getMiThreshold() {
        return this.miThreshold;
    }

    @Override
    public final Property<Float> getMiRelease() {
        return this.miRelease;
    }

    /**
     * Returns miGain, the same property as getMiGain, so PeakLimiterSection's gain and
     * OptoSection's gain are one control.
     */
    @Override
    public final Property<Float> getOutputGain() {
        return this.miGain;
    }

    /**
     * Called when the mode property changes; origin is ignored, and a value that is not an Integer
     * makes the cast throw ClassCastException.
     */
    @Override
    public final void dataChanged(Object value, Object origin) {
        this.applyMode((Integer) value);
    }

    /**
     * Wraps the mode property so that a written mode either reaches the property or, when presets
     * exist and an origin is given, is sent to the matching presets.
     */
    static final class ModeBinding extends AbstractBinding {
        /**
         * paramSet is searched for a PresetManager on every write with an origin; modeValue is the
         * track slot sent to presets.
         */
        private final ConsoleBase<?> paramSet;
        private final int modeValue;

        public ModeBinding(Property<Integer> property, ConsoleBase<?> paramSet, int modeValue) {
            super(property);
            this.paramSet = paramSet;
            this.modeValue = modeValue;
        }


        // with presets loaded, the mode goes to the matching presets instead of the property
        private void applyValue(int modeId, Object assignSource) {
            // A null origin skips the preset lookup and writes the property directly with a null
            // origin.
            if (assignSource == null) {
                this.source.setValue(modeId, null);
                return;
            }

            PresetManager presetManager;
            // With no presets, the property is written with the caller as origin; when presets
            // exist, the property is not written in this method at all.
            if ((presetManager = (paramSet.timer.find(PresetManager.class))).presets.isEmpty()) {
                this.source.setValue(modeId, assignSource);
                return;
            }

            // Each preset of type 7 whose variant equals the new mode receives the slot, once per
            // match; with no match nothing changes. modeValue is cast to byte, so a slot of 300 is
            // sent as 44.
            for (Effect effect : presetManager.presets) {
                Effect candidate;
                if ((candidate = effect).getType() == 7 && candidate.getVariant() == modeId) {
                    presetManager.sendPresetSlot(candidate, (byte) modeValue);
                }
            }
        }

        @Override
        public final Object fromSource(Object value) {
            return (Integer) value;
        }

        /**
         * setValue and writeValue both funnel into applyValue after unboxing the Integer, so a
         * null value throws NullPointerException.
         */
        @Override
        public final void setValue(Object value, Object origin) {
            this.applyValue((int) ((Integer) value), origin);
        }

        @Override
        public final void writeValue(Object value, Object origin) {
            this.applyValue(((Integer) value), origin);
        }
    }
}
