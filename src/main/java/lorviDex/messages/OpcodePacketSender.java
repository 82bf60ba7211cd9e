/*
 * Reuses BytePayloadSender's sending path with its own ids. The payload goes out as message 4319
 * through the transport's router with this sender attached, and the reply and error ids are 4315
 * and 4316.
 */
package lorviDex.messages;

import lorviDex.host.ProcessorHost;
import lorviDex.packets.OutgoingPacket;
import lorviDex.presets2.PresetEntry;

public final class OpcodePacketSender extends BytePayloadSender {
    public OpcodePacketSender(ProcessorHost context) {
        super(context);
    }

    @Override
    public final void sendPacket(PresetEntry session, byte[] data, lorviDex.transport4.Transport transport) {
        OutgoingPacket msg = new OutgoingPacket();
        msg.messageId = 4319;
        msg.payload = data;
        transport.router.send(msg, this);
    }

    @Override
    public final int replyId() {
        return 4315;
    }

    @Override
    public final int errorId() {
        return 4316;
    }
}
