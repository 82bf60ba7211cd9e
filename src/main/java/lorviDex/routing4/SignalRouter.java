package lorviDex.routing4;

import lorviDex.binding7.Binding;
import lorviDex.binding7.Bounds;
import lorviDex.binding7.Row;
import lorviDex.bytes.ByteReader;
import lorviDex.channel5.Channel;
import lorviDex.observe.DataListener;
import lorviDex.util.Pair;

/**
 * Signal router that synchronizes a routing row with device state.
 *
 * Connects a {@link Row} of {@link Bounds} to a {@link RouteConnector} and
 * handles data flow in both directions between the row and the buffer.
 *
 * @see Row
 * @see Bounds
 * @see RouteConnector
 */
public final class SignalRouter implements DataListener,
        RouteConnector.ParseHandler,
        RouteConnector.RouteWriter {

    /** The table rows bound to this router. */
    private final Row<Bounds> rows;

    /** The route connector for buffer I/O. */
    private final RouteConnector connector;

    /** The encoder/decoder for routing values. */
    public final ValueCodec codec;

    // --- Construction ---

    /** Constructs a router over the given buffer, rows, routing, and codec. */
    public SignalRouter(StateBuffer buffer, Row<Bounds> rows,
                        RoutingBase routing, ValueCodec codec) {
        this.rows = rows;
        this.routing = routing;
        this.codec = codec;
        // Slot 0 is used. This router is both the parser and the writer for the connector.
        this.connector = new RouteConnector(buffer, 0, this, this);
        // Only start-value changes are listened for, so a change to an end value alone sends
        // nothing.
        for (Bounds bounds : rows.cells)
            bounds.getStart().addListener(this);
    }

    // --- Data parsing ---

    /**
     * Reads routing value pairs from the byte buffer, starting at {@link #offset},
     * and applies them to the corresponding row cells.
     */
    @Override
    public final void parse(RouteConnector target, byte[] data) {
        ByteReader buf = new ByteReader(data);
        buf.skip(offset);
        // The record count comes from the bytes after offset. A trailing partial record is
        // ignored.
        int count = (data.length - offset) / codec.size();
        // info is read but never used here.
        RoutingPortInfo info = routing.portInfo;
        for (int i = 0; i < count; i++) {
            Pair<Integer, Integer> p = this.codec.read(buf);
            int max = p.first;
            int min = p.second;
            // Records beyond the row's cells are still read so the buffer stays aligned, but they
            // are then dropped.
            if (i < rows.cells.size()) {
                Bounds c = rows.cells.get(i);
                // The end is set before the start, and both with a null source. dataChanged
                // ignores null sources, so parsing does not echo back to the device.
                c.getEnd().setValue(max, null);
                c.getStart().setValue(min, null);
            }
        }
    }

    // --- Write ---

    /** Delegates to the codec to write a routing value to the buffer. */
    @Override
    public final void write(ByteReader buf, Binding range, Channel channel) {
        this.codec.write(buf, range);
    }

    // --- Data change ---

    /** Writes every cell's value back to the buffer when the change has a source. */
    @Override
    public final void dataChanged(Object v, Object src) {
        if (src != null) {
            ByteReader buf = connector.newBuffer();
            for (Bounds range : this.rows.cells) {
                // Each cell writes at its own index slot, so cell order in the list does not
                // matter; only range.index does.
                buf.writeIndex(offset + range.index * this.codec.size());
                this.codec.write(buf, range);
            }
            // Flushing with the connector as source keeps the connector's own dataChanged from
            // parsing this write again.
            connector.flushBuffer(buf);
        }
    }

    public int offset;

    private final RoutingBase routing;
}
