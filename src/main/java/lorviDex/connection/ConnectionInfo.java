package lorviDex.connection;

import java.net.InetAddress;

/**
 * What a client knows of its connection: the address of the device it reaches.
 */
public class ConnectionInfo {
    /** Address of the device; null when unknown. */
    public final InetAddress endpoint;

    public ConnectionInfo(InetAddress endpoint) {
        // Null is allowed and means the device address is unknown.
        this.endpoint = endpoint;
    }
}
