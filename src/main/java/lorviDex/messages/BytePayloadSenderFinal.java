/*
 * Replaces the parent's ids: the payload goes out as message 4197 through the transport's router
 * with this sender attached, and the reply and error ids become 4194 and 4195.
 */
package lorviDex.messages;

import lorviDex.host.ProcessorHost;
import lorviDex.packets.OutgoingPacket;
import lorviDex.presets2.PresetEntry;

public final class BytePayloadSenderFinal extends BytePayloadSender {
    public BytePayloadSenderFinal(ProcessorHost context) {
        super(context);
    }

    @Override
    public final void sendPacket(PresetEntry session, byte[] data, lorviDex.transport4.Transport transport) {
        OutgoingPacket msg = new OutgoingPacket();
        msg.messageId = 4197;
        msg.payload = data;
        transport.router.send(msg, this);
    }

    @Override
    public final int replyId() {
        return 4194;
    }

    @Override
    public final int errorId() {
        return 4195;
    }
}
