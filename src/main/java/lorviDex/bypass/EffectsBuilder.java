package lorviDex.bypass;

import lorviDex.layout5.ModuleBuilder;
import lorviDex.send2.ChannelParamGroup;

/**
 * Builds the level controls of a channel that carries an effect (slot 6): its fader and on switch,
 * the first two parameters of the slot (see {@link ModuleBuilder#slotKey(int, int)}).
 */
public final class EffectsBuilder {
    private final ModuleBuilder builder;

    public EffectsBuilder(ModuleBuilder builder) {
        this.builder = builder;
    }

    public ChannelParamGroup build() {
        ChannelParamGroup mix = new ChannelParamGroup();
        mix.setFader(builder.register(builder.context.adapters.createFloat(builder.slotKey(6, 0), builder.style.level)));
        // Unlike the gate and the compressor, the on switch defaults to true.
        mix.setOn(builder.register(builder.context.adapters.createBoolean(builder.slotKey(6, 1), true)));
        return mix;
    }
}
