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
        // The state must be read before any of the create steps, which depend on it.
        state = reader.readState(data, position, variant);

        channel = createChannel();
        channel.apply(createLabel());

        // The slot is set before the strip and input section are applied.
        channel.slot = createSlot();
        channel.apply(createStrip());
        channel.apply(inputSection().build());
        channel.options = createOptions();

        finish();
        return channel;
    }

    @Override
    public final Channel createChannel() {
        // Primary bus channels are compact and take the next id from the console.
        return new Channel.CompactChannel(console.idSource.next(), false);
    }
}
