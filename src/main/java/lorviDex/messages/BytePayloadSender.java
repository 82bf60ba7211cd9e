/*
 * Sends a byte payload as an OutgoingPacket with message id 4199 through the transport's router,
 * naming itself as the sender. It reports 4195 as its reply id and 4196 as its error id.
 */
package lorviDex.messages;

import lorviDex.packets.OutgoingPacket;

public class BytePayloadSender extends lorviDex.message4.SysexMessageSender {
    public BytePayloadSender(lorviDex.host.ProcessorHost context) {
        super(context);
    }

    @Override
    public void sendPacket(lorviDex.presets2.PresetEntry session, byte[] data, lorviDex.transport4.Transport transport) {
        OutgoingPacket msg = new OutgoingPacket();
        msg.messageId = 4199;
        msg.payload = data;
        transport.router.send(msg, this);
    }

    @Override
    public int replyId() {
        return 4195;
    }

    @Override
    public int errorId() {
        return 4196;
    }
}
