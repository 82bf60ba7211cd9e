package lorviDex.net2;

import java.net.InetAddress;

/**
 * Receives incoming data and connection errors from an IoChannel.
 */
public interface Transport {

    /** Called for each block of received data. */
    void onDatagram(byte[] d, int packetSize, InetAddress addr, int port);

    /** Informs of connection error. */
    void onClose();
}
