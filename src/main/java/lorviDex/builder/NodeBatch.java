package lorviDex.builder;

import lorviDex.routing.BusRouteConfig;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.MixerBase;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.scope.ScopeFilter;
import lorviDex.util.ArrayBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates one builder per bus and builds the channels of all buses.
 */
public abstract class NodeBatch<T extends ConsoleBase<?>> implements NodeSource {

    protected final T context;

    /** Cached from context for convenience. */
    protected final MixerBase layout;


    /** Cached from context for convenience. */
    protected final Dispatcher nodeFactory;

    protected final ScopeFilter options;

    protected final boolean strict;

    public NodeBatch(T context, ScopeFilter options) {
        this.context = context;
        this.options = options;
        this.strict = options.allowed;
        this.layout = context.model;
        this.nodeFactory = context.getConnection();
    }

    /**
     * Create the builder for a single bus.
     *
     * @return a new builder instance for this bus
     */
    protected abstract NodeBuilder<T> createBuilder(BusRouteConfig bus);

    /**
     * Called for each built channel before it is configured.
     *
     * @param builder the builder of the channel's bus
     * @param built the built channel
     */
    public void onNodeBuilt(NodeBuilder<?> builder, Channel built) {
    }

    /**
     * Creates a builder for each bus with channels, builds all channels
     * and then configures them in array order.
     *
     * @return the complete channel array
     */
    @Override
    public Channel[] buildAll() {
        List<BusRouteConfig> buses = context.model.getBuses();

        List<Pending<T>> creators = new ArrayList<>(buses.size());
        for (BusRouteConfig b : buses) {
            // Buses with no channels get no builder, so they take no array positions.
            if (b.count <= 0) continue;

            NodeBuilder<T> builder = createBuilder(b);
            creators.add(new Pending<>(builder, b));
        }

        ArrayBuilder<Channel> created =
            new ArrayBuilder<>(Channel.class, this.layout.getTotalWidth());
        for (Pending<T> g : creators) {
            if (g == null) {
                continue;
            }

            // Each bus starts its sequence at the number of channels built so far, making sequence
            // the absolute array position.
            g.builder.sequence = created.size;
            for (int i = 0; i < g.count; i++) {
                created.add(g.builder.build());
            }
        }

        // Configuring starts only after every channel is built, so configureNode can reach
        // channels of any bus through the full array.
        int configIdx = 0;
        for (Pending<T> g : creators) {
            if (g == null) {
                continue;
            }

            // Resets the builder so its index and sequence match the channel being configured, in
            // the same order as building.
            g.builder.restart(configIdx);
            for (int i = 0; i < g.count; i++) {
                // configIdx is shared across buses and advanced once per channel; onNodeBuilt sees
                // each channel before configureNode does.
                onNodeBuilt(g.builder, ((Channel[]) created.items)[configIdx]);
                g.builder.configureNode(i, ((Channel[]) created.items)[configIdx++], (Channel[]) created.items);
                g.builder.advance();
            }
        }

        return (Channel[]) created.items;
    }

    /**
     * A bus builder with the number of channels it builds.
     */
    public static final class Pending<T extends ConsoleBase<?>> {
        public final NodeBuilder<T> builder;
        public final int count;

        public Pending(NodeBuilder<T> builder, BusRouteConfig b) {
            this.builder = builder;
            // The count is copied once from the bus, so both passes use the same number of
            // channels.
            this.count = b.count;
        }
    }
}
