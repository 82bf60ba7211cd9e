/*
 * Builder for mix-bus channels, named "Mix" plus padded index, with EQ properties and no gate or
 * output; ChannelGroup's main-bus channels extend it.
 */
package lorviDex.channel23;

import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.GateEffect;
import lorviDex.channel6.InputRouting;
import lorviDex.document.Document2;
import lorviDex.document.EqProperties;
import lorviDex.parts.MixLink;

public class MixChannel extends InputChannel {
    public MixChannel(lorviDex.builder.NodeBatch<lorviDex.console.MixerConsole> batch, lorviDex.routing.BusRouteConfig routing,
            lorviDex.ops.OpTable ops, lorviDex.util.Functions.Function2<lorviDex.moduledata.ModuleData,
            lorviDex.builder.NodeBuilder<?>> factory) {
        super(batch, routing, ops, factory);
    }

    @Override
    public final void onNodeReady(lorviDex.channel5.Channel channel) {
        // Runs the base step first so the alternate input curve is cleared before any link is
        // made.
        super.onNodeReady(channel);
        // A MixLink is constructed for the channel only when owner.getLinkSource() is non-null.
        if (owner.getLinkSource() != null) {
            new MixLink(this, channel, context);
        }
    }

    @Override
    public InputRouting createLayout() {
        String s = new StringBuilder("Mix ").append(lorviDex.format.Formatter2.padTwo(index + 1)).toString();
        return new lorviDex.parts.ChannelName(this, s);
    }

    @Override
    public FilterSettings createDescriptor() {
        // Both flags false, where InputChannel passes true twice.
        return new lorviDex.parts.FilterSettingsBuilder(this, false, false).build();
    }

    @Override protected final GateEffect createGate() { return null; }
    @Override public final EqProperties createCounter() { return new lorviDex.parts.ChannelEqProperties(this); }
    @Override public final Document2 createOutput() { return null; }
}
