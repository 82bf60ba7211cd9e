package lorviDex.packets;

import lorviDex.buffer.LittleEndianBuffer;
import lorviDex.frame.Frame;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A block of channel states ("MB"; prefix "mt64": the mutes, a zero value meaning muted) in runs
 * per bus.
 *
 * <p>Body (plainest form; nothing in the tree gives it): the prefix (4 ASCII bytes), the count of
 * entries (16 bits), each entry's id, offset and count (16 bits each), then one byte per value to
 * the end; numbers little-endian.
 */
public class MeterBlockPacket extends Frame {
    public static final String TYPE = "MB";

    /** Which states the block holds. */
    public String prefix = "";
    /** The runs of values, one per bus. */
    public final List<Entry> entries = new ArrayList<>();
    /** The values the entries point into. */
    public int[] values = new int[0];

    public MeterBlockPacket(PacketHeader header) {
        super(header);
        header.type = TYPE;
    }

    @Override
    protected void readBody(LittleEndianBuffer in) {
        super.readBody(in);
        // Exactly four bytes, whether or not they spell a known prefix.
        prefix = in.readFixedString(4, StandardCharsets.US_ASCII);
        entries.clear();
        // Counts and fields are masked to unsigned, 0 to 65535, so a count over 32767 is not read
        // as negative.
        int count = in.readShort() & 0xffff;
        for (int i = 0; i < count; i++) {
            Entry entry = new Entry();
            entry.id = in.readShort() & 0xffff;
            entry.offset = in.readShort() & 0xffff;
            // The offset and count point into values; nothing here checks that a run stays inside
            // the array.
            entry.count = in.readShort() & 0xffff;
            entries.add(entry);
        }
        // Every byte left is one value, 0 to 255; the max keeps the array size from going
        // negative.
        values = new int[Math.max(0, in.remaining())];
        for (int i = 0; i < values.length; i++) {
            values[i] = in.readByte() & 0xff;
        }
    }

    /** One run of values: the bus it covers, where it starts and its length. */
    public static final class Entry {
        /** The bus type the run covers. */
        public int id;
        /** Index of the run's first value. */
        public int offset;
        /** Count of values in the run. */
        public int count;
    }
}
