package console.osc;

import console.ValueStore;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Console stand-in: one console of the OSC-style families (X AIR: remote.ChannelInfoClient and
 * RemoteNameSource; Tribe: console7.InfoService and ConsoleConnection), on the one UDP port the
 * family's transport names (remote.RemoteInfoPort 10024, console7.PortConfig 10023). What it
 * answers, as the app's code sends and parses it:
 * <ul>
 * <li>"/info" and "/xinfo" without arguments: the same name back with four strings, "stand-in", the
 * console's name, its model and its version (ChannelInfoClient and InfoService read arguments 1
 * to 3; argument 0 is read by none).</li>
 * <li>"/xremote" and "/xremotenfb" (the clients' handshakes, resent every 3 s): the sender is
 * subscribed; values changed on the console's side and by other apps are sent to it. The name is
 * sent back as the acknowledgement, which keeps the client's 6 s receive timeout
 * (ConsoleConnection's heartbeat) from firing while nothing changes.</li>
 * <li>A name without arguments (a read, console7.MessageRouter's sync requests): the kept value
 * under that name, with the type it was written with; a name never written is answered ",i 0"
 * (the plainest value, which each parameter's converter takes as a number).</li>
 * <li>A name with one argument (a write, call.MessageEncoder): kept, and sent on to the other
 * subscribers.</li>
 * <li>"/meters ,s NAME" (the meter runtime's requests, resent every 3 s): NAME with one blob is
 * sent to the requester every 100 ms for 5 s, laid out as the family's runtime reads it; the
 * levels move slowly. X AIR (meters.MeterController, every NAME): a 32-bit count, then that
 * many 16-bit little-endian levels, so level k's high byte (dB) is at 5 + 2k. Tribe
 * (meters4.MeterClient, "/meters/1" only): block type 0x60, padded to four bytes, then 32
 * little-endian linear levels of channels 0 to 31, 32 gate and 32 dynamics reductions (1.0, none);
 * its other blocks are not sent.</li>
 * </ul>
 * Replies go to the sender's address and port. The app sends its reads as broadcasts
 * (net2.UdpTransport.send goes to 255.255.255.255), so the console must listen on the wildcard
 * address for a sync to finish: start the stand-in with -bind=0.0.0.0.
 */
public final class OscConsole {

    private static final int LEVELS = 196;

    private final String family;
    private final int port;
    private final String model;
    private final String version;
    private final ValueStore values;
    private final Map<String, Character> types = new ConcurrentHashMap<>();
    private final Map<SocketAddress, Long> subscribers = new ConcurrentHashMap<>();
    private final Map<String, Long> meters = new ConcurrentHashMap<>();
    private DatagramSocket socket;
    private ScheduledExecutorService timer;
    private int tick;

    public OscConsole(String family, int port, String model, String version, ValueStore values) {
        this.family = family;
        this.port = port;
        this.model = model;
        this.version = version;
        this.values = values;
        values.addListener((key, value) -> {
            byte[] out = valuePacket(key).encode();
            for (SocketAddress s : subscribers.keySet()) send(out, s);
        });
    }

    public void start(String bind) throws IOException {
        socket = new DatagramSocket(null);
        socket.setBroadcast(true);
        socket.bind(new InetSocketAddress(InetAddress.getByName(bind), port));
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, family + "-meters");
            t.setDaemon(true);
            return t;
        });
        timer.scheduleAtFixedRate(this::sendMeters, 100, 100, TimeUnit.MILLISECONDS);
        Thread t = new Thread(this::receive, family + "-udp");
        t.setDaemon(true);
        t.start();
    }

    public void stop() {
        if (timer != null) timer.shutdownNow();
        if (socket != null) socket.close();
    }

    public String describe() {
        return "UDP " + socket.getLocalAddress().getHostAddress() + ":" + port + " (" + model + " " + version + ")";
    }

    private void receive() {
        byte[] buf = new byte[2048];
        DatagramPacket p = new DatagramPacket(buf, buf.length);
        while (!socket.isClosed()) {
            try {
                p.setLength(buf.length);
                socket.receive(p);
                OscPacket in = OscPacket.decode(buf, p.getLength());
                if (in != null) handle(in, p.getSocketAddress());
            } catch (SocketException e) {
                return;
            } catch (IOException | RuntimeException e) {
                System.err.println(family + ": " + e);
            }
        }
    }

    private void handle(OscPacket in, SocketAddress from) {
        String name = in.name;
        if ((name.equals("/info") || name.equals("/xinfo")) && in.args.isEmpty()) {
            send(OscPacket.of(name, "ssss", "stand-in", family + "-stand-in", model, version).encode(), from);
        } else if (name.equals("/xremote") || name.equals("/xremotenfb")) {
            subscribers.put(from, System.currentTimeMillis());
            send(OscPacket.of(name, "").encode(), from);
        } else if (name.equals("/meters") && !in.args.isEmpty() && in.args.get(0) instanceof String) {
            meters.put(in.args.get(0) + "|" + ((InetSocketAddress) from).getAddress().getHostAddress()
                    + "|" + ((InetSocketAddress) from).getPort(), System.currentTimeMillis());
        } else if (in.args.isEmpty()) {
            send(valuePacket(name).encode(), from);
        } else if (in.args.size() == 1) {
            types.put(name, in.tags.charAt(0));
            values.set(name, String.valueOf(in.args.get(0)), false);
            byte[] out = valuePacket(name).encode();
            for (SocketAddress s : subscribers.keySet()) {
                if (!s.equals(from)) send(out, s);
            }
        }
    }

    /** The kept value under the name, as the app reads it back. */
    OscPacket valuePacket(String name) {
        String text = values.get(name);
        if (text == null) return OscPacket.of(name, "i", 0);
        char type = types.computeIfAbsent(name, k -> typeOf(text));
        return switch (type) {
            case 'f' -> OscPacket.of(name, "f", Float.parseFloat(text));
            case 'i' -> OscPacket.of(name, "i", (int) Float.parseFloat(text));
            default -> OscPacket.of(name, "s", text);
        };
    }

    private static char typeOf(String text) {
        try {
            Integer.parseInt(text);
            return 'i';
        } catch (NumberFormatException e) {
            try {
                Float.parseFloat(text);
                return 'f';
            } catch (NumberFormatException e2) {
                return 's';
            }
        }
    }

    private void sendMeters() {
        long now = System.currentTimeMillis();
        tick++;
        for (Map.Entry<String, Long> m : meters.entrySet()) {
            if (now - m.getValue() > 5000) {
                meters.remove(m.getKey());
                continue;
            }
            String[] k = m.getKey().split("\\|");
            byte[] blob;
            if (family.equals("tribe")) {
                if (!k[0].equals("/meters/1")) continue;
                java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(4 + 4 * 96).order(java.nio.ByteOrder.LITTLE_ENDIAN);
                b.put(0, (byte) 0x60).position(4);
                for (int i = 0; i < 96; i++) b.putFloat(i < 32 ? (float) Math.pow(10, level(i) / 20.0) : 1f);
                blob = b.array();
            } else {
                blob = new byte[4 + 2 * LEVELS];
                java.nio.ByteBuffer.wrap(blob).order(java.nio.ByteOrder.LITTLE_ENDIAN).putInt(LEVELS);
                for (int i = 0; i < LEVELS; i++) blob[5 + 2 * i] = (byte) level(i);
            }
            send(OscPacket.of(k[0], "b", (Object) blob).encode(), new InetSocketAddress(k[1], Integer.parseInt(k[2])));
        }
    }

    /** Level k in dB: -30 dB and 20 dB up and down about it, a period of about 6 s. */
    private int level(int k) {
        return (int) Math.round(-30 + 20 * Math.sin((tick + k * 3) / 10.0));
    }

    private void send(byte[] data, SocketAddress to) {
        try {
            socket.send(new DatagramPacket(data, data.length, to));
        } catch (IOException e) {
            System.err.println(family + ": " + e);
        }
    }
}
