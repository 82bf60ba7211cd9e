package lorviDex.param;

import lorviDex.command.DecodeContext;
import lorviDex.packet.PacketBuffer;
import lorviDex.record.BaseRecord;

import java.nio.charset.StandardCharsets;

/**
 * The record that names a path of a kind (registry index 13 of a codec factory): the kind as its
 * index and the name. Its body layout is this program's own plain form: the fields in
 * the order the path resolver sets them, the name ending at a zero byte, then the index as a
 * little-endian short.
 */
public class NamedParam extends BaseRecord {
    public String name = "";
    public int index;

    public NamedParam(byte type, int id) {
        super(type, id);
    }

    @Override
    public int flags() {
        return 0;
    }

    @Override
    public void encode(PacketBuffer bytes) {
        bytes.put(name.getBytes(StandardCharsets.UTF_8));
        bytes.put((byte) 0);
        bytes.putShort(index);
    }

    @Override
    public void decode(DecodeContext context, PacketBuffer data) {
        byte[] body = data.array();
        int start = data.position();
        int end = start;
        while (end < body.length && body[end] != 0) {
            end++;
        }
        name = new String(body, start, end - start, StandardCharsets.UTF_8);
        data.seek(Math.min(end + 1, body.length));
        index = data.readShort();
    }
}
