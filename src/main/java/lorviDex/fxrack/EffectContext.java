/*
 * Runs one effect-rack slot. It owns the slot's stored settings: the model name, the fx mix, 33
 * raw values and the on switch. It also turns a model number into the effect model that runs
 * there. The model name is a choice over modeNames, and each name's position is the id getModule
 * understands. A ModelSelector watches that choice and calls the handler built in the constructor
 * to create, release and install models. Models are built with the slot itself, which serves them
 * raw values, value ranges and chain parameters under several interface names.
 */
package lorviDex.fxrack;

import lorviDex.channelstrip2.RawEqControls;
import lorviDex.data.AdapterFactory;
import lorviDex.choice.Choices;
import lorviDex.items.ListItem;
import lorviDex.datamodel.ParentNode;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.document.EqProperties;
import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectModule;
import lorviDex.effect.EffectNode;
import lorviDex.effect.ModuleSlot;
import lorviDex.effect.ParameterInfo;
import lorviDex.effectcore.EffectInit;
import lorviDex.effects.EffectHost;
import lorviDex.effects7.AmbienceReverb;
import lorviDex.effects7.AngelAmp;
import lorviDex.effects7.BbdDelay;
import lorviDex.effects7.BluePlateReverb;
import lorviDex.effects7.BodyResonator;
import lorviDex.effects7.C5Combinator;
import lorviDex.effects7.ChamberReverb;
import lorviDex.effects7.ConcertReverb;
import lorviDex.effects7.DelayReverb;
import lorviDex.effects7.DeluxeAmp;
import lorviDex.effects7.DimensionChorus;
import lorviDex.effects7.DoubleVocalFx;
import lorviDex.effects7.DualDeesserFx;
import lorviDex.effects7.DualPitchFx;
import lorviDex.effects7.Exciter;
import lorviDex.effects7.ExternalEffect;
import lorviDex.effects7.GatedReverb;
import lorviDex.effects7.Geq;
import lorviDex.effects7.GraphicEq;
import lorviDex.effects7.HallReverb;
import lorviDex.effects7.JazzCleanAmp;
import lorviDex.effects7.MoodFilter;
import lorviDex.effects7.OilcanDelay;
import lorviDex.effects7.Phaser;
import lorviDex.effects7.PitchFix;
import lorviDex.effects7.PlateReverb;
import lorviDex.effects7.PrecisionLimiter;
import lorviDex.effects7.PsychoBass;
import lorviDex.effects7.RackAmp;
import lorviDex.effects7.ReverseReverb;
import lorviDex.effects7.RoomReverb;
import lorviDex.effects7.RotarySpeaker;
import lorviDex.effects7.ShimmerReverb;
import lorviDex.effects7.SpringReverb;
import lorviDex.effects7.StereoChorus;
import lorviDex.effects7.StereoDelay;
import lorviDex.effects7.StereoFlanger;
import lorviDex.effects7.StereoPitch;
import lorviDex.effects7.SubMonster;
import lorviDex.effects7.Suboctaver;
import lorviDex.effects7.TapeDelay;
import lorviDex.effects7.TapeMachine;
import lorviDex.effects7.TremoloPanner;
import lorviDex.effects7.UkRockAmp;
import lorviDex.effects7.UltraEnhancer;
import lorviDex.effects7.UltratapDelay;
import lorviDex.effects7.VRoomReverb;
import lorviDex.effects7.VintagePlate;
import lorviDex.effects7.VintageReverb;
import lorviDex.effects7.Vss3Reverb;
import lorviDex.eq2.ParametricEq;
import lorviDex.eq2.PeqSection;
import lorviDex.eq2.PulsarEq;
import lorviDex.eq2.SoulEq;
import lorviDex.eq2.SubAirSection;
import lorviDex.eq2.ThreeBandEq;
import lorviDex.fxbase.ChannelStripContext;
import lorviDex.fxbase.DeqContext;
import lorviDex.adapter.ChoiceProperty;
import lorviDex.fxparams.FxOnSwitch;
import lorviDex.fxparams.ModelSelector;
import lorviDex.params.FloatParam;
import lorviDex.model2.FloatValue;
import lorviDex.model2.PeakValue;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.patch.ChannelEffectContext;
import lorviDex.patch.ModeEffectContext;
import lorviDex.patch.SpeakerContext;
import lorviDex.params5.ConsoleProcessingContext;
import lorviDex.persist.Saved;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements every context interface the Effect constructors accept, and getSource returns this,
 * so each of those constructors reaches this same slot.
 */
public class EffectContext extends EffectModule implements RawEqControls, ModeEffectContext, SpeakerContext,
        ChannelEffectContext, EffectHost, DeqContext, ChannelStripContext, EffectInit {
    /**
     * Raw values fx.N.1 to fx.N.33, saved under key "raw". The same array is handed to the model
     * selector and returned by getBands, and factories points to it.
     */
    @Saved(key = "raw")
    public FloatParam[] channelMixers;
    /** The raw parameters again, under the names the effect models use. */
    public final FloatParam[] factories;
    /**
     * The console's controls cast to ConsoleProcessingContext; a controls object of another type
     * throws ClassCastException here. It supplies fxMixRange and is passed to the SoulEq and
     * ThreeBandEq sections.
     */
    public final ConsoleProcessingContext settings;
    /** The value ranges again, under the name the EQ sections use. */
    public final ConsoleProcessingContext host;
    /** The ranges the dynamic EQ bands of the effect models bind their knobs with. */
    public final lorviDex.params5.BandContext adapter;
    /**
     * Fx mix level, property fx.N.fxmix, starting at 100 within settings.fxMixRange and saved with
     * type 2 under key "fxLvl".
     */
    @Saved(type = 2, key = "fxLvl")
    public Property<Float> fxLevelParam;
    /** The fx mix level again, under the names the effect models use. */
    public final Property<Float> mixParam;
    /**
     * On switch for this slot, built from the console and the slot index; getOnSwitch returns it.
     */
    private final FxOnSwitch bypassParam;

    /**
     * Builds the meters, the stored properties and the model selector, then loads the model
     * currently named. The selector needs the finished raw array, and the model is loaded only
     * after every field is assigned, so these steps keep this order.
     */
    public EffectContext(EffectChain<?> chain, int slotIdx, ConsoleBase<?> hostContext) {
        super(chain, slotIdx);
        inputPorts = new PeakValue[2];
        outputPorts = new PeakValue[2];
        // Two input and two output meters, each a new PeakValue.
        for (int i = 0; i < inputPorts.length; i++) {
            inputPorts[i] = new PeakValue();
            outputPorts[i] = new PeakValue();
        }
        bypassParam = new FxOnSwitch(hostContext, slotIdx);
        channelMixers = new FloatParam[33];
        factories = channelMixers;
        settings = (ConsoleProcessingContext)hostContext.controls;
        host = settings;
        // Ranges for the dynamic EQ bands, built from the same settings object.
        adapter = new lorviDex.params5.BandContext(settings);
        Dispatcher dispatcher = hostContext.getConnection();
        AdapterFactory adapterFactory = hostContext.metering;
        // Names are 1-based: slot 0 uses the prefix "fx.1", and slot 15 would use "fx.16".
        String fxLabel = "fx." + (slotIdx + 1);
        Property<String> modelParam;
        // Model name property fx.N.mdl. It starts as "HALL" in slots 0 to 7 and as "NONE" from
        // slot 8 up. Like the other properties made here, it is passed to the dispatcher's
        // onRemoved.
        dispatcher.onRemoved(modelParam = adapterFactory.createString(fxLabel + ".mdl",
                (slotIdx < 8) ? "HALL" : "NONE", new ListItem[0]));
        // Presents the name as a choice among modeNames. Its Integer value is the model id read at
        // the end of the constructor: "HALL" sits at position 2, the id getModule turns into
        // HallReverb.
        ChoiceProperty moduleParam = new ChoiceProperty(modelParam, modeNames, (Choices) null);
        fxLevelParam = adapterFactory.createFloatWith(fxLabel + ".fxmix", 100.0f, settings.fxMixRange);
        dispatcher.onRemoved(fxLevelParam);
        mixParam = fxLevelParam;
        // Raw value i is named fx.N.(i+1) and starts at 0, so slot 0's first value is "fx.1.1" and
        // its last is "fx.1.33".
        for (int i = 0; i < channelMixers.length; i++) {
            channelMixers[i] = new FloatParam(dispatcher, fxLabel + "." + (1 + i), 0.0f);
            channelMixers[i].addListener((newValue, origin) -> {});
            dispatcher.onRemoved(channelMixers[i]);
        }
        // The selector gets the model choice, the raw values, whether the engine is stopped and
        // the console's executor. The handler below tells it how to create, release and install a
        // model.
        modeParameter = new ModelSelector<>(moduleParam, channelMixers, hostContext.isEngineStopped(), hostContext.context.getExecutor(), new ModelSelector.ModuleHandler() {
            @Override
            public final ParentNode create(int model) {
                // Builds a fresh model for the id and resets it, so the model carries its
                // parameters before the selector uses it. A null from getModule is returned as
                // null.
                EffectNode<?> node;
                if ((node = getModule(model)) == null) {
                    return null;
                }
                node.reset();
                return node;
            }

            @Override
            public final void release(ParentNode parentNode) {
                // Sets the value at position 0 of the model being let go to null.
                EffectNode<?> node;
                (node = (EffectNode<?>)parentNode).setValueAt(0, null);
            }

            @Override
            public final void install(ParentNode parentNode) {
                EffectNode<?> node = (EffectNode<?>)parentNode;
                // Puts the model into the chain at this slot's index.
                chain.setModule(getSlotIndex(), node);
            }
        });
        // Registers the model choice as one of this slot's own parameters.
        addParameter(modeParameter);
        // Loads the model the stored choice names; this runs last, once every field above is set.
        replaceModule((Integer)moduleParam.getValue());
    }

    /**
     * Model names indexed by id, 65 in all: position 0 is "NONE" and position 64 is "*MASTER*".
     * getModule here builds models only up to id 56; ids 57 to 64 get models in the subclasses.
     */
    private static final String[] modeNames = new String[] {
            "NONE",
            "EXT",
            "HALL",
            "ROOM",
            "CHAMBER",
            "PLATE",
            "CONCERT",
            "AMBI",
            "V-ROOM",
            "V-REV",
            "V-PLATE",
            "GATED",
            "REVERSE",
            "DEL/REV",
            "SHIMMER",
            "SPRING",
            "DIMCRS",
            "CHORUS",
            "FLANGER",
            "ST-DL",
            "TAP-DL",
            "TAPE-DL",
            "OILCAN",
            "BBD-DL",
            "PITCH",
            "D-PITCH",
            "VSS3",
            "BPLATE",
            "GEQ",
            "PIA",
            "DOUBLE",
            "PCORR",
            "LIMITER",
            "DE-S2",
            "ENHANCE",
            "EXCITER",
            "P-BASS",
            "ROTARY",
            "PHASER",
            "PANNER",
            "TAPE",
            "MOOD",
            "SUB",
            "RACKAMP",
            "UKROCK",
            "ANGEL",
            "JAZZC",
            "DELUXE",
            "SOUL",
            "E88",
            "E84",
            "F110",
            "PULSAR",
            "MACH4",
            "BODY",
            "C5-CMB",
            "SUB-M",
            "V-IMG",
            "DEQ3",
            "SPKMAN",
            "*EVEN*",
            "*SOUL*",
            "*VINTAGE*",
            "*BUS*",
            "*MASTER*"
    };

    /**
     * Builds a new model object on each call. Ids 1 to 47 and 54 to 56 give a model class. Ids 48
     * to 53 give an EqEffectEntry holding an EQ section factory, its number, a label, category
     * "EQ" and an icon key. Any other id, including 0 and 57 up, gives an empty ModuleSlot, which
     * getPorts and the subclasses read as no model.
     */
    @Override
    public EffectNode<?> getModule(int id) {
        EffectNode eqEntry = null;
        switch (id) {
            case 1: return new ExternalEffect(this);
            case 2: return new HallReverb(this);
            case 3: return new RoomReverb(this);
            case 4: return new ChamberReverb(this);
            case 5: return new PlateReverb(this);
            case 6: return new ConcertReverb(this);
            case 7: return new AmbienceReverb(this);
            case 8: return new VRoomReverb(this);
            case 9: return new VintageReverb(this);
            case 10: return new VintagePlate(this);
            case 11: return new GatedReverb(this);
            case 12: return new ReverseReverb(this);
            case 13: return new DelayReverb(this);
            case 14: return new ShimmerReverb(this);
            case 15: return new SpringReverb(this);
            case 16: return new DimensionChorus(this);
            case 17: return new StereoChorus(this);
            case 18: return new StereoFlanger(this);
            case 19: return new StereoDelay(this);
            case 20: return new UltratapDelay(this);
            case 21: return new TapeDelay(this);
            case 22: return new OilcanDelay(this);
            case 23: return new BbdDelay(this);
            case 24: return new StereoPitch(this);
            case 25: return new DualPitchFx(this);
            case 26: return new Vss3Reverb(this);
            case 27: return new BluePlateReverb(this);
            case 28: return new Geq(this);
            case 29: return new GraphicEq(this);
            case 30: return new DoubleVocalFx(this);
            case 31: return new PitchFix(this);
            case 32: return new PrecisionLimiter(this, 0);
            case 33: return new DualDeesserFx(this);
            case 34: return new UltraEnhancer(this, 0, false);
            case 35: return new Exciter(this);
            case 36: return new PsychoBass(this);
            case 37: return new RotarySpeaker(this);
            case 38: return new Phaser(this);
            case 39: return new TremoloPanner(this);
            case 40: return new TapeMachine(this, false);
            case 41: return new MoodFilter(this);
            case 42: return new Suboctaver(this);
            case 43: return new RackAmp(this);
            case 44: return new UkRockAmp(this);
            case 45: return new AngelAmp(this);
            case 46: return new JazzCleanAmp(this);
            case 47: return new DeluxeAmp(this);
            // The six EQ models break out of the switch and share the return below; the number
            // after the factory runs 1 to 6 in this order.
            case 48: eqEntry = new EqEffectEntry(this, controls -> new SoulEq(controls, true, settings, 0), 1, "Soul Analogue", "EQ", "wing_fx_soul_eq_sm"); break;
            case 49: eqEntry = new EqEffectEntry(this, ParametricEq::new, 2, "E88", "EQ", "wing_fx_even88e_sm"); break;
            case 50: eqEntry = new EqEffectEntry(this, controls -> new ThreeBandEq(controls, true, settings), 3, "E84", "EQ", "wing_fx_even84e_sm"); break;
            case 51: eqEntry = new EqEffectEntry(this, PeqSection::new, 4, "F110", "EQ", "wing_fx_fort110_sm"); break;
            case 52: eqEntry = new EqEffectEntry(this, controls -> new PulsarEq(controls, 1), 5, "Pulsar", "EQ", "wing_fx_pulsar_sm"); break;
            case 53: eqEntry = new EqEffectEntry(this, controls -> new SubAirSection(controls, true, true, 0), 6, "Mach 4", "EQ", "wing_fx_mach_eq_sm"); break;
            case 54: return new BodyResonator(this);
            case 55: return new C5Combinator(this);
            case 56: return new SubMonster(this);
            default: return new ModuleSlot(this);
        }
        return eqEntry;
    }

    /**
     * Lists the models this slot may choose: None (0) and External (1) always, then each id from
     * the start to 64 whose getModule result is not a ModuleSlot. Every probe builds a model just
     * to describe it. Because the loop starts at 2 or higher, None and External are never listed
     * twice. On this class, slot 3 lists 2 + 55 = 57 entries (ids 2 to 56) and slot 10 lists 2 +
     * 29 = 31 (ids 28 to 56).
     */
    @Override
    public final ParameterInfo[] getPorts() {
        List<ParameterInfo> ports = new ArrayList<>();
        ports.add(new ParameterInfo("None", "Misc", 0));
        ports.add(new ParameterInfo("External", "Misc", 1));
        // the upper eight slots only offer the models from GEQ on
        for (int i = (slotIndex < 8) ? 2 : 28; i < 65; i++) {
            EffectNode<?> node;
            if (!((node = getModule(i)) instanceof ModuleSlot))
                ports.add(new ParameterInfo(node, i));
        }
        return ports.<ParameterInfo>toArray(new ParameterInfo[0]);
    }

    /**
     * The 33 raw values, the same array as channelMixers.
     */
    @Override
    public final FloatParam[] getBands() { return channelMixers; }

    /**
     * The slot itself, for models that only hold the slot.
     */
    @Override
    public final EffectContext getSource() { return this; }

    /**
     * Dynamics state values of the running model, read from the chain's parameter array.
     */
    public final FloatValue getEnvelope(int index) { return getParameter(index); }

    /**
     * Same value as getEnvelope, under another name the models call; stateAt and floatValue below
     * do the same.
     */
    public final FloatValue getFloatValue(int index) { return getParameter(index); }

    public final FloatValue stateAt(int index) { return getParameter(index); }

    public final FloatValue floatValue(int index) { return getParameter(index); }

    @Override
    public final Property<Boolean> getOnSwitch() { return bypassParam; }

    /**
     * The slot has no frequency of its own, so this returns null; getQ below likewise returns
     * null.
     */
    @Override
    public final Property<Float> getFrequency() { return null; }

    @Override
    public final Property<Float> getQ() { return null; }

    /**
     * The model choice, the same object getMode returns.
     */
    @Override
    public final Property<Integer> getModelParam() { return modeParameter; }

    /**
     * The model choice is this slot's mode.
     */
    @Override
    public final Property<Integer> getMode() { return modeParameter; }

    /**
     * Model entry for the six EQ models. It holds a factory rather than an EQ section, so the
     * section and its parameters exist only after reset.
     */
    public static final class EqEffectEntry<T extends EqProperties> extends EffectNode<EffectContext> {
        public EqEffectEntry(EffectContext module, EffectFactory<T> factory, int slotIndex, String displayName, String category, String iconKey) {
            super(module);
            this.factory = factory;
            this.slotIndex = slotIndex;
            this.displayName = displayName;
            this.category = category;
            this.iconKey = iconKey;
        }

        private final EffectFactory<T> factory;

        @Override
        public final void reset() {
            // Builds a new EQ section from the slot on every reset; the cast holds because
            // EffectContext implements RawEqControls.
            effect = factory.create((RawEqControls)module);
            // Clearing first means a later reset swaps the previous section's children for the new
            // ones instead of adding to them.
            children.clear();
            children.addAll(effect.getChildren());
        }

        @Override
        public final String getLabel() { return displayName; }

        @Override
        public final String getCategory() { return category; }

        @Override
        public final String getSubtitle() { return iconKey; }

        /**
         * The EQ number 1 to 6 that getModule passes, not the rack slot index.
         */
        public final int slotIndex;
        private final String displayName;
        private final String category;
        private final String iconKey;
        /**
         * The section from the latest reset; null until the first reset.
         */
        public T effect;
    }

    /**
     * Builds an EQ section from the slot's raw controls; getModule fills it with lambdas and
     * constructor references such as ParametricEq::new.
     */
    public interface EffectFactory<T extends EqProperties> {
        T create(RawEqControls context);
    }
}
