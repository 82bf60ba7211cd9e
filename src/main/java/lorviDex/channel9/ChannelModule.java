/*
 * Builds the channel nodes of a routing device. Before the batch builds, it makes one shared
 * ducker stage from a master track on the FX return route. Each route the batch meets is then
 * matched by identity against the mixer's named routes to pick its track builder. As each node is
 * built, every visible node with slot 1 gets its own ducker, linked to the shared one and bound to
 * the channel's ducker profile. One ChannelLayout is made per module and passed to every builder
 * and to the shared master track.
 */
package lorviDex.channel9;

import lorviDex.channelgen.DuckerChannel;
import lorviDex.channelgen.DuckerNodeFactory;
import lorviDex.ducker.DuckerPaths;
import lorviDex.layout4.ChannelLayout;
import lorviDex.channel6.GateEffect;
import lorviDex.channel6.Params;
import lorviDex.devices2.RoutingDevice;
import lorviDex.builder.NodeBatch;
import lorviDex.builder.NodeBuilder;
import lorviDex.routing.BusRouteConfig;
import lorviDex.mixer14.StereoMixerBase;
import lorviDex.scope.ScopeFilter;
import lorviDex.channel5.Channel;

public final class ChannelModule extends NodeBatch<RoutingDevice> {
    /**
     * Set at the start of each buildAll call and null until then, so onNodeBuilt depends on
     * buildAll running first.
     */
    private GateEffect sharedDucker;
    /**
     * Built once from the device's model and shared by every builder this module creates.
     */
    private final ChannelLayout cache;
    /** The console (the batch's context), whose routes pick the track type of each bus. */
    private final RoutingDevice model;

    public ChannelModule(RoutingDevice model, ScopeFilter scope) {
        super(model, scope);
        this.model = model;
        this.cache = new ChannelLayout(model.model);
    }

    @Override
    public final Channel[] buildAll() {
        // Builds the shared ducker stage before super.buildAll(), because onNodeBuilt runs during
        // that call and passes sharedDucker as the base that every per-channel ducker links to.
        this.sharedDucker = new DuckerNodeFactory(new MasterTrack(this, FxReturnTrack.ROUTE, this.cache), new DuckerPaths.Shared()).create();

        return super.buildAll();
    }
    @Override
    public final void onNodeBuilt(NodeBuilder<?> node, Channel channel) {
        super.onNodeBuilt(node, channel);

        if (node.hasSlot(1)) {
            if (!node.hidden) {
                // Any node that has slot 1 and is not hidden must be an AudioTrack, or this cast
                // throws ClassCastException.
                AudioTrack track = (AudioTrack) node;

                GateEffect ducker =
                        new DuckerChannel(track, this.sharedDucker, new DuckerPaths(track.slot)).build();

                channel.properties.bindTo(ducker, Params.duckerProfile);
            }
        }
    }

    @Override
    public final NodeBuilder<RoutingDevice> createBuilder(BusRouteConfig route) {
        // Routes are compared by reference, not by equality, in the order below; a route that
        // matches none of the mixer's named routes gets a null builder.
        if (route == ((StereoMixerBase) this.model.model).group) {
            return new GroupTrack(this, route, this.cache);
        } else if (route == ((StereoMixerBase) this.model.model).auxBus) {
            return new GangChannel(this, route, this.cache);
        } else if (route == ((StereoMixerBase) this.model.model).inputBus) {
            return new AuxTrack(this, route, this.cache);
        } else if (route==((StereoMixerBase) this.model.model).mixBus) {
            return new MixTrack(this,route,this.cache);
        }else if (route == ((StereoMixerBase) this.model.model).mix) {
            return new MixChannel(this, route, this.cache);
        }else if (route==((StereoMixerBase) this.model.model).fxReturnBus) {
            return new FxReturnTrack(this, route, this.cache);
        }else if (route==((StereoMixerBase) this.model.model).matrix) {
            return new MatrixTrack(this, route, this.cache);
        }  else if (route==((StereoMixerBase) this.model.model).dcaBus) {
            return new DcaTrack(this, route, this.cache);
        }  else if (route==((StereoMixerBase) this.model.model).mainBus) {
            return new LrTrack(this, route, this.cache);
        }  else if (route==((StereoMixerBase) this.model.model).fxSendBus) {
            return new FxSendTrack(this, route, this.cache);
        }else {
            return null;
        }
    }
}
