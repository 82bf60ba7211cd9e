/*
 * Carries datagrams over UDP for an owning channel. open binds a socket (a multicast one joined to
 * the destination group when a network interface is set), starts a receive thread that hands each
 * datagram to the owner, and starts a consumer thread that sends queued packets. Outgoing data
 * enters that queue two ways: onPacket targets the destination set by connect, while send targets
 * the local address and any broadcast address at the same port. Packets queued while not running
 * are dropped, and with multicast connect must come before open, since joining reads the
 * destination.
 */
package lorviDex.net2;

import lorviDex.util3.ConsumerThread;
import lorviDex.host.AppContext;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;

public class UdpTransport extends IoChannel implements ConsumerThread.ItemHandler {
    public DatagramSocket socket;
    private InetSocketAddress destination;

    private Thread receiveThread;
    private final ConsumerThread<DatagramPacket> sendQueue = new ConsumerThread<>(this, "UdpNetSend", 300);
    private boolean running;

    private int port;
    /**
     * Read when open starts the receive loop; a longer datagram is cut to this length.
     */
    public int bufferSize = 512;
    public int localPort;
    private final InetAddress localAddress;
    private InetAddress broadcastAddress;
    public NetworkInterface networkInterface = null;

    public UdpTransport(int port) {
        this(port, -1);
    }

    public UdpTransport(int aPort, int sourcePort) {
        port = aPort;
        localPort = sourcePort;
        localAddress = AppContext.host.getLocalAddress();
    }

    public final void setBroadcastAddress(InetAddress ba) {
        if (ba == null) {
            broadcastAddress = null;
        } else
            broadcastAddress = ba;
    }

    @Override
    public final void open() throws NetworkException {
        // A second open while running does nothing, so the socket and threads are made once.
        if (running)
            return;

        try {
            DatagramSocket tmp;
            // A negative local port (the one-argument constructor passes -1) binds port 0, so the
            // system picks a free one.
            int p = localPort < 0 ? 0 : localPort;
            if (networkInterface != null) {
                MulticastSocket ms = new MulticastSocket(p);
                ms.setReuseAddress(true);
                ms.setTimeToLive(255);
                // The interface is only set on the socket when the OS name does not start with
                // "ios"; the group join below still names it.
                if (!System.getProperty("os.name").toLowerCase().startsWith("ios")) {
                    ms.setNetworkInterface(networkInterface);
                }
                ms.joinGroup(destination, networkInterface);
                tmp = ms;
            } else {
                tmp = new DatagramSocket(p);
            }
            this.socket = tmp;
            socket.setBroadcast(true);
            // Set before the threads start, since the receive loop and enqueue both check it.
            running = true;
            Thread rth = new Thread(new ReceiveLoop(bufferSize), "UdpNetReceive");
            rth.start();
            sendQueue.start();
            receiveThread = rth;
        } catch (IOException e) {
            // On failure the transport stays not running, so enqueue keeps dropping packets, and
            // the cause is rethrown as a NetworkException.
            running = false;
            e.printStackTrace();
            throw new NetworkException(e.getMessage(), e);
        }
    }

    @Override
    public final void close() {
        // Clearing the flag ends the receive loop after its current receive; closing the socket
        // makes a blocked receive throw so the loop gets to that check.
        running = false;
        sendQueue.stop();
        if (null != receiveThread) {
            receiveThread.interrupt();
            receiveThread = null;
        }
        if (null != socket)
            socket.close();
    }

    @Override
    public final void connect(InetAddress d) {
        destination = new InetSocketAddress(d, port);
    }

    /**
     * Sends to the local address and, if set, to the broadcast address.
     */
    @Override
    public final void send(byte[] b) {
        sendTo(b, localAddress);
        if (broadcastAddress != null)
            sendTo(b, broadcastAddress);
    }

    private void sendTo(byte[] b, InetAddress address) {
        try {
            enqueue(new DatagramPacket(b, b.length, address, port));
        } catch (NullPointerException e) {}
    }

    final class ReceiveLoop implements Runnable {
        private final byte[] buf;
        private final DatagramPacket dp;
        private int errCount = 0;

        ReceiveLoop(int bufSize) {
            buf = new byte[bufSize];
            dp = new DatagramPacket(buf, buf.length);
        }

        @Override
        public final void run() {
            while (running) {
                try {
                    socket.receive(dp);
                    owner.onDatagram(dp.getData(), dp.getLength(), dp.getAddress(), dp.getPort());
                    // receive shrinks the packet's length to each datagram's size, so it is reset
                    // to the full buffer; otherwise later datagrams would be cut to the shortest
                    // one seen. The buffer is reused, so the owner must use the data before
                    // onDatagram returns.
                    dp.setLength(buf.length);
                } catch (IOException e) {
                    // A bad-descriptor error means the socket is gone: the loop stops and the
                    // owner is told the channel closed.
                    if (e.getMessage().contains("EBADF")) {
                        running = false;
                        owner.onClose();
                    }
                    // The count is never reset, so the loop stops on the 16th receive error in
                    // total, not the 16th in a row.
                    errCount++;
                    // gives up after too many receive errors
                    if (errCount > 15) {
                        running = false;
                    }
                } catch (UnsupportedOperationException e) {}
            }
        }
    }

    @Override
    public final void onPacket(byte[] packet) {
        // Needs connect to have set the destination first; the packet goes through the same send
        // queue as send.
        enqueue(new DatagramPacket(packet, packet.length, destination));
    }

    public final void enqueue(DatagramPacket p) {
        if (!running)
            return;
        sendQueue.offer(p);
    }

    public final int getLocalPort() {
        // Before open this is the configured port, which may be -1.
        return socket == null ? localPort : socket.getLocalPort();
    }

    public final void setPort(int port) {
        this.port = port;
        // Rebuilds the destination with the new port so later onPacket sends use it; send reads
        // port afresh for each packet.
        if (null != destination)
            destination = new InetSocketAddress(destination.getAddress(), port);
    }

    /** Sets the local port the socket is bound to when it opens (e.g. the port a multicast group sends to). */
    public final void bind(int localPort) {
        this.localPort = localPort;
    }

    public final InetAddress getDestinationAddress() {
        if (null == destination)
            return null;
        return destination.getAddress();
    }

    @Override
    public final boolean accept(Object item) {
        // Called on the send queue's thread for each packet; it always reports the item as
        // handled.
        return transmit((DatagramPacket) item);
    }

    private boolean transmit(DatagramPacket packet) {
        try {
            socket.send(packet);
        } catch (IOException | UnsupportedOperationException e) {}
        return true;
    }

    @Override
    public final void onDrained() {}
}
