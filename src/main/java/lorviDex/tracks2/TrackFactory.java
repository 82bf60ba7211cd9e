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
        routeTable = new OpTable();
    }

    @Override
    public final NodeBuilder<PreampDevice> createBuilder(BusRouteConfig routeConfig) {
        // One function table is shared by every track this factory builds.
        Functions.Function2 functions = context.getFactory();
        // Configs are matched by identity, not equals.
        if (routeConfig == GroupTrack.input) {
            return new ChannelTrack(this, routeConfig, routeTable, functions);
        }
        if (routeConfig == GroupTrack.fxReturn) {
            return new FxReturnTrack(this, routeConfig, routeTable, functions);
        }
        if (routeConfig == GroupTrack.mix) {
            return new MixTrack(this, routeConfig, routeTable, functions);
        }
        if (routeConfig == GroupTrack.group) {
            return new GroupTrack(this, routeConfig, routeTable, functions);
        }
        if (routeConfig == GroupTrack.fxSend) {
            return new FxSendTrack(this, routeConfig, routeTable, functions);
        }
        if (routeConfig == GroupTrack.matrix) {
            return new MatrixTrack(this, routeConfig, routeTable, functions);
        }
        if (routeConfig == GroupTrack.mainLr) {
            return new LrTrack(this, routeConfig, routeTable, functions);
        }
        if (routeConfig == GroupTrack.dca) {
            return new DcaTrack(this, routeConfig, routeTable, functions);
        }
        // Unmatched configs produce no builder, so callers must handle null.
        return null;
    }
}
