package lorviDex.io;

import lorviDex.event.Action;
import lorviDex.messages.ChannelSet;
import lorviDex.messages.ConnectRequest;
import lorviDex.messages.DeviceIdentity;
import lorviDex.messages.NamedChannel;
import lorviDex.net2.AbortException;
import lorviDex.net2.HandshakeState;
import lorviDex.net2.NetChannel;
import lorviDex.net2.NetworkException;
import lorviDex.net2.TcpIo;
import lorviDex.net2.Transport;
import lorviDex.net2.UdpTransport;
import lorviDex.protocol.MixerCommand;
import lorviDex.protocol.MixerItem;
import lorviDex.session.SessionListener;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A session with a console of the family: a TCP connection over which commands go out and the
 * console's items come in, and for a UDP session a local UDP port on which the console sends its
 * items as well. The session keeps the items it received by type (and bus) and hands them to its
 * listener.
 * <p>
 * Nothing gives the wire form, so it takes the plainest one: each message is its type
 * (one byte), the length of its body (two bytes, big-endian) and the body, numbers big-endian and
 * texts UTF-8 to the end of the body. The types are those of the items the callers ask for by
 * number (5 a channel name: bus, index as two bytes, name), and besides them 0 the connect
 * request (the receive port, two bytes), 1 the console's identity (its kind, one byte, and its
 * name), 2 a channel parameter (bus, channel, number and sub index as two bytes each, value as
 * four), 3 the request that opens the session and 4 the console's status block. Any other type is
 * an item of that type: its bus (one byte) and its data; sent, it asks the console for the item.
 */
public final class MixerSession extends NetChannel implements Action, Transport {
    /** The TCP port of the console (a plain port of this program's own protocol). */
    public static final int PORT = 50500;

    static final int TYPE_CONNECT = 0;
    static final int TYPE_IDENTITY = 1;
    static final int TYPE_CHANNEL = 2;
    static final int TYPE_OPEN = 3;
    static final int TYPE_STATUS = 4;
    static final int TYPE_NAME = 5;

    /** Whether the console also sends its items over UDP, to {@link #receiver}'s port. */
    public boolean udp;
    /** Told what the console sends; may be null. */
    public SessionListener listener;

    public final Connector connector = new Connector();
    public final Receiver receiver = new Receiver();
    public final Peer device = new Peer();

    private final TcpIo tcp = new TcpIo(PORT);
    private final HandshakeState handshake = new HandshakeState();
    private final Map<Integer, MixerItem> items = new HashMap<>();
    private ChannelSet channelLayout = new ChannelSet();
    private byte[] status = new byte[0];
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private boolean open;

    public MixerSession() {
        tcp.setOwner(this);
        handshake.ios = new lorviDex.net2.IoChannel[] { tcp };
    }

    /** Connects to the console: how many times to try, where, and waiting for its answer. */
    public final class Connector {
        private int attempts = 1;

        /** Sets how many times {@link #connect} tries before it gives up (at least once). */
        public void init(int attempts) {
            this.attempts = Math.max(1, attempts);
        }

        /** Opens the TCP connection to the console at the address. */
        public void connect(InetAddress address) throws NetworkException, AbortException {
            device.address = address;
            Exception last = null;
            for (int i = 0; i < attempts; i++) {
                try {
                    // The TCP channel reports a failed connect as a NetworkException it does not
                    // declare.
                    tcp.connect(address);
                    tcp.open();
                    return;
                } catch (Exception e) {
                    if (e instanceof AbortException) {
                        throw (AbortException) e;
                    }
                    last = e;
                }
            }
            throw last instanceof NetworkException ? (NetworkException) last : new NetworkException(String.valueOf(last));
        }

        /** Waits until the console answered for the first time. */
        public void waitReady() throws NetworkException, AbortException {
            handshake.await();
        }
    }

    /** The local UDP port on which the console sends its items to a UDP session. */
    public final class Receiver {
        private final UdpTransport transport = new UdpTransport(PORT, 0);

        Receiver() {
            transport.setOwner(MixerSession.this);
        }

        /** The local port, once opened; opens it on first use. */
        public int getPort() throws NetworkException {
            transport.open();
            return transport.getLocalPort();
        }

        void close() {
            transport.close();
        }
    }

    /** The console the session is connected to. */
    public static final class Peer {
        private InetAddress address;

        public InetAddress getAddress() {
            return address;
        }
    }

    /** Sends the command to the console in its wire form. */
    public void send(MixerCommand command) {
        tcp.send(encode(command));
    }

    /** Sends raw bytes to the console. */
    public void sendBytes(byte[] data) {
        tcp.send(data);
    }

    /** Asks the console to open the session: it answers with its identity and its items. */
    public void openSession() {
        tcp.send(frame(TYPE_OPEN, new byte[0]));
    }

    /** Closes the connection and the receive port, and tells the owner. */
    public void close() {
        boolean wasOpen = open;
        open = false;
        tcp.close();
        receiver.close();
        handshake.finish();
        if (wasOpen) {
            notifyClosed();
        }
    }

    /** Ends the session, as a client's settings end it. */
    @Override
    public void run() {
        close();
    }

    /** The channel parameter message the session sends. */
    public ChannelSet getChannelLayout() {
        return channelLayout;
    }

    /** The item of the type, for bus 0. */
    public <T extends MixerItem> T getItem(int typeId) {
        return getItem(typeId, 0);
    }

    /** The item of the type for the bus: the one received, else a new one of that type. */
    @SuppressWarnings("unchecked")
    public synchronized <T extends MixerItem> T getItem(int typeId, int busId) {
        return (T) items.computeIfAbsent(key(typeId, busId), k -> newItem(typeId, busId));
    }

    /** Replaces the channel parameter message; returns the one now in use. */
    public ChannelSet replaceChannelLayout(ChannelSet layout) {
        channelLayout = layout;
        return layout;
    }

    /** Replaces the stored item of the same kind; returns the one now in use. */
    public synchronized <T extends MixerItem> T replaceItem(T item) {
        items.put(keyOf(item), item);
        return item;
    }

    /** The byte at the offset of the console's status block; 0 past its end. */
    public byte getByte(int offset) {
        byte[] block = status;
        return offset >= 0 && offset < block.length ? block[offset] : 0;
    }

    /**
     * Data from the console: a chunk of the TCP stream (no address), reassembled into messages
     * across chunks, or a UDP datagram (its sender's address), which holds whole messages of its
     * own and so does not mix with a part of a TCP message still waiting.
     */
    @Override
    public void onDatagram(byte[] data, int size, InetAddress address, int port) {
        if (address != null) {
            byte[] datagram = new byte[size];
            System.arraycopy(data, 0, datagram, 0, size);
            // The same lock as the TCP stream's, so messages are handled one at a time.
            synchronized (pending) {
                receiveAll(datagram);
            }
            return;
        }
        synchronized (pending) {
            pending.write(data, 0, size);
            byte[] all = pending.toByteArray();
            int at = receiveAll(all);
            pending.reset();
            pending.write(all, at, all.length - at);
        }
    }

    /** Handles each whole message in the bytes; returns where the first incomplete one starts. */
    private int receiveAll(byte[] all) {
        int at = 0;
        while (all.length - at >= 3) {
            int length = ((all[at + 1] & 0xFF) << 8) | (all[at + 2] & 0xFF);
            if (all.length - at - 3 < length) {
                break;
            }
            byte[] body = new byte[length];
            System.arraycopy(all, at + 3, body, 0, length);
            receive(all[at] & 0xFF, body);
            at += 3 + length;
        }
        return at;
    }

    @Override
    public void onClose() {
        close();
    }

    /** Handles one message from the console. */
    private void receive(int type, byte[] body) {
        if (!open) {
            open = true;
            handshake.setStatus(100);
            notifyOpened();
        }
        ByteBuffer in = ByteBuffer.wrap(body);
        SessionListener l = listener;
        switch (type) {
            case TYPE_CHANNEL:
                ChannelSet layout = new ChannelSet();
                layout.bus = in.get();
                layout.channel = in.get();
                layout.number = in.getShort() & 0xFFFF;
                layout.subIndex = in.getShort() & 0xFFFF;
                layout.value = in.getInt();
                if (l != null) {
                    l.onChannelLayout(layout);
                }
                return;
            case TYPE_STATUS:
                status = body;
                return;
            case TYPE_IDENTITY:
                DeviceIdentity identity = new DeviceIdentity();
                identity.kind = in.get() & 0xFF;
                identity.name = rest(in);
                deliver(replaceItem(identity), l);
                return;
            case TYPE_NAME:
                NamedChannel name = new NamedChannel();
                name.bus = in.get();
                name.index = in.getShort() & 0xFFFF;
                name.name = rest(in);
                deliver(replaceItem(name), l);
                return;
            default:
                int bus = in.hasRemaining() ? in.get() & 0xFF : 0;
                RawItem item = new RawItem(type, bus);
                item.data = new byte[in.remaining()];
                in.get(item.data);
                deliver(replaceItem(item), l);
        }
    }

    private static void deliver(MixerItem item, SessionListener l) {
        if (l != null) {
            l.onItem(item);
        }
    }

    private static String rest(ByteBuffer in) {
        byte[] text = new byte[in.remaining()];
        in.get(text);
        return new String(text, StandardCharsets.UTF_8);
    }

    private static MixerItem newItem(int typeId, int busId) {
        switch (typeId) {
            case TYPE_IDENTITY:
                return new DeviceIdentity();
            case TYPE_NAME:
                NamedChannel name = new NamedChannel();
                name.bus = (byte) busId;
                return name;
            default:
                return new RawItem(typeId, busId);
        }
    }

    private static int key(int typeId, int busId) {
        return (typeId << 8) | (busId & 0xFF);
    }

    private static int keyOf(MixerItem item) {
        if (item instanceof RawItem) {
            return key(((RawItem) item).type, ((RawItem) item).bus);
        }
        if (item instanceof NamedChannel) {
            return key(TYPE_NAME, ((NamedChannel) item).bus);
        }
        return key(TYPE_IDENTITY, 0);
    }

    /** The wire form of a command. */
    static byte[] encode(MixerCommand command) {
        if (command instanceof ConnectRequest) {
            return frame(TYPE_CONNECT, ByteBuffer.allocate(2).putShort((short) ((ConnectRequest) command).port).array());
        }
        if (command instanceof ChannelSet) {
            ChannelSet c = (ChannelSet) command;
            return frame(TYPE_CHANNEL, ByteBuffer.allocate(10).put(c.bus).put(c.channel)
                    .putShort((short) c.number).putShort((short) c.subIndex).putInt(c.value).array());
        }
        if (command instanceof NamedChannel) {
            NamedChannel n = (NamedChannel) command;
            byte[] text = n.name == null ? new byte[0] : n.name.getBytes(StandardCharsets.UTF_8);
            return frame(TYPE_NAME, ByteBuffer.allocate(3 + text.length).put(n.bus).putShort((short) n.index)
                    .put(text).array());
        }
        RawItem item = (RawItem) command;
        byte[] data = item.data == null ? new byte[0] : item.data;
        return frame(item.type, ByteBuffer.allocate(1 + data.length).put((byte) item.bus).put(data).array());
    }

    private static byte[] frame(int type, byte[] body) {
        return ByteBuffer.allocate(3 + body.length).put((byte) type).putShort((short) body.length).put(body).array();
    }

    /**
     * An item the session keeps as the console sent it: its type, its bus and its data. Sent to the
     * console, it asks for the item of its type and bus.
     */
    public static final class RawItem implements MixerItem, MixerCommand, lorviDex.items.IndexedItem {
        public final int type;
        public final int bus;
        public byte[] data = new byte[0];

        public RawItem(int type, int bus) {
            this.type = type;
            this.bus = bus;
        }

        /** The bus is the item's position among the items of its type. */
        @Override
        public int getIndex() {
            return bus;
        }
    }
}
