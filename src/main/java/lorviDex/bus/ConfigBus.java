package lorviDex.bus;

import lorviDex.builder.NodeBuilder;
import lorviDex.mixer7.MixerBase;
import lorviDex.strips.StandardStrip;
import lorviDex.strips.Strip;
import lorviDex.strips.VersionedStrip;
import lorviDex.util.Functions;
import lorviDex.vi.ViChorusBase;

/**
 * VariantBus variant fixed to the 128-input Vi5k config. It uses 16-wide blocks and standard
 * strips in place of compact ones, wrapped in versioned strips when the v645 setting is true, and
 * it keeps VariantBus's send binding in prepare and its effect setup in loadSettings.
 */
public final class ConfigBus extends VariantBus
{
    public ConfigBus(ViChorusBase model)
    {
        super(model);
    }

    @Override
    protected final BusConfig createConfig()
    {
        return new BusConfig.Vi5kConfig();
    }

    @Override
    public final int getBlockSize()
    {
        return 16;
    }

    @Override
    public final Functions.Function2<Strip, NodeBuilder<?>> getFactory()
    {
        final Functions.Function2<Strip, NodeBuilder<?>> factory = StandardStrip::new;
        if (target.getSettings().getBoolean("v645", false))
        {
            return (builder) -> new VersionedStrip(factory.get(builder), builder);
        }
        return factory;
    }

    @Override
    public final MixerBase createModel()
    {
        return new BusConfig.Vi5kConfig();
    }
}
