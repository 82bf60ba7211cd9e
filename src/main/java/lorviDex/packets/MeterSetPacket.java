package lorviDex.packets;

import lorviDex.buffer.LittleEndianBuffer;
import lorviDex.frame.Frame;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A set of meter values ("MS"): which meters it holds (its prefix: "levl" levels, "redu" gain
 * reduction, "rtan" analyser, "fdrs" fader positions) and runs of values per bus.
 *
 * <p>Body (plainest form; nothing in the tree gives it): the prefix (4 ASCII bytes), the count of
 * entries (16 bits), each entry's id, sub, offset and count (16 bits each), then the values as
 * 32-bit floats to the end; numbers little-endian.
 */
public class MeterSetPacket extends Frame {
    public static final String TYPE = "MS";

    /** Which meters the set holds. */
    public String prefix = "";
    /** The runs of values, one per bus and tap. */
    public final List<Entry> entries = new ArrayList<>();
    /** The values the entries point into. */
    public float[] values = new float[0];

    public MeterSetPacket(PacketHeader header) {
        super(header);
        header.type = TYPE;
    }

    @Override
    protected void readBody(LittleEndianBuffer in) {
        super.readBody(in);
        // Exactly four bytes, whatever prefix they spell.
        prefix = in.readFixedString(4, StandardCharsets.US_ASCII);
        entries.clear();
        // Counts and fields are masked to unsigned, 0 to 65535, so a large count does not turn
        // negative.
        int count = in.readShort() & 0xffff;
        for (int i = 0; i < count; i++) {
            Entry entry = new Entry();
            entry.id = in.readShort() & 0xffff;
            entry.sub = in.readShort() & 0xffff;
            entry.offset = in.readShort() & 0xffff;
            entry.count = in.readShort() & 0xffff;
            entries.add(entry);
        }
        // Four bytes per float; 1 to 3 trailing bytes are left unread, so 10 bytes left give 2
        // values.
        values = new float[Math.max(0, in.remaining() / 4)];
        for (int i = 0; i < values.length; i++) {
            // The raw 32 bits are taken as the float's bit pattern, not converted as a number.
            values[i] = Float.intBitsToFloat((int) in.readUnsignedInt());
        }
    }

    /** One run of values: the bus (id) and tap (sub) it meters, where it starts and its length. */
    public static final class Entry {
        /** The bus type the run meters. */
        public int id;
        /** The tap of the bus. */
        public int sub;
        /** Index of the run's first value. */
        public int offset;
        /** Count of values in the run. */
        public int count;
    }
}
