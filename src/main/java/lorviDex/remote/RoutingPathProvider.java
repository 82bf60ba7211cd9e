/*
 * Maps a channel to its console paths. getPath picks a prefix by channel type and numbers the
 * channel from 1. getSoloPath adds the channel's index to its group's running offset to build a
 * solo switch path.
 */
package lorviDex.remote;

import lorviDex.builder.NodeBuilder;
import lorviDex.console7.ChannelPaths;
import lorviDex.format.Formatter2;
import lorviDex.mixer7.MixerBase;
import lorviDex.routing.BusRouteConfig;

import java.util.ArrayList;
import java.util.Iterator;

public final class RoutingPathProvider extends ChannelPaths {
    public RoutingPathProvider(NodeBuilder<?> channel) {
        super(channel);
    }

    @Override
    public final String getPath() {
        // Types 5 and 7, and any others not listed, give null.
        switch (this.channel.spec.type) {
            case 0:
                return "/ch/" + Formatter2.padTwo(this.channel.index + 1);

            case 1:
                return "/rtn/aux";

            case 2:
                return "/fxsend/" + (this.channel.index + 1);

            case 3:
                return "/rtn/" + (this.channel.index + 1);

            case 4:
                return "/bus/" + (this.channel.index + 1);

            case 6:
                return "/lr";

            case 8:
                return "/dca/" + (this.channel.index + 1);

            default:
                return null;
        }
    }

    @Override
    public final String getSoloPath() {
        // For example, index 2 in a group with offset 16 gives solo number 19.
        int soloIndex = this.getChannelOffset() + this.channel.index;

        return "/-stat/solosw/" + Formatter2.padTwo(soloIndex + 1);
    }

    @Override
    public final int getChannelOffset() {
        MixerBase layout = this.channel.layout;

        BusRouteConfig placeholder = null;
        ArrayList buses;
        (buses = new ArrayList<BusRouteConfig>()).add(layout.inputBus);
        buses.add(layout.auxBus);
        buses.add(layout.fxReturnBus);
        buses.add(placeholder = new BusRouteConfig("", "", 0));
        placeholder.count = 18;
        buses.add(layout.mixBus);
        buses.add(layout.fxSendBus);
        buses.add(layout.mainBus);
        buses.add(layout.dcaBus);

        int offset = 0;

        BusRouteConfig bus;
        for (Iterator iterator = buses.iterator(); iterator.hasNext(); offset += bus.count) {
            // The match is by identity, so the spec must be the layout's own bus object. The
            // offset is the sum of the counts of the groups before it. For example, counts of 16,
            // 1 and 8 put the mix buses at 43.
            if ((bus = (BusRouteConfig) iterator.next()) == this.channel.spec) {
                return offset;
            }
        }

        return -1;
    }
}
