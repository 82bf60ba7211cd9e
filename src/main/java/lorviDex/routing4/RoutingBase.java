package lorviDex.routing4;

import lorviDex.binding7.ActionQueue;
import lorviDex.binding7.Binding;
import lorviDex.binding7.Bounds;
import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.RouteHandler;
import lorviDex.binding7.TableModel;
import lorviDex.binding7.Track;
import lorviDex.bytes.ByteReader;
import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectNode;
import lorviDex.mixer11.BaseMixer;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.routing.BusRouteConfig;
import lorviDex.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base class for routing tables that bind channel routing to processor state.
 *
 * Subclasses provide the value encoding through {@link #routingInfo()}; the port
 * metadata is passed to the constructor.  Handles incoming route parsing,
 * change application, and built-in rows for inserts, FX, and Dyn8.
 *
 * @see TableModel.AbstractModel
 * @see ChannelLayout
 */
public abstract class RoutingBase extends TableModel.AbstractModel {

    public final RoutingPortInfo portInfo;

    /**
     * The string is used as an identifier; keep it exactly as it is.
     */
    protected static final String ROUTING_ID = "AhnetSignalRouting";

    protected final ConsoleBase<? extends ChannelLayout> console;

    // --- Architecture ---

    /** Returns the encoding strategy for routing values. */
    public abstract ValueCodec routingInfo();

    // --- Construction ---

    /** Creates a routing table bound to the given mixer with port metadata. */
    public RoutingBase(BaseMixer console, RoutingPortInfo portInfo) {
        this.portInfo = portInfo;
        this.console = console;
    }

    // --- Route handlers ---

    /** The route handlers attached to this table, in the order they came. */
    protected final List<RouteHandler> handlers = new ArrayList<>();

    /** A route handler was attached to this table. */
    public void onAdded(RouteHandler handler) {
        handlers.add(handler);
    }

    /** A route handler was detached from this table. */
    public void onRemoved(RouteHandler handler) {
        handlers.remove(handler);
    }

    /** A route handler attached under the rack routing's name for it, as {@link #onAdded(RouteHandler)}. */
    public void onAttach(lorviDex.selection.Endpoint endpoint) {
        onAdded(endpoint);
    }

    /** A route handler detached, as {@link #onRemoved(RouteHandler)}. */
    public void onDetach(lorviDex.selection.Endpoint endpoint) {
        onRemoved(endpoint);
    }

    /**
     * Writes the route of a channel's binding (as a RouteConnector.RouteWriter does): as
     * {@link #writeRoute} for the binding and its channel. Routings that write by binding override
     * this.
     */
    public void write(ByteReader buffer, Binding range, lorviDex.channel5.Channel channel) {
        writeRoute(buffer, new lorviDex.selection.Connection(range), new lorviDex.link.DeviceLink(channel));
    }

    /** Writes the route of a connection: one entry of the routing's codec for its binding. */
    public void writeRoute(ByteReader buffer, lorviDex.selection.Connection connection, lorviDex.link.DeviceLink link) {
        routingInfo().write(buffer, connection);
    }

    /** Detaches every route handler, as after a new connection. */
    public void reset() {
        handlers.clear();
    }

    @Override
    public final ActionQueue createQueue() {
        // Queued changes are deferred rather than applied straight away.
        return new ActionQueue.DeferredQueue();
    }

    // --- Parsing ---

    /**
     * Parses raw bytes into per-channel routing values and applies them via
     * the connector.
     */
    public void parseRouting(RouteConnector connector, byte[] data) {
        // Only the main route is read. Each record is 5 bytes: a command byte and an int. Channels
        // are taken from index 0, not route.start.
        BusRouteConfig route = console.model.inputBus;
        ByteReader buf = new ByteReader(data);
        for (int i = 0; i < route.count; i++) {
            // The mask makes the byte an unsigned value from 0 to 255.
            int command = buf.readByte() & 0xFF;
            int value = buf.readInt();
            connector.applyRoute(console.channels[i], command, value);
        }
    }

    // --- Track creation ---

    /** Adds insert rows for all configured ports. */
    public final void addInsertTracks(RowSet<Track> model) {
        RoutingPortInfo.Port[] ports = portInfo.ports();
        for (RoutingPortInfo.Port port : ports) {
            // Each port has its own counter, so cell numbering restarts at the port's offset. The
            // bus port follows the FX-return pair by starting at fxReturn count times two.
            final AtomicInteger cnt = new AtomicInteger();
            // Row names use letters from the port index: 0 gives "Ins A" and 1 gives "Ins B".
            Row<Track> row = new Row<>("Ins "
                    + (char) (65 + port.index)
                    + " " + port.route.name,
                    port.base);
            TableModel.fillPaired(row, console, port.route,
                    s -> cnt.getAndIncrement() + port.offset,
                    (t, i) -> t.sendMap = new Pair<>(
                            i.cell.getInserts()[port.index],
                            i.index));
            model.addRow(row);
        }
    }

    /** Adds FX rows, UFX rows if any, and Dyn8 rows. */
    public final <T extends Track> void addFxTracks(RowSet<T> model) {
        // The FX row is built before the null check but is only added when effects exist. Without
        // effects, no FX, UFX or Dyn8 rows appear.
        Row<T> fxRow = new Row<>("FX", portInfo.portStride());
        EffectChain fx = console.effects;
        if (fx == null)
            return;
        List<?> at = fx.getModuleList(0);
        fxRow.expanded = true;
        int ctr = 0;
        for (int i = 0; i < at.size(); i++) {
            // Each effect module gives two cells, L then R (span channel 0 and 1), numbered
            // consecutively: module i becomes cells 2i and 2i+1.
            Bounds range = Bounds.create(ctr++, "FX " + (i + 1) + "L");
            range.span = new Track.Span(
                    (EffectNode) at.get(i), 0);
            fxRow.cells.add((T) range);
            range = Bounds.create(ctr++, "FX " + (i + 1) + "R");
            range.span = new Track.Span(
                    (EffectNode) at.get(i), 1);
            fxRow.cells.add((T) range);
        }
        model.addRow(fxRow);
        // This reads console.effects again, the same object as fx.
        List<?> at_ = console.effects.getModuleList(1);
        // The UFX row is added only when list 1 is not empty. The Dyn8 row is always added, even
        // when empty.
        if (!at_.isEmpty()) {
            Row<T> fxRow_ = new Row<>("UFX",
                    portInfo.defaultPort());
            fxRow_.expanded = true;
            ctr = 0;
            for (int i = 0; i < at_.size(); i++) {
                Bounds range = Bounds.create(ctr++, "UFX " + (i + 1) + "L");
                range.span = new Track.Span(
                        (EffectNode) at_.get(i), 0);
                fxRow_.cells.add((T) range);
                range = Bounds.create(ctr++, "UFX " + (i + 1) + "R");
                range.span = new Track.Span(
                        (EffectNode) at_.get(i), 1);
                fxRow_.cells.add((T) range);
            }
            model.addRow(fxRow_);
        }
        Row<T> dynRow = new Row<>("Dyn8", portInfo.portBase());
        dynRow.expanded = true;
        List<?> dt = fx.getModuleList(2);
        for (int i = 0; i < dt.size(); i++) {
            // Dyn8 modules are mono, one cell each, numbered from 0.
            Bounds range = Bounds.create(i, "Dyn8 " + (i + 1));
            range.span = new Track.Span((EffectNode) dt.get(i), 0);
            dynRow.cells.add((T) range);
        }
        model.addRow(dynRow);
    }

    // --- Actions ---

    /** Enqueues the port count and zero as the change for the selected cell. */
    @Override
    public final void applyChange(
            Row<Bounds> row, Bounds selectedRange, ActionQueue queue) {
        // The port count in the end slot with 0 as start is the reset or default routing, the same
        // as defaultRange.
        queue.enqueueChange(row, selectedRange, portInfo.portCount(), 0);
    }

    /** Sets the binding's end to the port count and its start to zero. */
    @Override
    public final void setValue(Binding range, Object source) {
        // The end is set before the start. Listeners watch the start, so by the time they fire the
        // end is already in place.
        range.getEnd().setValue(portInfo.portCount(), source);
        range.getStart().setValue(0, source);
    }

    // --- Defaults ---

    @Override
    public final Pair<Integer, Integer> defaultRange() {
        return new Pair<>(portInfo.portCount(), 0);
    }
}
