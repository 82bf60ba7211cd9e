/*
 * Builder for aux-bus stereo channels, named "ST" plus padded index, with a filter descriptor
 * built from flags false and true and the inherited gate as output.
 */
package lorviDex.channel23;

import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.InputRouting;
import lorviDex.format.Formatter2;
import lorviDex.model2.PeakValue;
import lorviDex.ops.OpTable;
import lorviDex.routing.BusRouteConfig;
import lorviDex.util.Functions;

public final class StereoChannel extends InputChannel {
    public StereoChannel(ChannelRouter router, BusRouteConfig routing, OpTable ops,
            Functions.Function2 factory) {
        super(router, routing, ops, factory);
    }

    @Override public final FilterSettings createDescriptor() {
        return new lorviDex.parts.FilterSettingsBuilder(this, false, true).build();
    }
    
    @Override
    public final lorviDex.channel5.Channel build() {
        // Same post-build steps as MatrixChannel: route marked selected and a PeakValue output
        // level, which makes PatchLoader read an output level byte for this channel.
        lorviDex.channel5.Channel channel = super.build();
        channel.routeInfo.selected = true;
        channel.curveOut = new PeakValue();
        return channel;
    }

    @Override
    public final InputRouting createLayout() {
        String s = new StringBuilder().append("ST ").append(Formatter2.padTwo(index + 1)).toString();
        return new lorviDex.parts.ChannelName(this, s);
    }
}
