package lorviDex.message4;

import lorviDex.base.MessageBase;
import lorviDex.bytes.ByteReader;
import lorviDex.host.ProcessorHost;
import lorviDex.protocol.Packet;
import lorviDex.presets2.PresetEntry;
import lorviDex.transport4.Transport;

/**
 * Sender that packs an entry's address, length and raw bytes into a frame of
 * type 10 and routes it through a transport.
 *
 * @see MessageBase
 * @see PresetEntry
 */
public class SysexMessageSender extends MessageBase {

    /** Constructs a sender with the given processor host. */
    public SysexMessageSender(ProcessorHost host) {
        super(host);
    }

    // --- Packet sending ---

    /**
     * Writes the entry's address and length followed by {@code data} into a
     * frame and routes it through the transport.
     */
    public void sendPacket(PresetEntry entry, byte[] data, Transport transport) {
        Packet msg = new Packet();
        // Frame type 10 marks this packet; the receiver dispatches on it.
        msg.type = 10;
        // The capacity counts only one 4-byte int plus data, yet two ints are written. This relies
        // on ByteReader handling the extra four bytes.
        ByteReader buf = new ByteReader(4 + data.length);
        // The address written is the entry's end index, followed by its length.
        buf.writeInt(entry.endIndex);
        buf.writeInt(entry.length());
        buf.writeBytes(data);
        msg.payload = buf.toBytes();
        // The router is given this sender so replies can be matched through the ids below.
        transport.router.sendResponse(msg, this);
    }

    // --- Message identifiers ---

    @Override
    public final int messageId() {
        // Request id; replies use 4243 and errors 4244.
        return 4096;
    }

    public int replyId() {
        return 4243;
    }

    public int errorId() {
        return 4244;
    }

    // --- Parameter identifiers ---
    // Nothing in the program gives where the object keeps its effect parameters and levels, so
    // they take the plainest form its ids leave: the parameters follow the slot selector (the
    // request id, 4096) one by one, and the output and input levels follow the error id.

    /** Id of the effect parameter with the given index. */
    public int paramId(int index) {
        return messageId() + 1 + index;
    }

    /** Id of the output level. */
    public int outputLevelId() {
        return errorId() + 1;
    }

    /** Id of the input level. */
    public int inputLevelId() {
        return errorId() + 2;
    }
}
