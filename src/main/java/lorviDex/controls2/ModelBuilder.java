/*
 * Builds the parameters of a ModelMode from the paths in the side-chain info: an integer mode
 * parameter that drives the mode's EQ view selection, an enable switch, one level per graphic band
 * and, when the first band id is nonzero, a 12-band parametric view. Each created parameter is
 * handed to automation.onRemoved as it is made. The order matters: the enable switch and levels
 * are filled before ModelConfig and InputView read them, and build ends by selecting the view for
 * the current mode value.
 */
package lorviDex.controls2;

import lorviDex.binding3.AbstractBinding;
import lorviDex.bindings.MuteParamControl;
import lorviDex.band.InputView;
import lorviDex.section.SectionLib;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.math.MathUtil;
import lorviDex.observe.Property;
import lorviDex.params7.IntParameter;
import lorviDex.source.SourceNode;
import lorviDex.sidechain.SideChainInfo;
import lorviDex.choice.Choices;

/**
 * Builds a {@link ModelMode} with its parameters.
 */
public final class ModelBuilder extends TypedFactoryChannel<ModelMode, SourceNode> {

    /** The given mixer state when initializing the parameters. */
    private final SideChainInfo sideChain;

    /** Preconfigured target. */
    private final ModelMode target;

    /**
     * Creates a builder.
     *
     * @param channel the source node to create the parameters for.
     * @param info the basic state as currently configured
     * @param mode intermediate result
     */
    public ModelBuilder(final SourceNode channel, final SideChainInfo info, final ModelMode mode) {
        super(channel);
        sideChain = info;
        target = mode;
    }

    /**
     * Creates the actual node.
     */
    public final ModelMode build() {
        // The mode parameter lives at basePath/modePath, starts at 0 and is also given the target.
        final Property<Integer> mode = new IntParameter(automation, sideChain.basePath() + "/" + sideChain.modePath(),
            0, target);
        // setMode stores the property, so getMode at the end of build returns this same parameter.
        target.setMode(mode);
        automation.onRemoved(mode);
        // With the target as listener, every later mode change calls ModelMode.dataChanged, which
        // switches the channel's EQ view.
        mode.addListener(target);

        final Property<Boolean> enabledParam = createBoolControl(sideChain.basePath() + "/" + sideChain.enablePath(), true);
        // ModelConfig and the InputView both bind to this same switch, so target.enabled must be
        // set before either is created.
        target.enabled = new MuteParamControl(enabledParam);

        final Choices choices = factory.ranges.levels;
        // One level per band of factory.bands, each starting at the midpoint (normalized 0.5) of
        // the levels range; the list order follows band index and is handed on to setGains by
        // ModelConfig.
        for (int i = 0; i < factory.bands.bandCount(); i++) {
            final Property<Float> level = paramFactory.create(
                sideChain.basePath() + "/" + sideChain.levelPath(i), choices.fromNormalized(0.5f),
                factory.ranges.levels);

            target.levels.add(level);
            automation.onRemoved(level);
        }

        // Created only after enabled and levels are filled, since the ModelConfig constructor
        // reads both.
        target.modelMode = new ModelConfig(target);
        // The parametric view is built only for a nonzero first band id; otherwise converterRef is
        // left as it was.
        if (sideChain.bandId(0) != 0) {
            final InputView view = new InputView(factory);
            view.bindOnSwitch(target.enabled);

            // Twelve bands: index 0 is treated as the high-pass and index 11 as the low-pass.
            final SectionLib[] bands = new SectionLib[12];
            final Choices freqs = channelInput.frequencyScale;
            final Choices gains = channelInput.gainRange;
            for (int i = 0; i < bands.length; i++) {
                final boolean isHpf = i == 0;
                final boolean isLpf = i + 1 == bands.length;

                final int range = bands.length;
                // Default frequencies are spread as i/12 + 0.1, so band 0 sits at 0.1 and band 10
                // at about 0.93 normalized; band 11 (about 1.02) is held at the top, 1.
                final float normalizedFrequency = Math.min(1f, (float) i / (float) range + 0.1f);
                // Each band uses its own paths; the level starts at MathUtil.convert(0f) in
                // channelInput.level units and the gain at the midpoint of gainRange.
                final SectionLib band = new SectionLib(i, view);
                band.setLevel(paramFactory.createFloatWith(sideChain.basePath() + "/" + sideChain.bandId(i),
                    (float) MathUtil.convert(0f), channelInput.level));
                automation.onRemoved(band.level());
                band.setFrequency(paramFactory.createFloatWith(sideChain.basePath() + "/" + sideChain.frequencyPath(i),
                    freqs.fromNormalized(normalizedFrequency), freqs));
                automation.onRemoved(band.getFrequency());
                band.setGain(paramFactory.createFloatWith(sideChain.basePath() + "/" + sideChain.gainPath(i),
                    gains.fromNormalized(0.5f), gains));
                automation.onRemoved(band.getGain());

                final Property<Boolean> enabled = createBoolControl(
                    sideChain.basePath() + "/" + sideChain.bandEnablePath(i), true);
                band.setEnabled(new MuteParamControl(enabled));

                // Only the two edge bands get a type, with choices from "neqTypeF" for band 0 and
                // "neqTypeL" for band 11, plus a secondary integer without choices that
                // ModeBinding packs with it.
                if (isHpf || isLpf) {
                    final IntParameter secondary = new IntParameter(automation,
                        sideChain.basePath() + "/" + sideChain.secondaryPath(i), 0, (Choices) null);
                    automation.onRemoved(secondary);

                    final IntParameter type = new IntParameter(automation,
                        sideChain.basePath() + "/" + sideChain.typePath(i), 0,
                        isHpf ? channelInput.getParam("neqTypeF") : channelInput.getParam("neqTypeL"));
                    automation.onRemoved(type);

                    band.setType(new ModeBinding(type, secondary));
                }

                bands[i] = band;
            }
            view.setBands(bands);
            target.converterRef = view;
        }

        // Applies the initial mode value so the channel shows the matching EQ view right away.
        target.selectModel(target.getMode().getValue());
        return target;
    }

    /**
     * Binds a filter type to a second value, which is packed into bits 8 to 15 for types 3 and 4.
     */
    static final class ModeBinding extends AbstractBinding {

        /** Binding for the second value. */
        final Property<Integer> linkedValue;

        /**
         * Creates a mode binding for the given {@code source} and {@code linked} properties.
         */
        public ModeBinding(final IntParameter source, final IntParameter linked) {
            super(source);
            linkedValue = linked;
        }

        @Override
        public final void attach() {
            super.attach();
            // Listening to the secondary property as well means its changes reach this binding's
            // listeners; detach removes the same listener.
            linkedValue.addListener(this);
        }

        @Override
        public final void detach() {
            super.detach();
            linkedValue.removeListener(this);
        }

        private static boolean isModelSwitch(final int type) { return type == 0x04 || type == 0x03; }

        @Override
        public final Object getValue() {
            // Example: type 3 with secondary 5 gives (5 << 8) | 3 = 0x503 = 1283; for type 1 the
            // result is just 1 and the secondary is not shown.
            if (isModelSwitch((Integer) source.getValue()))
                return (linkedValue.getValue() << 8) | (Integer) source.getValue();
            else
                return source.getValue();
        }

        @Override
        public final void setValue(final Object newValue, final Object origin) {
            final Integer value = (Integer) newValue;
            final Object originator = origin;
            // Unpacking keeps the low byte as type and the next byte as secondary, so 0x503 gives
            // type 3 and secondary 5; bits above 15 are dropped, and for types other than 3 and 4
            // the linked value is left unchanged.
            final int type = value & 0xFF;
            final int secondValue = (value >> 8) & 0xFF;

            if (isModelSwitch(type)) {
                source.setValue(type, originator);
                linkedValue.setValue(secondValue, originator);
            }
            else
                source.setValue(type, originator);

        }
    }

}
