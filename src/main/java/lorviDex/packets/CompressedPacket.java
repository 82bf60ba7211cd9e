package lorviDex.packets;

import lorviDex.frame.Segment;
import lorviDex.protocol.Codec;

/**
 * A binary table the console sends zlib-compressed ("ZB"; the console model, "Synchronize" and
 * "SynchronizePart"), in parts as a frame.Assembly. Once the transfer is complete its data is
 * unpacked.
 */
public class CompressedPacket extends lorviDex.frame.Assembly {
    public static final String TYPE = "ZB";

    /** The unpacked data of the whole transfer. */
    public byte[] data = new byte[0];

    public CompressedPacket(PacketHeader header) {
        super(header);
        header.type = TYPE;
    }

    @Override
    public void load(Segment whole) {
        // The parts must be joined into the content before it is unpacked.
        super.load(whole);
        data = new Codec().decode(content, 0, content.length);
    }
}
