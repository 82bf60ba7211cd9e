package lorviDex.models;

import lorviDex.routing.BusRouteConfig;
import lorviDex.channel5.Channel;

/**
 * Source node for the primary bus of the layout, built on a compact channel.
 */
public final class ModelSource extends ModelSourceBase {

    /**
     * Creates a source node for a specific {@code channel}.
     *
     * @param ops the factory creating the nodes
     * @param channel the bus represented by the node
     * @param owner the table of supported ops
     */
    public ModelSource(final ModelFactory ops, final BusRouteConfig channel, final ModelChannelList owner) {
        super(ops, channel, owner);
    }

    @Override
    public final Channel build() {
        // The source must be read before any of the create steps, which depend on it.
        source = reader.readState(data, position, variant);

        node = createRootNode();
        node.routeInfo = createLocation();

        // The preamp is set before the config and the mix section are applied.
        node.setPreamp(createDescriptor());
        node.setConfig(createLayout());
        node.setMixer(createCollector().build());
        node.setRoute(createOptions());

        advance();
        return node;
    }

    @Override
    public final Channel createRootNode() {
        // Primary bus channels are compact, on the console's queue.
        return new Channel.CompactChannel(console.context.getQueue(), false);
    }
}
