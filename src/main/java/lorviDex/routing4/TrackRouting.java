/*
 * Keeps one insert slot's return route, for every channel of a route, in step with a state buffer
 * registered on a dispatcher. The constructor sizes the buffer and sets itself as the connector's
 * parser and writer. It also puts a listener on each strip's return-route start. Incoming bytes
 * are decoded per channel into the binding with a null source. A change with a non-null source
 * makes writeAll re-encode every channel and flush the buffer. ExtendedTrackRouting sizes and
 * orders one buffer across the FX return, bus and extra routes.
 */
package lorviDex.routing4;

import lorviDex.avantis2.HardwareContext;
import lorviDex.binding7.Binding;
import lorviDex.bytes.ByteReader;
import lorviDex.channel5.Channel;
import lorviDex.channel6.InsertSlot;
import lorviDex.channel7.AbstractChannelHost;
import lorviDex.ports.PortMap;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.routing.BusRouteConfig;

import java.util.List;

/**
 * Routing of one insert slot across the channels of a route.
 *
 * Reads the insert return-route values from a state buffer and writes them
 * back when they change.  Extended by {@link ExtendedTrackRouting}, which
 * covers several routes in one buffer.
 *
 * @see ChannelLayout
 */
public class TrackRouting implements RouteConnector.ParseHandler,
                                     RouteConnector.RouteWriter {

    /**
     * This is null when the routing was built with no lanes.
     */
    protected final RouteConnector connector;

    final BusRouteConfig route;

    final ConsoleBase<? extends ChannelLayout> console;

    final RoutingBase routing;

    /**
     * This is the index into each channel's inserts array.
     */
    private final int slot;

    /**
     * Constructs a track routing sized to the route's channel count.
     */
    public TrackRouting(BusRouteConfig route, int slot, PortMap device, int lanes, Dispatcher dispatcher, AbstractChannelHost host, RoutingBase routing) {
        // One buffer entry per channel of the route.
        this(route, slot, device, lanes, dispatcher, host, routing, route.count);
    }

    /**
     * Constructs a track routing; without lanes no buffer or listeners are set up.
     */
    protected TrackRouting(BusRouteConfig route, int slot, PortMap device, int lanes, Dispatcher dispatcher, AbstractChannelHost host, RoutingBase routing, int channelCount) {
        this.slot = slot;
        console = host;
        this.route = route;
        this.routing = routing;
        // With lanes at zero or below, no buffer, connector or listeners exist.
        if (lanes <= 0) {
            connector = null;
            return;
        }
        // Capacity is the channel count times the codec size. For example, 16 channels with a
        // codec size of 5 give 80 bytes.
        StateBuffer buffer = new StateBuffer(dispatcher, device.name() + "/" + lanes,
                channelCount * routing.routingInfo().size());
        dispatcher.register(buffer);
        // The connector listens on the buffer and skips changes it flushed itself, so a write is
        // not parsed back in.
        connector = new RouteConnector(buffer, 0, this, this);
        for (Channel strip : (List<Channel>) host.createPresenter(route)) {
            InsertSlot bay = strip.getInserts()[slot];
            // Only the start of the return route is watched, so a change to its end alone triggers
            // no write.
            bay.returnRoute.getStart().addListener(
                    new OutputListener(strip, bay));
        }
    }

    /**
     * Parses routing from the state buffer.
     */
    @Override
    public void parse(RouteConnector conn, byte[] buf) {
        ByteReader reader = new ByteReader(buf);
        int maxCh = route.offset + route.count;
        for (int i = route.offset; i < maxCh; i++) {
            // Each entry is an unsigned byte, masked to 0..255, followed by an int.
            int command = reader.readByte() & 0xFF;
            int value = reader.readInt();
            Channel strip = console.channels[i];
            writeRouteValue(command, value, strip);
        }
    }

    @Override
    public final void write(ByteReader buf, Binding range, Channel bay) {
        // The channel argument is not used here.
        routing.routingInfo().write(buf, range);
    }

    /**
     * Does nothing when the strip has no insert at this slot.
     */
    final void writeRouteValue(int command, int value, Channel strip) {
        InsertSlot bay = insertOf(strip);
        if (bay == null) {
            return;
        }
        Binding range = bay.returnRoute;
        Property endProp = range.getEnd();
        Property startProp = range.getStart();
        // The null source keeps OutputListener from writing these parsed values back.
        endProp.setValue(command, null);
        startProp.setValue(value, null);
    }

    private InsertSlot insertOf(Channel strip) {
        return strip.getInserts()[slot];
    }

    final class OutputListener implements DataListener<Integer> {

        final InsertSlot insert;

        final Channel strip;

        OutputListener(Channel strip, InsertSlot insert) {
            this.strip = strip;
            this.insert = insert;
        }

        @Override
        public final void dataChanged(Integer v, Object src) {
            // A null source marks a value set by parsing, so the write is skipped.
            if (src != null)
                writeAll();
        }
    }

    /**
     * Writes the routing of every channel in the route into the state buffer.
     */
    protected void writeAll() {
        ByteReader out = connector.newBuffer();
        int max = route.offset + route.count;
        for (int i = route.offset; i < max; i++) {
            writeTrack(console.channels[i], out);
        }
        connector.flushBuffer(out);
    }

    /**
     * Writes routing data for a single track.
     */
    protected final void writeTrack(Channel strip, ByteReader buf) {
        // An invisible strip writes nothing at all.
        if (!strip.isVisible()) {
            return;
        }
        InsertSlot bay = insertOf(strip);
        Binding range = bay.returnRoute;
        routing.routingInfo().write(buf, range);
        // A locked route or a disabled strip stops after this single entry.
        if (route.locked) {
            return;
        }
        if (!strip.routeInfo.enabled) {
            return;
        }
        // An end equal to the port count, the default end, is written again unchanged. Otherwise
        // end and start + 1 are written, so end 3 and start 7 give 3 and 8.
        if ((Integer) range.getEnd().getValue() == routing.portInfo
                .portCount()) {
            routing.routingInfo().write(buf, range);
        } else {
            routing.routingInfo().write(buf, (Integer) range.getEnd().getValue(),
                    (Integer) range.getStart().getValue() + 1);
        }
    }

    public static final class ExtendedTrackRouting extends TrackRouting {

        public ExtendedTrackRouting(BusRouteConfig route, PortMap device, int lanes, Dispatcher dispatcher, AbstractChannelHost mixer, RoutingBase routing) {
            // The channel count is busRoute + 2 × fxReturn + 2 × extraRoute. For example, 8, 4 and
            // 2 give 8 + 8 + 4 = 20.
            super(route, 0, device, lanes, dispatcher, mixer, routing,
                    ((HardwareContext) mixer.model).busRoute.count
                            + (((HardwareContext) mixer.model).fxReturnBus.count << 1)
                            + (((HardwareContext) mixer.model).extraRoute.count << 1));
        }

        @Override
        protected final void writeAll() {
            ByteReader out = connector.newBuffer();
            BusRouteConfig fxGroup = console.model.fxReturnBus;
            BusRouteConfig mainGroup = console.model.busRoute;
            BusRouteConfig inputGroup = console.model.extraRoute;
            // Groups are written in this order: FX returns, bus route, then extra route.
            for (int i = 0; i < fxGroup.count; i++) {
                writeTrack(console.channels[i + fxGroup.offset], out);
            }
            for (int i = 0; i < mainGroup.count; i++) {
                writeTrack(console.channels[i + mainGroup.offset], out);
            }
            for (int i = 0; i < inputGroup.count; i++) {
                writeTrack(console.channels[i + inputGroup.offset], out);
            }
            connector.flushBuffer(out);
        }

        @Override
        public final void parse(RouteConnector conn, byte[] buf) {
            ByteReader reader = new ByteReader(buf);
            BusRouteConfig fxReturnGroup = console.model.fxReturnBus;
            BusRouteConfig mainGroup = console.model.busRoute;
            for (int i = 0; i < fxReturnGroup.count; i++) {
                // Java evaluates arguments left to right, so the byte is read before the int.
                writeRouteValue(reader.readByte() & 0xFF, reader.readInt(),
                        console.channels[i + fxReturnGroup.offset]);
                // Each FX-return entry is followed by three bytes that are skipped.
                reader.skip(3);
            }
            for (int i = 0; i < mainGroup.count; i++) {
                writeRouteValue(reader.readByte() & 0xFF, reader.readInt(),
                        console.channels[i + mainGroup.offset]);
            }
        }
    }
}
