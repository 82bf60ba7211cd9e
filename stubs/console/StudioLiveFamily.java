package console;

import lorviDex.buffer.LittleEndianBuffer;
import lorviDex.frame2.FrameReader;
import lorviDex.frame2.FrameSink;
import lorviDex.packets.JsonPacket;
import lorviDex.packets.Packet;
import lorviDex.packets.PacketHeader;
import lorviDex.packets.StringPacket;
import lorviDex.packets.ValuePacket;

import java.io.ByteArrayOutputStream;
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
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.Deflater;

/**
 * Console stand-in: the PreSonus StudioLive III family (sldevice.StudioLiveIIIDevice), written from
 * model3.MixerController, MixerSession, MessageHandler, PresetLoader and ParameterSender, with the
 * app's own packets (packets.Packet: "UC", two bytes 0, the length, the type, the source and target
 * ids, the body; little-endian) read by its frame2.FrameReader. TCP port 53000 (MixerSession's).
 * <ul>
 * <li>The app's subscription ("JM" with id "Subscribe") is answered with the console model: a "ZB"
 * transfer (frame.Segment: offset, whole length, data) of zlib-packed binary table
 * (util.BinaryTableReader's tags: '{' objects, 'U' lengths, 'S' texts, 'd' big-endian floats),
 * {children: {global: {values: {mixer_name, mixer_version}}, ...}}, the kept values laid out by
 * their paths ("line/ch1/volume" under children line, ch1, values volume). The model is
 * "console.studiolive.model" (default "StudioLive 32", a model.ModelList name), firmware 2.8.2
 * (a StudioLiveVariant version).</li>
 * <li>A request ("RQ": id, path) is answered with "FD" (id, segment, offset, whole length, data):
 * the extension index ("ZR...") as a packed empty table array, a preset list ("Listpresets/...") as
 * JSON {"files": []}.</li>
 * <li>The app's values ("PV" name and float, "PS" name and text) are kept under the name; a value
 * set on the console's side goes out the same way.</li>
 * <li>Meters: the app's "UM" (packets.UdpPortPacket: its UDP port, 16 bits) names the port of its
 * session's UDP socket (MixerSession.socket); every 100 ms a datagram goes there, to the app's
 * address, from the bind address: one "MS" packet framed as above (frame2.FrameReader's
 * SyncFrameReader reads a datagram as one packet), its body as packets.MeterSetPacket reads it:
 * "levl", the entry count (16 bits), each entry's id (the bus, MixerModel.getBus), sub (the tap),
 * offset and count (16 bits each), then the values as 32-bit floats, linear (MeterManager: 0.1 is
 * -20 dB). Entries: inputs at tap 0 (id 0, 64 values: the most inputs a model has), St Main (id 7)
 * and main (id 8) at taps 0 and 2, one value each, both taps pointing at the same value (the app's
 * MeterManager puts a main's tap 0 on its hold meter, tap 2 on its level meter).
 * The levels move slowly up and down, -50 to -10 dB.</li>
 * </ul>
 */
public final class StudioLiveFamily implements Family {

    private final ValueStore values = new ValueStore();
    private final List<OutputStream> apps = new CopyOnWriteArrayList<>();
    /** Each app's meter destination: its address and the port its "UM" named. */
    private final Map<OutputStream, InetSocketAddress> meterTargets = new ConcurrentHashMap<>();
    private DatagramSocket meters;
    private ServerSocket server;
    private int port;
    private String model;

    @Override
    public String name() {
        return "studiolive";
    }

    @Override
    public void start(ConsoleStandIn standIn) throws IOException {
        port = Integer.getInteger("console.studiolive.port", 53000);
        model = System.getProperty("console.studiolive.model", "StudioLive 32");
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName(standIn.bind), port));
        meters = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(standIn.bind), 0));
        values.addListener((key, value) -> {
            for (OutputStream out : apps) send(out, value(key, value));
        });
        Thread t = new Thread(this::accept, "studiolive-stand-in");
        t.setDaemon(true);
        t.start();
        Thread m = new Thread(this::meters, "studiolive-meters");
        m.setDaemon(true);
        m.start();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "studiolive-app");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        OutputStream out = null;
        try (s) {
            out = s.getOutputStream();
            InputStream in = s.getInputStream();
            apps.add(out);
            System.out.println("studiolive: app connected from " + s.getRemoteSocketAddress());
            final OutputStream o = out;
            FrameReader reader = new FrameReader(new LittleEndianBuffer(2500));
            reader.sink = new FrameSink() {
                @Override
                public void deliver(Packet frame) {
                    handle(o, s.getInetAddress(), frame);
                }

                @Override
                public void reject(Packet frame) {
                }
            };
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) >= 0) reader.feed(buf, 0, n);
        } catch (IOException | RuntimeException e) {
            System.out.println("studiolive: app left (" + e + ")");
        } finally {
            apps.remove(out);
            if (out != null) meterTargets.remove(out);
        }
    }

    private void handle(OutputStream out, InetAddress from, Packet p) {
        String type = p.header.type;
        if (Boolean.getBoolean("console.trace") && !"PI".equals(type)) System.out.println("studiolive: <- " + type);
        if (p instanceof JsonPacket && ((JsonPacket) p).json.contains("Subscribe")) {
            send(out, transfer("ZB", -1, deflate(table(consoleModel()))));
        } else if ("RQ".equals(type)) {
            ByteBuffer b = ByteBuffer.wrap(p.encode(), 12, p.encode().length - 12).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            int id = b.getInt();
            String path = new String(b.array(), b.position(), b.remaining(), StandardCharsets.UTF_8).replace("\0", "");
            byte[] data = path.startsWith("ZR") ? deflate(new byte[] {'[', ']'}) : "{\"files\": []}".getBytes(StandardCharsets.UTF_8);
            send(out, transfer("FD", id, data));
        } else if ("UM".equals(type)) {
            byte[] bytes = p.encode();
            int udp = ByteBuffer.wrap(bytes, 12, 2).order(java.nio.ByteOrder.LITTLE_ENDIAN).getShort() & 0xffff;
            meterTargets.put(out, new InetSocketAddress(from, udp));
            System.out.println("studiolive: meters to udp " + from.getHostAddress() + ":" + udp);
        } else if (p instanceof ValuePacket) {
            ValuePacket v = (ValuePacket) p;
            values.set(v.name, String.valueOf(v.value), false);
            System.out.println("studiolive: app set " + v.name + " = " + v.value);
        } else if (p instanceof StringPacket) {
            StringPacket v = (StringPacket) p;
            values.set(v.name, "$" + v.value, false);
            System.out.println("studiolive: app set " + v.name + " = " + v.value);
        }
    }

    /** The console model: global/mixer_name and mixer_version, and every kept value under its path. */
    private Map<String, Object> consoleModel() {
        Map<String, Object> root = new TreeMap<>();
        put(root, "global/mixer_name", "$" + model);
        put(root, "global/mixer_version", "$2.8.2");
        for (var e : values.all().entrySet()) put(root, e.getKey(), e.getValue());
        return root;
    }

    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> node, String path, String value) {
        String[] seg = path.split("/");
        for (int i = 0; i < seg.length - 1; i++) {
            Map<String, Object> children = (Map<String, Object>) node.computeIfAbsent("children", k -> new TreeMap<String, Object>());
            node = (Map<String, Object>) children.computeIfAbsent(seg[i], k -> new TreeMap<String, Object>());
        }
        ((Map<String, Object>) node.computeIfAbsent("values", k -> new TreeMap<String, Object>())).put(seg[seg.length - 1], value);
    }

    /** A binary table: '{' keys ('U' length, text) and values, '}'; "$text" a text, else a float. */
    @SuppressWarnings("unchecked")
    private static byte[] table(Map<String, Object> node) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write('{');
        for (var e : node.entrySet()) {
            byte[] key = e.getKey().getBytes(StandardCharsets.US_ASCII);
            b.write('U');
            b.write(key.length);
            b.writeBytes(key);
            if (e.getValue() instanceof Map) {
                b.writeBytes(table((Map<String, Object>) e.getValue()));
            } else if (((String) e.getValue()).startsWith("$")) {
                byte[] text = ((String) e.getValue()).substring(1).getBytes(StandardCharsets.US_ASCII);
                b.write('S');
                b.write('U');
                b.write(text.length);
                b.writeBytes(text);
            } else {
                b.write('d');
                b.writeBytes(ByteBuffer.allocate(4).putFloat(Float.parseFloat((String) e.getValue())).array());
            }
        }
        b.write('}');
        return b.toByteArray();
    }

    private static byte[] deflate(byte[] data) {
        Deflater d = new Deflater();
        d.setInput(data);
        d.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        while (!d.finished()) out.write(chunk, 0, d.deflate(chunk));
        d.end();
        return out.toByteArray();
    }

    /** A transfer in parts of at most 16000 bytes: [id, segment 0 for "FD"], offset, whole length, data. */
    private static byte[] transfer(String type, int id, byte[] data) {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (int at = 0; at == 0 || at < data.length; at += 16000) {
            int n = Math.min(16000, data.length - at);
            ByteBuffer body = ByteBuffer.allocate((id >= 0 ? 16 : 8) + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            if (id >= 0) body.putInt(id).putInt(id);
            body.putInt(at).putInt(data.length).put(data, at, n);
            all.writeBytes(frame(type, body.array()));
        }
        return all.toByteArray();
    }

    private static byte[] frame(String type, byte[] body) {
        ByteBuffer b = ByteBuffer.allocate(12 + body.length).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 'U').put((byte) 'C').putShort((short) 0).putShort((short) (6 + body.length));
        b.put(type.getBytes(StandardCharsets.US_ASCII)).putShort((short) 101).putShort((short) 107).put(body);
        return b.array();
    }

    /** Every 100 ms a "levl" meter set to each app that named its UDP port. */
    private void meters() {
        long tick = 0;
        while (!meters.isClosed()) {
            try {
                Thread.sleep(100);
                byte[] data = meterSet(tick++);
                for (InetSocketAddress to : meterTargets.values()) meters.send(new DatagramPacket(data, data.length, to));
            } catch (InterruptedException e) {
                return;
            } catch (IOException e) {
                // the app is not listening now
            }
        }
    }

    /** The "MS" meter set: entries (bus id, tap, offset, count), then linear levels of -50 to -10 dB. */
    private static byte[] meterSet(long tick) {
        int[][] entries = {{0, 0, 0, 64}, {7, 0, 64, 1}, {8, 0, 65, 1}, {7, 2, 64, 1}, {8, 2, 65, 1}};
        ByteBuffer body = ByteBuffer.allocate(6 + 8 * entries.length + 4 * 66).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        body.put("levl".getBytes(StandardCharsets.US_ASCII)).putShort((short) entries.length);
        for (int[] e : entries) body.putShort((short) e[0]).putShort((short) e[1]).putShort((short) e[2]).putShort((short) e[3]);
        for (int i = 0; i < 66; i++) body.putFloat((float) Math.pow(10, (-30 + 20 * Math.sin((tick + i * 3) / 10.0)) / 20));
        return frame("MS", body.array());
    }

    /** A kept value as the app's packet: "PS" for a text ("$text"), else "PV". */
    private static byte[] value(String key, String value) {
        if (value.startsWith("$")) {
            StringPacket p = new StringPacket(new PacketHeader());
            p.name = key;
            p.value = value.substring(1);
            return p.encode();
        }
        ValuePacket p = new ValuePacket(new PacketHeader());
        p.name = key;
        p.value = Float.parseFloat(value);
        return p.encode();
    }

    private void send(OutputStream out, byte[] data) {
        try {
            synchronized (out) {
                out.write(data);
                out.flush();
            }
        } catch (IOException e) {
            apps.remove(out);
        }
    }

    @Override
    public void stop() {
        try {
            if (server != null) server.close();
        } catch (IOException ignored) {
        }
        if (meters != null) meters.close();
    }

    @Override
    public ValueStore values() {
        return values;
    }

    @Override
    public String describe() {
        return "PreSonus " + model + ", tcp " + port + " (UC packets; model, requests, values), udp meters to the app's UM port";
    }
}
