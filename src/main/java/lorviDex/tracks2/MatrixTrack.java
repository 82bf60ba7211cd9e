/*
 * Builds matrix tracks from MixTrack, changing only the label: "Mtx " plus the track label, so
 * label 2 gives "Mtx 2".
 */
package lorviDex.tracks2;

import lorviDex.channel6.InputRouting;
import lorviDex.util.Functions;
import lorviDex.ops.OpTable;
import lorviDex.routing.BusRouteConfig;
import lorviDex.amp.ChannelLabel;

public final class MatrixTrack extends MixTrack {
    MatrixTrack(TrackFactory factory, BusRouteConfig routeConfig, OpTable ops, Functions.Function2 functions) {
        super(factory, routeConfig, ops, functions);
    }

    @Override
    public final InputRouting createLabel() {
        return new ChannelLabel(this, new StringBuilder("Mtx ").append(label).toString(), 0xff00ff).build();
    }
}
