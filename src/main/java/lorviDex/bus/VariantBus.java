/*
 * Device on the Vi1k config (96 inputs, stereo fixed on) that uses compact strips and 8-wide
 * blocks, wrapped as versioned strips when v645 is set. Its prepare ties every input channel's
 * send parameters to this device before the shared cell setup and connection. Its loadSettings
 * adds effect setup after the base load.
 */
package lorviDex.bus;

import lorviDex.builder.NodeBuilder;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.MixerBase;
import lorviDex.send2.GainParam;
import lorviDex.send2.SendParam;
import lorviDex.usersettings.MixerSettings;
import lorviDex.strips.CompactStrip;
import lorviDex.strips.Strip;
import lorviDex.strips.VersionedStrip;
import lorviDex.util.Functions;
import lorviDex.vi.ViEffectBase;
import lorviDex.vi.ViEffectSetup;

public class VariantBus extends BusDevice
{
    public VariantBus(ViEffectBase model)
    {
        super(model);
    }

    @Override
    protected BusConfig createConfig()
    {
        return new BusConfig.Vi1kConfig();
    }

    @Override
    public int getBlockSize()
    {
        return 8;
    }

    @Override
    public Functions.Function2<Strip, NodeBuilder<?>> getFactory()
    {
        final Functions.Function2<Strip, NodeBuilder<?>> factory = CompactStrip::new;
        if (target.getSettings().getBoolean("v645", false))
        {
            return (builder) -> new VersionedStrip(factory.get(builder), builder);
        }
        return factory;
    }

    @Override
    public MixerBase createModel()
    {
        return createConfig();
    }

    @Override
    public final void loadSettings(MixerSettings facade)
    {
        super.loadSettings(facade);
        new ViEffectSetup(target).configure(this, facade);
    }

    @Override
    public final void prepare()
    {
        for (int i = 0; i < model.inputBus.count; i++)
        {
            for (SendParam send : channels[i].mixer.sends)
            {
                // Each input send must be a GainParam, or the cast throws ClassCastException.
                final GainParam parameterSet = (GainParam)send;
                parameterSet.bindTo(this);
            }
        }

        // Base prepare runs last, after every send is bound.
        super.prepare();
    }
}
