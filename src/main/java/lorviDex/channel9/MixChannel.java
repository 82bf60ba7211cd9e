package lorviDex.channel9;

import lorviDex.channelgen.SnakeChannel;
import lorviDex.feature.RouteFeatures;
import lorviDex.format.Formatter2;
import lorviDex.layout.HeaderBlock;
import lorviDex.devices2.RoutingDevice;
import lorviDex.routing.BusRouteConfig;
import lorviDex.routing.RouteSet;
import lorviDex.channel5.RouteInfo;

public class MixChannel extends MixTrack {
    public MixChannel(ChannelModule module, BusRouteConfig route, RouteFeatures layout) {
        super(module, route, layout);
    }

    @Override
    public final RouteInfo createLocation() {
        RouteInfo location = super.createLocation();

        location.linked = true;

        return location;
    }

    @Override
    public HeaderBlock createLayout() {
        SnakeChannel layout = new SnakeChannel(this, "Mix " + this.label);

        return layout.build();
    }

    /**
     * The label comes from the index, with mixBus.count + 2 as the second argument and 2 as the
     * third. With four mix buses, that second argument is 6.
     */
    @Override
    public String computeLabel() {
        return Formatter2.pageRange(
                this.index,
                ((RouteSet) ((RoutingDevice) this.context).routes).mixBus.count + 2,
                2
        );
    }

    /**
     * The value is offset past the mix buses: with four mix buses, index 0 gives 39 + 4 + 0 = 43.
     */
    @Override
    protected int isEnabledFor() {
        return 39 + ((RouteSet) ((RoutingDevice) this.context).routes).mixBus.count + this.index;
    }
}
