package lorviDex.routing4;

import lorviDex.binding7.Binding;
import lorviDex.bytes.ByteReader;
import lorviDex.channel5.Channel;
import lorviDex.mixer11.BaseMixer;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.routing.BusRouteConfig;

/**
 * Connector between channel bindings and a state buffer.
 *
 * Reads and writes the bindings of one slot per channel, delegating parsing to
 * {@link ParseHandler} and writing to {@link RouteWriter}.
 *
 * @see RoutingBase
 * @see Binding
 */
public final class RouteConnector implements DataListener<byte[]> {

    // --- Parsing interfaces ---

    /** Strategy interface for parsing routing data from a buffer. */
    public interface ParseHandler {
        /** Parses routing data from the byte buffer. */
        void parse(RouteConnector connector, byte[] data);
    }

    /**
     * Strategy interface for writing routing to the buffer.
     */
    public interface RouteWriter {
        /**
         * Writes the binding's routing to the byte buffer.
         */
        void write(ByteReader buf, Binding range, Channel channel);
    }

    // --- Construction ---

    /** Constructs a connector for the given buffer and slot with explicit handlers. */
    public RouteConnector(StateBuffer buffer, int slot,
                          ParseHandler parser, RouteWriter routeWriter) {
        this.buffer = buffer;
        this.slot = slot;
        this.routeWriter = routeWriter;
        this.parser = parser;
        // The connector registers itself at construction and receives every buffer write. Writes
        // it makes itself are filtered out in dataChanged.
        buffer.addListener(this);
    }

    // --- Buffer management ---

    /** Allocates a new reader sized to the backing buffer. */
    public final ByteReader newBuffer() {
        // The buffer is sized to the whole state buffer because each flush replaces the full
        // content.
        return new ByteReader(buffer.capacity());
    }

    /** Writes a reader's bytes into the backing buffer with this connector as source. */
    public final void flushBuffer(ByteReader buf) {
        buffer.setValue(buf.toBytes(), this);
    }

    /** Stores the mixer and route and listens to each routed channel's binding. */
    public final void bindRoutes(BaseMixer console, BusRouteConfig route) {
        this.console = console;
        this.route = route;
        // Only the start property is observed, so an end-only edit sends no update.
        for (int i1 = 0; i1 < route.count; i1++)
            bindingOf(console.channels[route.offset + i1]).getStart()
                    .addListener(sendListener);
    }

    /** As {@link #bindRoutes(BaseMixer, BusRouteConfig)}. */
    public final void bind(BaseMixer console, BusRouteConfig route) {
        bindRoutes(console, route);
    }

    // --- Route application ---

    /** As {@link #applyRoute(Channel, int, int)}: the group (the binding's end) and the index (its start). */
    public final void setRoute(Channel channel, int group, int index) {
        applyRoute(channel, group, index);
    }

    /** Applies parsed route values to the channel's binding. */
    public final void applyRoute(Channel channel, int inclusive, int exclusive) {
        Binding range = channel.config.getBindings()[slot];
        Property endProp = range.getEnd();
        Property startProp = range.getStart();
        // Values are compared before setting so unchanged bindings fire no listeners. Setting with
        // this as source makes sendListener skip the echo.
        if ((Integer) endProp.getValue() != inclusive)
            endProp.setValue(inclusive, this);
        if ((Integer) startProp.getValue() != exclusive)
            startProp.setValue(exclusive, this);
    }

    private Binding bindingOf(Channel channel) {
        return channel.config.getBindings()[slot];
    }

    // --- Data change ---

    @Override
    public final void dataChanged(byte[] data, Object source) {
        // Skips writes made by this connector, so a flush is never parsed back.
        if (source != this)
            parser.parse(this, data);
    }

    // --- State ---

    final StateBuffer buffer;
    final int slot;
    RouteWriter routeWriter;
    ParseHandler parser;
    ConsoleBase<?> console;
    BusRouteConfig route;

    // --- Write listener ---

    final DataListener<Integer> sendListener = (v, src) -> {
        // Changes made by applyRoute carry this as source, so parsing never causes a send.
        if (src == this)
            return;
        ByteReader buf = newBuffer();
        // Every channel of the route is rewritten in order, even when only one changed. bindRoutes
        // must run first, or route and console are null.
        for (int i1 = 0; i1 < route.count; i1++) {
            Channel ch = console.channels[route.offset + i1];
            Binding range = bindingOf(ch);
            routeWriter.write(buf, range, ch);
        }
        flushBuffer(buf);
    };
}
