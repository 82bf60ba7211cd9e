package lorviDex.param;

import lorviDex.command.DecodeContext;
import lorviDex.packet.PacketBuffer;
import lorviDex.record.BaseRecord;

import java.nio.charset.StandardCharsets;

/**
 * The record that names a channel (registry index 0 of a codec factory): the channel, the index of
 * the name and the text. Its body layout is this program's own plain form: the fields
 * in the order the writer sets them, the channel as a byte, the index as a little-endian short and
 * the text ending at a zero byte.
 */
public class ChannelNameParam extends BaseRecord {
    public byte channel;
    public int index;
    public String text = "";

    public ChannelNameParam(byte type, int id) {
        super(type, id);
    }

    @Override
    public int flags() {
        return 0;
    }

    @Override
    public void encode(PacketBuffer bytes) {
        bytes.put(channel);
        bytes.putShort(index);
        bytes.put(text.getBytes(StandardCharsets.UTF_8));
        bytes.put((byte) 0);
    }

    @Override
    public void decode(DecodeContext context, PacketBuffer data) {
        channel = data.readByte();
        index = data.readShort();
        byte[] body = data.array();
        int start = data.position();
        int end = start;
        while (end < body.length && body[end] != 0) {
            end++;
        }
        text = new String(body, start, end - start, StandardCharsets.UTF_8);
        data.seek(Math.min(end + 1, body.length));
    }
}
