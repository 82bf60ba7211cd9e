package lorviDex.channel9;

import lorviDex.channelgen.DuckerChannel;
import lorviDex.channelgen.DuckerNodeFactory;
import lorviDex.ducker.DuckerPaths;
import lorviDex.feature.RouteFeatures;
import lorviDex.layout.DynamicsStage;
import lorviDex.layout.LayoutKeys;
import lorviDex.devices2.RoutingDevice;
import lorviDex.builder.NodeBatch;
import lorviDex.builder.NodeBuilder;
import lorviDex.routing.BusRouteConfig;
import lorviDex.routing.RouteSet;
import lorviDex.scope.ScopeFilter;
import lorviDex.channel5.Channel;

public final class ChannelModule extends NodeBatch<RoutingDevice> {
    private DynamicsStage layout2;
    private final RouteFeatures cache;
    /** The console (the batch's context), whose routes pick the track type of each bus. */
    private final RoutingDevice model;

    public ChannelModule(RoutingDevice model, ScopeFilter scope) {
        super(model, scope);
        this.model = model;
        this.cache = new RouteFeatures(model.routes);
    }

    @Override
    public final Channel[] buildAll() {
        // Builds the shared ducker stage before super.buildAll(), because onNodeBuilt runs during
        // that call and passes layout2 as the base that every per-channel ducker links to.
        this.layout2 = new DuckerNodeFactory(new DuckerTrack(this, FxTrack.ROUTE, this.cache), new DuckerPaths.Shared()).create();

        return super.buildAll();
    }
    @Override
    public final void onNodeBuilt(NodeBuilder<?> node, Channel channel) {
        super.onNodeBuilt(node, channel);

        // Only routes whose feature list has a non-null entry at index 1 get a ducker; hidden
        // nodes are skipped too. The cast to AudioTrack assumes every such visible node is one.
        if (this.cache.forRoute(node.route).get(1) != null) {
            if (!node.hidden) {
                AudioTrack track = (AudioTrack) node;

                DynamicsStage layout =
                        new DuckerChannel(track, this.layout2, new DuckerPaths(track.channelId)).build();

                channel.properties.put(layout, LayoutKeys.DUCKER);
            }
        }
    }

    @Override
    public final NodeBuilder<RoutingDevice> createBuilder(BusRouteConfig route) {
        // These are reference comparisons (==), so the route must be the very instance held in the
        // RouteSet, not an equal copy.
        if (route == ((RouteSet) this.model.routes).groups) {
            return new GroupTrack(this, route, this.cache);
        } else if (route == ((RouteSet) this.model.routes).stereo) {
            return new GangChannel(this, route, this.cache);
        } else if (route == ((RouteSet) this.model.routes).aux) {
            return new AuxTrack(this, route, this.cache);
        } else if (route==((RouteSet)this.model.routes).mixBus) {
            return new MixTrack(this,route,this.cache);
        }else if (route == ((RouteSet) this.model.routes).mixes) {
            return new MixChannel(this, route, this.cache);
        }else if (route==((RouteSet)this.model.routes).fx) {
            return new FxTrack(this, route, this.cache);
        }else if (route==((RouteSet)this.model.routes).matrix) {
            return new MatrixTrack(this, route, this.cache);
        }  else if (route==((RouteSet)this.model.routes).dca) {
            return new DcaTrack(this, route, this.cache);
        }  else if (route==((RouteSet)this.model.routes).main) {
            return new MainTrack(this, route, this.cache);
        }  else if (route==((RouteSet)this.model.routes).sends) {
            return new SendTrack(this, route, this.cache);
        }else {
            return null;
        }
    }
}
