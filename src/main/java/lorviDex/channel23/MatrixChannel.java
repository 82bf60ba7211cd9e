/*
 * Input-channel builder for matrix buses: named "Mtx" plus padded index, with EQ properties and no
 * filter descriptor, gate or output.
 */
package lorviDex.channel23;

import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.GateEffect;
import lorviDex.channel6.InputRouting;
import lorviDex.document.Document2;
import lorviDex.document.EqProperties;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.format.Formatter2;
import lorviDex.model2.PeakValue;
import lorviDex.ops.OpTable;
import lorviDex.parts.BusChannelFactory;
import lorviDex.routing.BusRouteConfig;
import lorviDex.util.Functions;

public final class MatrixChannel extends InputChannel {
    public MatrixChannel(ChannelRouter router, BusRouteConfig routing, OpTable ops,
            Functions.Function2 factory) {
        super(router, routing, ops, factory);
    }

    @Override
    public final lorviDex.channel5.Channel build() {
        // After the base build the route is marked selected and an output level value attached; a
        // non-null curveOut makes PatchLoader.applyParam read an output level byte and skip three
        // more for this channel.
        lorviDex.channel5.Channel channel = super.build();
        channel.routeInfo.selected = true;
        channel.curveOut = new PeakValue();
        return channel;
    }

    @Override public final FilterSettings createDescriptor() { return null; }
    @Override protected final GateEffect createGate() { return null; }
    @Override public final EqProperties createCounter() { return new lorviDex.parts.ChannelEqProperties(this); }
    @Override public final InputRouting createLayout() {
        String s = new StringBuilder("Mtx ").append(Formatter2.padTwo(index + 1)).toString();
        return new lorviDex.parts.ChannelName(this, s);
    }
    /**
     * Unlike InputChannel, the bus factory is returned without prepare() and finish().
     */
    @Override public final AbstractChannelFactory<?> createCollector() { return new BusChannelFactory(this, 0); }
    @Override public final Document2 createOutput() { return null; }
}
