/*
 * Transport that feeds each received datagram into a FrameReader that the console creates.
 * setHandler must run first, because it builds the codec and registers this as the client's
 * datagram listener.
 */
package lorviDex.udp;

import lorviDex.bus.FrameReader;
import lorviDex.client.BaseClient;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.net2.Transport;
import lorviDex.remote2.MessageSender;
import lorviDex.remote2.RemoteConnection;

import java.net.InetAddress;

public final class UdpSession extends MessageSender implements Transport {

    private FrameReader	codec;

    @Override
    public final void setHandler(BaseClient<?, ?> client, ConsoleBase<?> console) {
        super.setHandler(client, console);
        codec = (FrameReader) console.createRuntime();

        ((RemoteConnection) client).datagramListener = this;
    }

    @Override
    public final void onDatagram(byte[] buf, int offset, InetAddress client, int clientPort) {
        // Hands over the whole array; offset, sender address and port are not used.
        codec.loadPatch(buf);
    }

    @Override
    public final void onClose() {

    }
}
