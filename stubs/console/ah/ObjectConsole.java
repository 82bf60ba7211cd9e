package console.ah;

import console.ValueStore;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

/**
 * Console stand-in: one console of the Allen&Heath object-protocol families (GLD, Avantis, dLive,
 * iLive), answering what the app's transport4.Transport, console2.ChannelSetup, RequestRouter,
 * channels2.ParameterRouter, console2.SyncManager and MixerController send and parse:
 * <ul>
 * <li>TCP on port 51321 (Transport's TcpIo). The hello message [1,3,port] names the app's UDP
 * port; the stand-in answers [2,3,port] with its own UDP port (ChannelSetup.onMessage sets it as
 * the session id).</li>
 * <li>A name request (type 4, the object's name in the payload, the app's channel id in the
 * channel field) is answered by type 2 with the app's channel id as id and the console's own id
 * for that object as 16-bit payload (RequestRouter.onPacket keeps id -&gt; value).</li>
 * <li>A setup step (id 2, channel 0, flags 1; ChannelGroup.setupSteps) is answered on id 2 with
 * type 100 and flags 1 (ChannelSetup.onPacket), the payload the family gives (the version text
 * for the plain host).</li>
 * <li>A value the app writes (channel = the app's object id, type = the parameter, payload 1 or 2
 * bytes or more; ParameterRouter.sendMessage) is kept under "channel/type". A request (type 5,
 * protocol.RequestPacket: source, second, first, wait, ack) is answered with the kept value (or
 * the family's initial one, Hooks.initial), as MixerController.onPacket parses one: channel and
 * type the object, id the parameter, so its name "type/id" is the parameter's name
 * "object/parameter". A command (type 6) is kept the same way.</li>
 * <li>A request on the "Metering Sources" object subscribes that meter packet type: the stand-in
 * then sends it by UDP to the app's port every 100 ms, in datagrams of at most 1600 bytes
 * (Transport's DatagramReceiver hands it to the console's meter runtime), with a heartbeat
 * message [3] every second.</li>
 * </ul>
 * A value set on the console's side is sent to the connected apps in the same form as a reply.
 *
 * <p>The iLive's connection (mixer13.MixerConnection) greets otherwise: its hello [1,2] is answered
 * with [2,2,mix], after which the app sends [1,1,mix] by UDP broadcast to port 51324; the
 * stand-in receives it there (on the wildcard address, as a broadcast), takes the app's UDP port
 * from it and answers [2,1,port] with its own UDP port, the app's session id. The object
 * requests then follow as above.
 */
public class ObjectConsole {

    /** The port the app's TcpIo connects to. */
    public static final int PORT = 51321;

    /** What differs between the families. */
    public interface Hooks {
        /** The payload of the reply to a setup step (the version text for the plain host). */
        byte[] stepReply(Frames.Frame step);

        /** The payload of a meter packet of the given type; null sends none. */
        byte[] meters(int type, int tick);

        /**
         * The value a parameter of the named object holds before the app writes it, as the value
         * store keeps it ("0x" and hex digits for a block of bytes): a 16-bit 0 unless the family
         * gives another.
         */
        default String initial(String object, int param) {
            return "0";
        }

        /** A frame the family answers itself; true when it took it. */
        default boolean handle(Frames.Frame frame, Client client) {
            return false;
        }
    }

    /** One connected app. */
    public final class Client {
        final Socket socket;
        final OutputStream out;
        volatile int udpPort = -1;
        final Set<Integer> meterTypes = ConcurrentHashMap.newKeySet();

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        public synchronized void send(byte[] frame) {
            try {
                out.write(frame);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            clients.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private final String label;
    private final ValueStore values;
    private final Hooks hooks;
    private final int udpPort;
    /** The console's id for each object name the app asked for. */
    private final Map<String, Integer> objectIds = new ConcurrentHashMap<>();
    /** The app's channel id of each object name, as the app asked for it. */
    private final Map<Integer, String> channelNames = new ConcurrentHashMap<>();
    /** Width in bytes of each kept value (1 or 2); longer values are kept as hex. */
    private final Map<String, Integer> widths = new ConcurrentHashMap<>();
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    private ServerSocket server;
    private Thread accept;
    private DatagramSocket udp;
    /** The UDP port of the iLive's second hello (0: the family has none); see the class comment. */
    private final int helloPort;
    private DatagramSocket hello;
    private volatile boolean running;
    public boolean log = true;

    public ObjectConsole(String label, ValueStore values, int udpPort, Hooks hooks) {
        this(label, values, udpPort, 0, hooks);
    }

    public ObjectConsole(String label, ValueStore values, int udpPort, int helloPort, Hooks hooks) {
        this.helloPort = helloPort;
        this.label = label;
        this.values = values;
        this.udpPort = udpPort;
        this.hooks = hooks;
        values.addListener((key, value) -> {
            for (Client c : clients) sendValue(c, key);
        });
    }

    public void start(String bind) throws IOException {
        InetAddress address = InetAddress.getByName(bind);
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(address, PORT));
        udp = new DatagramSocket(new InetSocketAddress(address, udpPort));
        running = true;
        accept = new Thread(this::acceptLoop, label + "-accept");
        accept.setDaemon(true);
        accept.start();
        if (helloPort > 0) {
            hello = new DatagramSocket(null);
            hello.setReuseAddress(true);
            hello.bind(new InetSocketAddress(helloPort));
            Thread t = new Thread(this::helloLoop, label + "-hello");
            t.setDaemon(true);
            t.start();
        }
        Thread meters = new Thread(this::meterLoop, label + "-meters");
        meters.setDaemon(true);
        meters.start();
    }

    public void stop() {
        running = false;
        for (Client c : clients) c.close();
        try {
            if (server != null) server.close();
            // The port is free only once the thread blocked in accept has let go of the socket, so
            // that a console started next on it can bind.
            if (accept != null) accept.join(2000);
        } catch (IOException ignored) {
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (udp != null) udp.close();
        if (hello != null) hello.close();
    }

    /** The iLive's UDP hello [1,1,mix]: the app's UDP port is its source port; answered by TCP. */
    private void helloLoop() {
        byte[] buf = new byte[64];
        while (running) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                hello.receive(p);
                if (p.getLength() == 8 && (buf[0] & 0xFF) == 0xE0 && buf[3] == 1 && buf[4] == 1) {
                    for (Client c : clients) {
                        if (c.udpPort < 0) {
                            c.udpPort = p.getPort();
                            c.send(Frames.message((byte) 2, (byte) 1, (byte) (udpPort >> 8), (byte) udpPort));
                        }
                    }
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    public String describe() {
        return "TCP " + PORT + ", UDP " + udpPort;
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = server.accept();
                s.setTcpNoDelay(true);
                Thread t = new Thread(() -> serve(s, null), label + "-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * Serves one app on an accepted socket (read through the given stream, or the socket's own
     * when null); for a console whose port another stand-in part listens on (see SqConsole).
     */
    public void serve(Socket s, InputStream stream) {
        Client c;
        try {
            c = new Client(s);
        } catch (IOException e) {
            return;
        }
        running = true;
        clients.add(c);
        log("app connected from " + c.socket.getRemoteSocketAddress());
        try {
            InputStream in = stream != null ? stream : c.socket.getInputStream();
            Frames.Frame f;
            while ((f = Frames.read(in)) != null) {
                onFrame(c, f);
            }
        } catch (IOException ignored) {
        }
        log("app disconnected");
        c.close();
    }

    private void onFrame(Client c, Frames.Frame f) {
        if (Boolean.getBoolean("console.trace")) log("<- " + f);
        if (hooks.handle(f, c)) return;
        if (f.message) {
            if (helloPort > 0 && f.data.length == 2 && f.data[0] == 1 && f.data[1] == 2) {
                c.send(Frames.message((byte) 2, (byte) 2, (byte) 0, (byte) 1));
            }
            if (f.data.length == 4 && f.data[0] == 1 && f.data[1] == 3) {
                c.udpPort = ((f.data[2] & 0xFF) << 8) | (f.data[3] & 0xFF);
                c.send(Frames.message((byte) 2, (byte) 3, (byte) (udpPort >> 8), (byte) udpPort));
            }
            return;
        }
        if (f.type == 4 && f.id == 0) {
            String name = text(f.data);
            int id = objectIds.computeIfAbsent(name, n -> 1000 + objectIds.size());
            channelNames.put(f.channel, name);
            c.send(Frames.packet(0, f.channel, 0, 2, Frames.u16(id)));
            return;
        }
        if (f.id == 2 && f.channel == 0 && f.flags == 1) {
            c.send(Frames.packet(1, 2, 0, 100, hooks.stepReply(f)));
            return;
        }
        if (f.type == 5 && f.channel != 0 && f.data.length >= 10) {
            int param = ((f.data[4] & 0xFF) << 8) | (f.data[5] & 0xFF);
            if ("Metering Sources".equals(channelNames.get(f.channel))) {
                c.meterTypes.add(param);
                log("meters subscribed: type 0x" + Integer.toHexString(param));
                return;
            }
            sendValue(c, f.channel + "/" + param);
            return;
        }
        if (f.type == 6 && f.channel != 0 && f.data.length >= 6) {
            int value = (short) (((f.data[2] & 0xFF) << 8) | (f.data[3] & 0xFF));
            int param = ((f.data[4] & 0xFF) << 8) | (f.data[5] & 0xFF);
            keep(f.channel + "/" + param, Frames.u16(value));
            return;
        }
        if (f.channel != 0) {
            keep(f.channel + "/" + f.type, f.data);
        }
    }

    private void keep(String key, byte[] payload) {
        String value;
        if (payload.length == 1) {
            value = String.valueOf(payload[0] & 0xFF);
        } else if (payload.length == 2) {
            value = String.valueOf((short) (((payload[0] & 0xFF) << 8) | (payload[1] & 0xFF)));
        } else {
            StringBuilder s = new StringBuilder("0x");
            for (byte b : payload) s.append(String.format("%02x", b));
            value = s.toString();
        }
        widths.put(key, payload.length);
        values.set(key, value, false);
        log("app set " + key + " (" + channelNames.get(Integer.parseInt(key.substring(0, key.indexOf('/')))) + ") = " + value);
    }

    /**
     * Sends the kept value of "object/parameter" (the family's initial value when none was kept) as
     * MixerController parses it.
     */
    private void sendValue(Client c, String key) {
        int slash = key.indexOf('/');
        if (slash < 0) return;
        int object, param;
        try {
            object = Integer.parseInt(key.substring(0, slash));
            param = Integer.parseInt(key.substring(slash + 1));
        } catch (NumberFormatException e) {
            return;
        }
        String value = values.get(key, hooks.initial(channelNames.get(object), param));
        byte[] payload;
        if (value.startsWith("0x")) {
            payload = new byte[(value.length() - 2) / 2];
            for (int i = 0; i < payload.length; i++) payload[i] = (byte) Integer.parseInt(value.substring(2 + 2 * i, 4 + 2 * i), 16);
        } else {
            int v = Integer.parseInt(value.trim());
            payload = widths.getOrDefault(key, 2) == 1 ? new byte[] {(byte) v} : Frames.u16(v);
        }
        c.send(Frames.packet(0, param, object, object, payload));
        if (param >= 0x8000 && param <= 0xFFFF) {
            // A 16-bit field the app filled from a number outside the short range (e.g. -1, or an
            // offset from 32768): the app reads a small frame's field as a signed short, so the
            // value also goes out in that form (only the form the app registered is taken).
            c.send(Frames.packet(0, (short) param, object, object, payload));
        }
    }

    private void meterLoop() {
        int tick = 0;
        while (running) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
            tick++;
            for (Client c : clients) {
                if (c.udpPort < 0) continue;
                InetAddress to = c.socket.getInetAddress();
                if (tick % 10 == 0) datagram(Frames.message((byte) 3), to, c.udpPort);
                for (int type : c.meterTypes) {
                    byte[] payload = hooks.meters(type, tick);
                    if (payload != null) datagram(Frames.packet(0, 0, 0, type, payload), to, c.udpPort);
                }
            }
        }
    }

    /**
     * Sends a frame by UDP in datagrams of at most 1600 bytes: the app reads no more of a datagram
     * (transport4.Transport's UDP buffer) and parses its datagrams as one stream, so a longer frame
     * (the dLive's input blocks) goes on in the next.
     */
    private void datagram(byte[] data, InetAddress to, int port) {
        try {
            for (int at = 0; at < data.length; at += 1600) {
                udp.send(new DatagramPacket(data, at, Math.min(1600, data.length - at), to, port));
            }
        } catch (IOException ignored) {
        }
    }

    /** Meter values as the app's StateUpdater reads them: 16-bit words in 1/256 dB, 18 dB below. */
    public static byte[] levels(int count, int tick) {
        ByteBuffer b = ByteBuffer.allocate(count * 2);
        for (int i = 0; i < count; i++) {
            b.putShort((short) ((level(i, tick) - 18) * 256));
        }
        return b.array();
    }

    /**
     * The level in dB of meter i at a tick (100 ms): -65 to -25 dB, each meter on its own slow wave
     * (about 25 s), as the app's meters hold the highest level and let it fall slowly.
     */
    public static double level(int i, int tick) {
        return -45 + 20 * Math.sin((tick + i * 7) / 40.0);
    }

    /**
     * Meter records as metering.MeteringBase reads them: count records of the given size, each with a
     * 32-bit level (in 1/256 dB, 18 dB below) at each of the given offsets; the other bytes zero.
     */
    public static byte[] records(int count, int size, int tick, int... offsets) {
        ByteBuffer b = ByteBuffer.allocate(count * size);
        for (int i = 0; i < count; i++) {
            for (int offset : offsets) {
                b.putInt(i * size + offset, (int) ((level(i, tick) - 18) * 256));
            }
        }
        return b.array();
    }

    public static String text(byte[] data) {
        int end = 0;
        while (end < data.length && data[end] != 0) end++;
        return new String(data, 0, end, StandardCharsets.UTF_8);
    }

    public static byte[] zeroText(String s) {
        byte[] t = s.getBytes(StandardCharsets.UTF_8);
        byte[] b = new byte[t.length + 1];
        System.arraycopy(t, 0, b, 0, t.length);
        return b;
    }

    void log(String s) {
        if (log) System.out.println(label + ": " + s);
    }
}
