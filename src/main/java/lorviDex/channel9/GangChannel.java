/*
 * A group track variant with four differences. Its location is marked linked, and its input layout
 * is named with an 'ST ' prefix and has the envelope block. Its descriptor carries a switch, an
 * LFO modifier, mute and pan, and it offers no bypass options.
 */
package lorviDex.channel9;

import lorviDex.channelgen.ChannelLfo;
import lorviDex.channelgen.SnakeChannel;
import lorviDex.layout4.ChannelLayout;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.InputRouting;
import lorviDex.channel6.BypassRoute;
import lorviDex.routing.BusRouteConfig;
import lorviDex.channel5.RouteInfo;

public final class GangChannel extends GroupTrack {
    public GangChannel(ChannelModule module, BusRouteConfig route, ChannelLayout layout) {
        super(module, route, layout);
    }

    @Override
    public final RouteInfo createLocation() {
        RouteInfo location = super.createLocation();
        location.linked = true;
        return location;
    }

    @Override
    public final InputRouting createLayout() {
        SnakeChannel layout = new SnakeChannel(this, "ST " + this.label);
        layout.hasEnvelope = true;
        return layout.build();
    }

    @Override
    public final FilterSettings createDescriptor() {
        ChannelLfo desc = new ChannelLfo(this);
        desc.hasSwitch = true;
        // createLfo runs before build so that the LFO modifier is included in the block.
        desc.createLfo();
        desc.hasMute = true;
        desc.hasPan = true;
        return desc.build();
    }

    @Override
    public final BypassRoute createOptions() {
        return null;
    }

    @Override
    protected final int isEnabledFor() {
        // For index 3 this gives 35.
        return 32+this.index;
    }
}
