package lorviDex.dynamics6;

import lorviDex.data.AdapterFactory;
import lorviDex.annotation.Exposed;
import lorviDex.channel5.Channel;
import lorviDex.choice.Choices;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.items.ListItem;
import lorviDex.adapter.ChoiceProperty;
import lorviDex.params.FloatParam;
import lorviDex.compressor3.CompressorModule;
import lorviDex.compressor3.GainReductionModule;
import lorviDex.compressor3.InputOutputModule;
import lorviDex.compressor3.MixModule;
import lorviDex.compressor3.TargetSpeedModule;
import lorviDex.datamodel.ParentNode;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.params5.ConsoleProcessingContext;
import lorviDex.document.Document2;
import lorviDex.observe.Property;
import lorviDex.consoles.RoutingBase;
import lorviDex.channelstrip2.EqSectionBase;
import lorviDex.channelstrip2.SourceSelector;
import lorviDex.effect.SendEffectStrip;
import lorviDex.model2.FloatValue;

/**
 * The core class of the dynamics processor.
 * <p>
 * Manages the switchable dynamics models and their parameters, and gives one interface to reach and control the dynamics effect.
 */
public final class DynamicsProcessor extends EqSectionBase {

    /**
     * Mix ratio parameter.
     */
    @Exposed(kind = 2, key = "mix")
    public Property<Float> mix;

    /**
     * Gain parameter.
     */
    @Exposed(kind = 2, key = "gain")
    public Property<Float> gain;

    /**
     * State object, returned by {@link #buildState()}.
     */
    final FloatValue state;

    /**
     * Array of the selectable model names.
     * <p>
     * Defines the names of all supported dynamics models, in the same order as the model indexes.
     */
    private static final String[] modelNames = { "COMP", "EXP", "B160", "B560", "D241", "ECL33", "9000C", "SBUS", "RED3", "76LA", "LA", "F670", "BLISS", "NSTR", "WAVE", "RIDE", "2250", "L100", "CMB" };

    /**
     * Constructor.
     * <p>
     * Initialises all parameters, the models and the basic state of the dynamics processor.
     * 
     * @param strip the send effect strip object.
     * @param channel the channel object, the target channel of the dynamics processing.
     * @param selector the source selector; may be null.
     */
    public DynamicsProcessor(SendEffectStrip strip, Channel channel, SourceSelector selector) {
        // The strip's params are cast to EffectParams, so a strip whose params are another type
        // fails here with a ClassCastException.
        super((ConsoleProcessingContext)strip.style, channel);
        state = new FloatValue();
        if (selector != null) {
            setSourceSelector(selector);
        }
        String id = strip.idGen.getBasePath();
        Dispatcher dispatcher = strip.factory;

        AdapterFactory adapter = ((RoutingBase)strip.context).metering;
        Property dynOnParam = adapter.createBoolean(id + ".dyn.on", false);
        setOnSwitch(dynOnParam);
        dispatcher.onRemoved(dynOnParam);
        mix = adapter.createFloatWith(id + ".dyn.mix", 100.0F, host.createDynMixParam());
        dispatcher.onRemoved(mix);
        gain = adapter.createFloatWith(id + ".dyn.gain", 0.0F, host.createDynGainParam());
        dispatcher.onRemoved(gain);
        Property dynModelParam = adapter.createString(id + ".dyn.mdl", "COMP", new ListItem[0]);
        dispatcher.onRemoved(dynModelParam);

        // The model parameter is stored as a name string defaulting to "COMP", while the selector
        // works with indexes into modelNames. Reordering that array therefore changes which
        // processor each stored name maps to.
        ChoiceProperty modelSelector = new ChoiceProperty(dynModelParam, modelNames, DynamicsProcessor::buildModelParam);

        // All models share 9 raw parameter bands
        FloatParam[] bands = new FloatParam[9];
        // Band ids are numbered from 1, so for a strip id "s" the keys run from "s.dyn.1" to
        // "s.dyn.9". Every band is registered for removal like the other parameters.
        for (int i = 0; i < bands.length; i++) {
            FloatParam band = new FloatParam(dispatcher, id + ".dyn." + (i + 1), 0.0F);
            dispatcher.onRemoved(band);
            bands[i] = band;
        }
        // The bands must be handed to the base class before the switcher is built, because the
        // same array is shared by every model the switcher creates.
        initRawBands(bands);

        // The switcher creates models through createProcessor, installs the chosen one on the
        // channel, and releases the one it replaces on the scheduler's executor.
        model = new lorviDex.fxparams.ModelSelector<>(modelSelector, bands, strip.context.isEngineStopped(), ((RoutingBase)strip.context).context.getExecutor(), new lorviDex.fxparams.ModelSelector.ModuleHandler() {
            @Override
            public final void release(ParentNode proc) {
                ((Document2)proc).dispose();
            }

            @Override
            public final void install(ParentNode proc) {
                Document2 oldProc = (Document2)proc;
                channel.setDynamics(oldProc);
            }

            @Override
            public final ParentNode create(int index) {
                return DynamicsProcessor.this.createProcessor(index);
            }
        });
        attach(model);
        // The first processor is installed directly from the current selection, without going
        // through the switcher's install callback.
        channel.setDynamics(createProcessor(((Integer) modelSelector.getValue()).intValue()));
    }

    /**
     * Creates the dynamics processor instance that matches an index.
     * 
     * @param modelIndex the model index, the position in the list of dynamics models.
     * @return a processor instance implementing the {@link Document2} interface, or null if the index is invalid.
     */
    private Document2 createProcessor(int modelIndex) {
        // Case numbers follow the order of modelNames and buildModelParam, not the order of the
        // cases here. Indexes 0 and 1 share CompExpModel and differ only by its boolean flag. Any
        // index outside 0 to 18 returns null.
        switch (modelIndex) {
            case 2:
                return new Compressor(this);
            case 3:
                return new Expander(this);
            case 4:
                return new Limiter(this);
            case 5:
                return new ChannelDynamics(this, 0);
            case 6:
                return new PeakSection(this, 0);
            case 7:
                return new ReleaseControl(this);
            case 8:
                return new AutoCompressor(this);
            case 18:
                return new CompressorModule(this);
            case 12:
                return new AdvancedCompressor(this);
            case 15:
                return new TargetSpeedModule(this);
            case 10:
                return new GainReductionModule(this, 0);
            case 17:
                return new ReleaseTimer(this);
            case 11:
                return new BiasedInput(this);
            case 9:
                return new InputOutputModule(this);
            case 14:
                return new MixModule(this);
            case 13:
                return new BasicCompressor(this);
            case 16:
                return new FullDynamics(this);
            case 0:
                return new DynamicsConfig(this, false);
            case 1:
                return new DynamicsConfig(this, true);
            default:
                return null;
        }
    }

    /**
     * Builds the model choices.
     * <p>
     * Defines the display names of all supported dynamics models, for display in the user interface.
     * 
     * @return the {@link Choices} object holding all dynamics options.
     */
    static Choices buildModelParam() {
        // Each item's value and index equal its position, and that position must match both
        // modelNames and the cases in createProcessor. Adding a model means updating all three.
        return new AssistOption("Model", new ChoiceItem[] { new ChoiceItem("Compressor", 0, 0), new ChoiceItem("Expander", 1, 1), new ChoiceItem("BDX 160 Comp", 2, 2), new ChoiceItem("BDX 560 Easy", 3, 3), new ChoiceItem("Draw More", 4, 4), new ChoiceItem("Even Comp/Lim", 5, 5), new ChoiceItem("Soul 9000", 6, 6), new ChoiceItem("Soul Bus Comp", 7, 7),
                new ChoiceItem("Red3 Comp", 8, 8), new ChoiceItem("76 Limiter Amp", 9, 9), new ChoiceItem("LA Leveler", 10, 10), new ChoiceItem("Fair Kid", 11, 11), new ChoiceItem("Eternal Bliss", 12, 12), new ChoiceItem("No-Stressor", 13, 13), new ChoiceItem("Wave Designer", 14, 14), new ChoiceItem("Auto Rider", 15, 15), new ChoiceItem("PIA2250 Rack", 16, 16),
                new ChoiceItem("LTA100 Leveler", 17, 17), new ChoiceItem("PSE / LA", 18, 18) });
    }

    /**
     * The base class's frequency slot carries the mix parameter.
     */
    @Override
    public final Property<Float> getFrequency() {
        return mix;
    }

    /**
     * The base class's Q slot carries the gain parameter.
     */
    @Override
    public final Property<Float> getQ() {
        return gain;
    }

    @Override
    public final FloatValue buildState() {
        return state;
    }

    @Override
    public final int getBandCount() {
        // Index 0 (COMP) reports 2 outputs. Every other model, including index 1 (EXP), reports 4.
        if (model.getValue() == 0) {
            return 2;
        } else {
            return 4;
        }
    }

    /**
     * Only port 2 is supported.
     */
    @Override
    public final boolean isBandActive(int port) {
        if (port == 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Selecting port 2 switches to model 0. Any other port is ignored.
     */
    @Override
    public final void applyBand(int port) {
        if (port == 2) {
            model.setValue(0, this);
        }
    }
}
