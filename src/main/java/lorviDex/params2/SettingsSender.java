/*
 * Meter wrapper that StageBoxManager builds around each AuxInfo. send puts the data into a packet
 * of type 0x100a, one below sendId, and hands it, with this sender, to the transport's router.
 */
package lorviDex.params2;

import lorviDex.hd.AuxInfo;
import lorviDex.protocol.Packet;
import lorviDex.params.AuxSender;
import lorviDex.transport4.Transport;

public final class SettingsSender extends AuxSender {
    public SettingsSender(AuxInfo auxInfo) {
        super(auxInfo);
    }

    @Override
    public final int sendId() {
        return 0x100b;
    }

    @Override
    public final void send(byte[] data, Transport transport) {
        Packet packet = new Packet();
        packet.type = 0x100a;
        packet.payload = data;
        transport.router.sendResponse(packet, this);
    }
}
