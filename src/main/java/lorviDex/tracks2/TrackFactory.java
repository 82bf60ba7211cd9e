/*
 * Picks the track class for each bus. createBuilder compares the given route config against the
 * layout's bus configs and returns the matching track. Every track it creates shares this factory,
 * its single OpTable and the context's function factory.
 */
package lorviDex.tracks2;

import lorviDex.util.Functions;
import lorviDex.builder.NodeBatch;
import lorviDex.builder.NodeBuilder;
import lorviDex.ops.OpTable;
import lorviDex.preamp.PreampDevice;
import lorviDex.routing.BusRouteConfig;
import lorviDex.scope.ScopeFilter;

public final class TrackFactory extends NodeBatch<PreampDevice> {

    OpTable routeTable;

    public TrackFactory(PreampDevice device, ScopeFilter filter) {
        super(device, filter);
        // One table per factory, handed to every track it creates.
        routeTable = new OpTable();
    }

    @Override
    public final NodeBuilder<PreampDevice> createBuilder(BusRouteConfig routeConfig) {
        Functions.Function2 functions = context.getFactory();
        // The comparison is by identity: a config that is equal but not the same object matches no
        // branch. The first match wins.
        if (routeConfig == layout.inputBus) {
            return new ChannelTrack(this, routeConfig, routeTable, functions);
        }
        if (routeConfig == layout.fxReturnBus) {
            return new FxReturnTrack(this, routeConfig, routeTable, functions);
        }
        if (routeConfig == layout.mixBus) {
            return new MixTrack(this, routeConfig, routeTable, functions);
        }
        if (routeConfig == layout.groupBus) {
            return new GroupTrack(this, routeConfig, routeTable, functions);
        }
        if (routeConfig == layout.fxSendBus) {
            return new FxSendTrack(this, routeConfig, routeTable, functions);
        }
        if (routeConfig == layout.matrixBus) {
            return new MatrixTrack(this, routeConfig, routeTable, functions);
        }
        if (routeConfig == layout.mainBus) {
            return new LrTrack(this, routeConfig, routeTable, functions);
        }
        if (routeConfig == layout.dcaBus) {
            return new DcaTrack(this, routeConfig, routeTable, functions);
        }
        // A route config that matches none of the eight buses gets no builder.
        return null;
    }
}
