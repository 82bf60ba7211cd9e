package lorviDex.tracks2;

import lorviDex.channel9.TrackBase;
import lorviDex.encoder.LabelCatalog;
import lorviDex.util.Functions;
import lorviDex.builder.NodeBatch;
import lorviDex.builder.NodeBuilder;
import lorviDex.ops.OpTable;
import lorviDex.preamp.PreampDevice;
import lorviDex.routing.BusRouteConfig;

public abstract class ConsoleTrack extends TrackBase<PreampDevice, LabelCatalog> {
    ConsoleTrack(NodeBatch<PreampDevice> batch, BusRouteConfig routeConfig, OpTable ops, Functions.Function2<LabelCatalog, NodeBuilder<?>> functions) {
        super(batch, routeConfig, ops);
        // port is resolved during construction, before any create method can use it.
        port = functions.get(this);
    }
}
