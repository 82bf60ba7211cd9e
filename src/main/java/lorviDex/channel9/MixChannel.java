/*
 * A mix track variant whose location is linked and whose input layout is titled 'Mix ' plus its
 * label; its label and its enable number are derived from its index and the mixer's mixBus count.
 */
package lorviDex.channel9;

import lorviDex.channelgen.SnakeChannel;
import lorviDex.layout4.ChannelLayout;
import lorviDex.format.Formatter2;
import lorviDex.channel6.InputRouting;
import lorviDex.devices2.RoutingDevice;
import lorviDex.routing.BusRouteConfig;
import lorviDex.mixer14.StereoMixerBase;
import lorviDex.channel5.RouteInfo;

public class MixChannel extends MixTrack {
    public MixChannel(ChannelModule module, BusRouteConfig route, ChannelLayout layout) {
        super(module, route, layout);
    }

    @Override
    public RouteInfo createLocation() {
        RouteInfo location = super.createLocation();

        location.linked = true;

        return location;
    }

    @Override
    public InputRouting createLayout() {
        SnakeChannel layout = new SnakeChannel(this, "Mix " + this.label);

        return layout.build();
    }

    @Override
    public String computeLabel() {
        // Passes the index, the mixBus count plus two, and 2 to the page-range formatter.
        return Formatter2.pageRange(
                this.index,
                ((StereoMixerBase) ((RoutingDevice) this.context).model).mixBus.count + 2,
                2
        );
    }

    @Override
    protected int isEnabledFor() {
        // With a mixBus count of 16 and index 1 this gives 39 + 16 + 1 = 56.
        return 39 + ((StereoMixerBase) ((RoutingDevice) this.context).model).mixBus.count + this.index;
    }
}
