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
 * 动态处理器的核心类。
 * <p>
 * 管理可切换的动态处理模型及其参数，并提供统一的接口来访问和控制动态处理效果。
 */
public final class DynamicsProcessor extends EqSectionBase {

    /**
     * 混合比例参数。
     */
    @Exposed(kind = 2, key = "mix")
    public Property<Float> mix;

    /**
     * 增益参数。
     */
    @Exposed(kind = 2, key = "gain")
    public Property<Float> gain;

    /**
     * 状态对象，由 {@link #buildState()} 返回。
     */
    final FloatValue state;

    /**
     * 可选的模型名称数组。
     * <p>
     * 定义了所有支持的动态处理模型的名称，顺序与模型索引一致。
     */
    private static final String[] modelNames = { "COMP", "EXP", "B160", "B560", "D241", "ECL33", "9000C", "SBUS", "RED3", "76LA", "LA", "F670", "BLISS", "NSTR", "WAVE", "RIDE", "2250", "L100", "CMB" };

    /**
     * 构造函数。
     * <p>
     * 初始化动态处理器的所有参数、模型和基本状态。
     * 
     * @param strip 发送效果条带对象。
     * @param channel 通道对象，动态处理的目标通道。
     * @param selector 源选择器，可为 null。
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

        // 所有模型共用 9 个原始参数频段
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
     * 根据索引创建一个对应的动态处理器实例。
     * 
     * @param modelIndex 模型索引，对应动态处理模型列表中的位置。
     * @return 返回一个实现了 {@link Document2} 接口的处理器实例，如果索引无效则返回 null。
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
     * 构建模型选择项。
     * <p>
     * 定义了所有支持的动态处理模型的显示名称，用于用户界面展示。
     * 
     * @return 包含所有动态处理选项的 {@link Choices} 对象。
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
