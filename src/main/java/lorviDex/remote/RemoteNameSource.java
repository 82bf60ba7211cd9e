/*
 * Console connection over an existing UDP transport. Its handshake is the "/xremotenfb" address
 * encoded by CallCodec.
 */
package lorviDex.remote;

import lorviDex.call.CallCodec;
import lorviDex.console7.ConsoleConnection;
import lorviDex.net2.UdpTransport;

public final class RemoteNameSource extends ConsoleConnection {
    public RemoteNameSource(UdpTransport transport) {
        super(transport);
    }

    @Override
    public final byte[] getHandshake() {
        return CallCodec.encodeString("/xremotenfb");
    }
}
