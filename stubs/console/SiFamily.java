package console;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Console stand-in: the Soundcraft Si and Vi families (soundcraftconsole.SoundcraftConsole, id 3,
 * and vi.ViDevice, id 8; both search through udp.UdpSessionFactory / remote2.RemoteServer), written
 * from RemoteServer, RemoteConnection, MessageSender, SyncProcess, PendingValuesTask, the messages
 * of lorviDex.protocol and bus.FrameReader. The app opens a TCP session server (SocketServer, port
 * 3804) and UDP 3333 and announces itself there; the console connects back. On one machine the app
 * itself holds UDP 3333 on every address, so no stand-in socket can hear the announcement: the
 * stand-in connects from its bind address to the app's session port ({@code console.si.app},
 * default 127.0.0.1; {@code console.si.appPort}, default 3804), again every second while it has no
 * session. Every message is a frame (0xE0, the data's length in two bytes, the data, 0xE7) whose
 * data is laid out as Payload.encode writes it: type and channel in two bytes, index and sequence
 * in four, the entry count in two, then each entry's type in four and its value after its length
 * in two. The first message is the identity: entry 0 the model ({@code console.si.model}, default
 * "Si Performer 3"; e.g. "Soundcraft Vi1" for Vi), entry 4 the version ({@code console.si.version},
 * default "2.0"). A parameter write (index = command, entry type = address) is kept under
 * "command/address" with its value as the text the app writes (codec.ValueCodec.Text: "0.25",
 * "true", "7"); a sync request (SyncMessage: 20 bytes whose entry count reads 0, the node in the
 * last four) is answered with a message of type 256, sequence = the node, channel as asked, with a
 * value for every address below {@code console.si.params} (default 256; the app's strips number
 * up to about 160 parameters a channel): the kept one, else "0" (0, false or "0" in the app). The
 * app counts a node done only when every address it asked for came back. A value set on the
 * stand-in's side goes out the same way. Meters (off with {@code -Dconsole.si.meters=false}):
 * 670-byte datagrams (the app's receive buffer; FrameReader reads 656 and more) to the app's UDP
 * 3333 from the bind address every 100 ms: records of 4 bytes (inputs at 0, mixes at 0x200, main
 * at 0x280, as FrameReader and PatchLoader.applyEnvelope read them), each the level in its first
 * byte, then the skipped byte, the dynamics value and the flags, all three 0.
 */
public final class SiFamily implements Family {

    static final int SESSION_PORT = 3804, METER_PORT = 3333, TYPE_VALUES = 256, PARAMS = Integer.getInteger("console.si.params", 256);

    private final ValueStore values = new ValueStore();
    private volatile Socket session;
    private volatile boolean running = true;
    private String bind, app;
    private int appPort;
    private DatagramSocket meters;

    @Override
    public String name() {
        return "si";
    }

    @Override
    public void start(ConsoleStandIn standIn) throws IOException {
        bind = standIn.bind;
        app = System.getProperty("console.si.app", "127.0.0.1");
        appPort = Integer.getInteger("console.si.appPort", SESSION_PORT);
        values.set("model", System.getProperty("console.si.model", "Si Performer 3"), false);
        values.set("version", System.getProperty("console.si.version", "2.0"), false);
        meters = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(bind), 0));
        values.addListener((key, value) -> {
            int[] k = key(key);
            if (k != null && session != null) send(session, TYPE_VALUES, 0, k[0], List.of(entry(k[1], value.getBytes(StandardCharsets.UTF_8))));
        });
        daemon(this::connect, "si-stand-in");
        if (!"false".equals(System.getProperty("console.si.meters"))) daemon(this::meters, "si-meters");
    }

    private static void daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    /** Connects to the app's session server while there is no session, and serves the session. */
    private void connect() {
        while (running) {
            try (Socket s = new Socket()) {
                s.bind(new InetSocketAddress(InetAddress.getByName(bind), 0));
                s.connect(new InetSocketAddress(app, appPort), 1000);
                System.out.println("si: connected to the app at " + s.getRemoteSocketAddress());
                session = s;
                serve(s);
            } catch (IOException e) {
                // no app listening now
            } finally {
                session = null;
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void serve(Socket s) throws IOException {
        send(s, 0, 0, 0, List.of(entry(0, values.get("model").getBytes(StandardCharsets.UTF_8)),
                entry(4, values.get("version").getBytes(StandardCharsets.UTF_8))));
        InputStream in = s.getInputStream();
        while (true) {
            int b = in.read();
            if (b < 0) {
                System.out.println("si: app left");
                return;
            }
            if ((byte) b != (byte) 0xE0) continue;
            int length = (in.read() << 8) | in.read();
            byte[] data = in.readNBytes(length);
            in.read(); // end marker
            handle(s, ByteBuffer.wrap(data));
        }
    }

    private void handle(Socket s, ByteBuffer in) {
        if (in.remaining() < 14) return;
        in.getShort();
        int channel = in.getShort() & 0xFFFF;
        int index = in.getInt();
        in.getInt();
        int count = in.getShort() & 0xFFFF;
        if (count == 0 && in.remaining() == 6) {
            in.getShort();
            int node = in.getInt();
            List<byte[]> entries = new ArrayList<>();
            for (int address = 0; address < PARAMS; address++)
                entries.add(entry(address, values.get(node + "/" + address, "0").getBytes(StandardCharsets.UTF_8)));
            if (Boolean.getBoolean("console.trace")) System.out.println("si: sync request for node " + node + ", " + entries.size() + " values");
            send(s, TYPE_VALUES, channel, node, entries);
            return;
        }
        for (int i = 0; i < count && in.remaining() >= 6; i++) {
            int address = in.getInt();
            byte[] value = new byte[in.getShort() & 0xFFFF];
            in.get(value);
            String key = index + "/" + address;
            values.set(key, new String(value, StandardCharsets.UTF_8), false);
            System.out.println("si: app set " + key + " = " + values.get(key));
        }
    }

    /** A "command/address" key as two numbers, or null for the model and version. */
    private static int[] key(String key) {
        String[] p = key.split("/");
        if (p.length != 2) return null;
        try {
            return new int[] { Integer.parseInt(p[0]), Integer.parseInt(p[1]) };
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static byte[] entry(int type, byte[] value) {
        return ByteBuffer.allocate(6 + value.length).putInt(type).putShort((short) value.length).put(value).array();
    }

    private void send(Socket s, int type, int channel, int sequence, List<byte[]> entries) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.writeBytes(ByteBuffer.allocate(14).putShort((short) type).putShort((short) channel).putInt(0).putInt(sequence)
                .putShort((short) entries.size()).array());
        for (byte[] e : entries) data.writeBytes(e);
        byte[] body = data.toByteArray();
        ByteBuffer frame = ByteBuffer.allocate(body.length + 4).put((byte) 0xE0).putShort((short) body.length).put(body).put((byte) 0xE7);
        try {
            OutputStream out = s.getOutputStream();
            synchronized (out) {
                out.write(frame.array());
                out.flush();
            }
        } catch (IOException e) {
            // the session has ended
        }
    }

    /** Levels as FrameReader decodes them (a byte's each step 0.5 dB down from +18); a slow sweep. */
    private void meters() {
        int step = 0;
        while (running) {
            try {
                Thread.sleep(100);
                if (session == null) continue;
                byte[] frame = new byte[670];
                byte level = (byte) (60 + step++ % 100);
                for (int i = 0; i < frame.length; i += 4) frame[i] = level;
                meters.send(new DatagramPacket(frame, frame.length, InetAddress.getByName(app), METER_PORT));
            } catch (InterruptedException e) {
                return;
            } catch (IOException e) {
                // the app is not listening now
            }
        }
    }

    @Override
    public void stop() {
        running = false;
        meters.close();
        Socket s = session;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public ValueStore values() {
        return values;
    }

    @Override
    public String describe() {
        return "Soundcraft Si/Vi (" + values.get("model") + " " + values.get("version") + "), connects from " + bind
                + " to the app's session port " + app + ":" + appPort + " (tcp frames), meters to udp " + METER_PORT;
    }
}
