package lorviDex.session;

import lorviDex.net2.NetworkException;

import java.net.InetAddress;
import java.net.SocketException;

/**
 * Listens for the consoles that announce themselves on the local network and tells its listener
 * about each one.
 */
public interface MixerSocket {

    /** Told about each console that announces itself. */
    void setListener(SessionListener listener);

    /** Starts listening on the network of the given local address. */
    void open(InetAddress localAddress) throws NetworkException, SocketException;

    /** Stops listening. */
    void close();
}
