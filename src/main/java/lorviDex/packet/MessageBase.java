package lorviDex.packet;

import lorviDex.protocol.DataRecord;

import java.nio.charset.StandardCharsets;

/**
 * A record the console sends in a parameter message whose fields the device host reads: it keeps
 * its raw body, as every data record does, and its subclasses read their fields from it.
 */
public class MessageBase extends DataRecord {

    public MessageBase(byte type, int id) {
        super(type, id);
    }

    /** Reads a text up to its ending zero byte (or the end of the body) and moves past it. */
    protected static String readText(PacketBuffer data) {
        int start = data.position();
        byte[] body = data.array();
        int end = start;
        // A text with no ending zero runs to the end of the body.
        while (end < body.length && body[end] != 0) {
            end++;
        }
        String text = new String(body, start, end - start, StandardCharsets.UTF_8);
        // Moves past the zero byte but never past the body's end. Body "ab\0c" read from 0 gives
        // "ab" and leaves the position at 3.
        data.seek(Math.min(end + 1, body.length));
        return text;
    }
}
