/*
 * Builds the main LR track from MixTrack in every respect except the label. The label is always
 * the fixed text "LR", whatever the track's own label is.
 */
package lorviDex.tracks2;

import lorviDex.channel6.InputRouting;
import lorviDex.util.Functions;
import lorviDex.ops.OpTable;
import lorviDex.routing.BusRouteConfig;
import lorviDex.amp.ChannelLabel;

public final class LrTrack extends MixTrack {
    LrTrack(TrackFactory factory, BusRouteConfig routeConfig, OpTable ops, Functions.Function2 functions) {
        super(factory, routeConfig, ops, functions);
    }

    @Override
    public final InputRouting createLabel() {
        return new ChannelLabel(this, "LR", 0xffff).build();
    }
}
