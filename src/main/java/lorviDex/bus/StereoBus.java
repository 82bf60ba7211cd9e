/*
 * Stereo-capable device on the 96-input Vi4 config, whose stereo flag comes from the stBus
 * setting, using 24-wide blocks.
 */
package lorviDex.bus;

import lorviDex.builder.NodeBuilder;
import lorviDex.mixer7.MixerBase;
import lorviDex.usersettings.MixerSettings;
import lorviDex.strips.Strip;
import lorviDex.strips.VersionedStrip;
import lorviDex.util.Functions;
import lorviDex.vi.ViDelayBase;
import lorviDex.vi.ViEffectSetup;

public final class StereoBus extends BusDevice
{
    public StereoBus(ViDelayBase model)
    {
        super(model);
    }

    @Override
    protected final BusConfig createConfig()
    {
        boolean stBus = target.getSettings().getBoolean("stBus", false);
        return new BusConfig.Vi4Config(stBus);
    }

    @Override
    public final int getBlockSize()
    {
        return 24;
    }

    @Override
    public final Functions.Function2<Strip, NodeBuilder<?>> getFactory()
    {
        // Builds on the inherited standard-strip factory, and when v645 is true each strip it
        // makes is wrapped in a VersionedStrip.
        final Functions.Function2<Strip, NodeBuilder<?>> factory = super.getFactory();
        if (target.getSettings().getBoolean("v645", false))
        {

            return (builder) -> new VersionedStrip((Strip)factory.get(builder), builder);
        }
        return factory;
    }

    @Override
    public final MixerBase createModel()
    {
        // Takes the same path as the base class, through createConfig.
        return createConfig();
    }

    @Override
    public final void loadSettings(MixerSettings facade)
    {
        // Base settings are loaded first, so effect setup runs on top of them.
        super.loadSettings(facade);
        new ViEffectSetup(target).configure(this, facade);
    }
}
