package lorviDex.session;

import lorviDex.io.MixerSession;
import lorviDex.net2.NetworkException;
import lorviDex.net2.Transport;
import lorviDex.net2.UdpTransport;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

/**
 * Listens on a UDP port for console announcements: a datagram whose bytes are the console's name
 * (UTF-8), sent from the address the console answers on. The announcement port is the session
 * port plus one (plainest form, this program's own protocol). Announcements sent from
 * the local address itself are not reported.
 */
public final class MixerSocketImpl implements MixerSocket, Transport {
    /** The port consoles announce themselves to. */
    public static final int ANNOUNCE_PORT = MixerSession.PORT + 1;

    private SessionListener listener;
    private UdpTransport transport;
    private InetAddress localAddress;

    @Override
    public void setListener(SessionListener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized void open(InetAddress localAddress) throws NetworkException {
        close();
        this.localAddress = localAddress;
        transport = new UdpTransport(ANNOUNCE_PORT, ANNOUNCE_PORT);
        transport.setOwner(this);
        transport.open();
    }

    @Override
    public synchronized void close() {
        if (transport != null) {
            transport.close();
            transport = null;
        }
    }

    @Override
    public void onDatagram(byte[] data, int size, InetAddress address, int port) {
        SessionListener l = listener;
        if (l == null || address == null || address.equals(localAddress)) {
            return;
        }
        SessionInfo info = new SessionInfo();
        info.name = new String(data, 0, size, StandardCharsets.UTF_8).trim();
        info.address = address;
        l.onSessionInfo(info);
    }

    @Override
    public void onClose() {
        close();
    }
}
